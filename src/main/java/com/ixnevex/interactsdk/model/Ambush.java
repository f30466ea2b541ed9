package com.ixnevex.interactsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An interaction trigger ("ambush") attached to a column or to the member config: its id and the
 * kind of action that fires it (e.g. "login").
 */
public class Ambush implements Parcelable, Serializable {
    /**
     * Either may be null; Parcel's writeString and readString carry null through.
     */
    private String id;
    private String type;

    public Ambush() {
    }

    /**
     * The read order must match writeToParcel: id, then type.
     */
    protected Ambush(Parcel in) {
        id = in.readString();
        type = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; swapping them would exchange id and
        // type.
        dest.writeString(id);
        dest.writeString(type);
    }

    public static final Creator<Ambush> CREATOR = new Creator<Ambush>() {
        @Override
        public Ambush createFromParcel(Parcel in) {
            return new Ambush(in);
        }

        @Override
        public Ambush[] newArray(int size) {
            return new Ambush[size];
        }
    };
}
