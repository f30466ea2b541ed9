/*
 * Carries seven profile strings for a user entry and makes them Parcelable. writeToParcel and
 * CREATOR move the fields in one shared order, userId first and personHomePageUrl last, so both
 * must change together.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class Spider implements Parcelable{

   /**
    * Every field is a String, fansNumber included, so counts are held as text and any field may be
    * null.
    */
   private String userId;
   private String description;
   private String fansNumber;
   private String userImage;
   private String userName;
   private String userNickName;
   private String personHomePageUrl;

    public String getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public void setPersonHomePageUrl(String personHomePageUrl) {
        this.personHomePageUrl = personHomePageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(String fansNumber) {
        this.fansNumber = fansNumber;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match createFromParcel exactly; writeString accepts null values.
        dest.writeString(userId);
        dest.writeString(description);
        dest.writeString(fansNumber);
        dest.writeString(userImage);
        dest.writeString(userName);
        dest.writeString(userNickName);
        dest.writeString(personHomePageUrl);

    }

    public static final Creator<Spider> CREATOR = new Creator<Spider>() {
        @Override
        public Spider createFromParcel(Parcel source) {
            // Builds through the no-argument constructor and setters, reading in writeToParcel's
            // order.
            Spider spider = new Spider();
            spider.setUserId(source.readString());
            spider.setDescription(source.readString());
            spider.setFansNumber(source.readString());
            spider.setUserImage(source.readString());
            spider.setUserName(source.readString());
            spider.setUserNickName(source.readString());
            spider.setPersonHomePageUrl(source.readString());
            return spider;
        }

        @Override
        public Spider[] newArray(int size) {
            return new Spider[size];
        }
    };
}
