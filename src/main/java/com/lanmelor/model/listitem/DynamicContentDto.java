package com.lanmelor.model.listitem;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** What a self-media post shows: its text, its pictures and its videos. */
public class DynamicContentDto implements Parcelable {
    private String content;
    private List<String> imageUrlList;
    private List<DynamicVideoDtoList> dynamicVideoDtoList;

    public DynamicContentDto() {
    }

    protected DynamicContentDto(Parcel in) {
        content = in.readString();
        imageUrlList = in.createStringArrayList();
        dynamicVideoDtoList = in.createTypedArrayList(DynamicVideoDtoList.CREATOR);
    }

    public static final Creator<DynamicContentDto> CREATOR = new Creator<DynamicContentDto>() {
        @Override
        public DynamicContentDto createFromParcel(Parcel in) {
            return new DynamicContentDto(in);
        }

        @Override
        public DynamicContentDto[] newArray(int size) {
            return new DynamicContentDto[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeStringList(imageUrlList);
        dest.writeTypedList(dynamicVideoDtoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public List<DynamicVideoDtoList> getDynamicVideoDtoList() {
        return dynamicVideoDtoList;
    }

    public void setDynamicVideoDtoList(List<DynamicVideoDtoList> dynamicVideoDtoList) {
        this.dynamicVideoDtoList = dynamicVideoDtoList;
    }
}
