package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click of the click statistics: which article of which column, of what type, when. Its
 * text form is a JSON object, so a list of them prints as a JSON array (the "para" upload).
 */
public class StatisticItem implements Parcelable {
    public String id;
    public String catalogId;
    public int type;
    public long time;

    public StatisticItem() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. Change both together, or the
     * values shift.
     */
    protected StatisticItem(Parcel in) {
        id = in.readString();
        catalogId = in.readString();
        type = in.readInt();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(catalogId);
        dest.writeInt(type);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatisticItem> CREATOR = new Creator<StatisticItem>() {
        @Override
        public StatisticItem createFromParcel(Parcel in) {
            return new StatisticItem(in);
        }

        @Override
        public StatisticItem[] newArray(int size) {
            return new StatisticItem[size];
        }
    };

    @Override
    public String toString() {
        // The keys follow the upload's names: catalogId goes out as catalog_id.
        JSONObject json = new JSONObject();
        try {
            // put with a null value leaves the key out, so an unset id or catalogId is absent from
            // the text.
            json.put("id", id);
            json.put("catalog_id", catalogId);
            json.put("type", type);
            json.put("time", time);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
