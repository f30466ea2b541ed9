package com.dralania.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

/** An office (self-media account of a government body) that questions can be put to. */
public class PoliticsAuthorItem implements Parcelable {
    private String authorId;
    private String userName;
    private String logo;
    /**
     * The tag the office is grouped under (see PoliticsMediaNumberTypeGroupItem).
     */
    private String authorTagId;

    /**
     * Needed to build the item from JSON through its setters.
     */
    public PoliticsAuthorItem() {
    }

    /**
     * Reads in the same order writeToParcel writes: authorId, userName, logo, authorTagId. A new
     * field must be added to both in the same place.
     */
    protected PoliticsAuthorItem(Parcel in) {
        authorId = in.readString();
        userName = in.readString();
        logo = in.readString();
        authorTagId = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild items from a Parcel.
     */
    public static final Creator<PoliticsAuthorItem> CREATOR = new Creator<PoliticsAuthorItem>() {
        @Override
        public PoliticsAuthorItem createFromParcel(Parcel in) {
            return new PoliticsAuthorItem(in);
        }

        @Override
        public PoliticsAuthorItem[] newArray(int size) {
            return new PoliticsAuthorItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorId);
        dest.writeString(userName);
        dest.writeString(logo);
        dest.writeString(authorTagId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAuthorTagId() {
        return authorTagId;
    }

    public void setAuthorTagId(String authorTagId) {
        this.authorTagId = authorTagId;
    }
}
