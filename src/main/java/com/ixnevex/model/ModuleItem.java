package com.ixnevex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnevex.reslib.enums.Navigate;

/**
 * One entry of a side or bottom menu: its name, icons (local names or resources, and URLs, normal
 * and pressed), the column type, whether the icon is large, and the column it opens.
 */
public class ModuleItem implements Parcelable {
    public String name;
    public String imgNormalLocalPath;
    public String imgPressLocalPath;
    public int imgNormalResId;
    public int imgPressResId;
    public String imgNormalUrl;
    public String imgPressUrl;
    public String type;
    public boolean isBigIco;
    /**
     * Set by neither constructor; null until assigned, and parcelled as null.
     */
    public Navigate navigate;

    /**
     * For icons given by local path; the resource ids stay 0.
     */
    public ModuleItem(String name, String imgNormalLocalPath, String imgPressLocalPath, String imgNormalUrl,
                      String imgPressUrl, String type, boolean isBigIco) {
        this.name = name;
        this.imgNormalLocalPath = imgNormalLocalPath;
        this.imgPressLocalPath = imgPressLocalPath;
        this.imgNormalUrl = imgNormalUrl;
        this.imgPressUrl = imgPressUrl;
        this.type = type;
        this.isBigIco = isBigIco;
    }

    /**
     * For icons given as resources; the local paths stay null.
     */
    public ModuleItem(String name, int imgNormalResId, int imgPressResId, String imgNormalUrl,
                      String imgPressUrl, String type, boolean isBigIco) {
        this.name = name;
        this.imgNormalResId = imgNormalResId;
        this.imgPressResId = imgPressResId;
        this.imgNormalUrl = imgNormalUrl;
        this.imgPressUrl = imgPressUrl;
        this.type = type;
        this.isBigIco = isBigIco;
    }

    /**
     * Field order must match writeToParcel exactly: a Parcel carries no names, so any change is
     * needed on both sides.
     */
    protected ModuleItem(Parcel in) {
        name = in.readString();
        imgNormalLocalPath = in.readString();
        imgPressLocalPath = in.readString();
        imgNormalResId = in.readInt();
        imgPressResId = in.readInt();
        imgNormalUrl = in.readString();
        imgPressUrl = in.readString();
        type = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isBigIco = in.readByte() != 0;
        // Navigate's class loader is needed so its Parcelable creator can be found.
        navigate = in.readParcelable(Navigate.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imgNormalLocalPath);
        dest.writeString(imgPressLocalPath);
        dest.writeInt(imgNormalResId);
        dest.writeInt(imgPressResId);
        dest.writeString(imgNormalUrl);
        dest.writeString(imgPressUrl);
        dest.writeString(type);
        dest.writeByte((byte) (isBigIco ? 1 : 0));
        dest.writeParcelable(navigate, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModuleItem> CREATOR = new Creator<ModuleItem>() {
        @Override
        public ModuleItem createFromParcel(Parcel in) {
            return new ModuleItem(in);
        }

        @Override
        public ModuleItem[] newArray(int size) {
            return new ModuleItem[size];
        }
    };
}
