/*
 * Request body for starting a live task, passed as the body of HqyLiveApi.startLiveTask. It is
 * also Parcelable, so it can be handed between Android components. Besides its own direction,
 * picture, title and user fields, it parcels group_id, which it inherits from BaseEntity. The
 * parcel constructor and writeToParcel must handle the same five values in the same order.
 */
package com.pelrelia.live.sdk.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class StartLiveEntity extends BaseEntity implements Parcelable {
    public int direction;
    public String task_pic;
    public String task_title;
    public String user_id;

    public StartLiveEntity() {
        super();
    }
    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering either side would put
     * one string into another field's slot, or misread the leading int.
     */
    protected StartLiveEntity(Parcel in) {
        super();
        direction = in.readInt();
        group_id = in.readString();
        task_pic = in.readString();
        task_title = in.readString();
        user_id = in.readString();
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(direction);
        dest.writeString(group_id);
        dest.writeString(task_pic);
        dest.writeString(task_title);
        dest.writeString(user_id);
    }
    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getTask_pic() {
        return task_pic;
    }

    public void setTask_pic(String task_pic) {
        this.task_pic = task_pic;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public static final Creator<StartLiveEntity> CREATOR = new Creator<StartLiveEntity>() {
        @Override
        public StartLiveEntity createFromParcel(Parcel in) {
            return new StartLiveEntity(in);
        }

        @Override
        public StartLiveEntity[] newArray(int size) {
            return new StartLiveEntity[size];
        }
    };
}
