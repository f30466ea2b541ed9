package com.veldetro.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The news items under a tapped map marker or cluster, passed to the list screen.
 */
public class MapListResponse implements Parcelable {
    /**
     * An ArrayList because writeSerializable needs a Serializable object. ArticleListBean must be
     * Serializable as well, or writing fails.
     */
    private ArrayList<MapResponse.ReturnDataBean.ArticleListBean> listBeans;

    public MapListResponse() {
    }

    @SuppressWarnings("unchecked")
    protected MapListResponse(Parcel in) {
        // The unchecked cast holds because writeToParcel wrote this same list.
        listBeans = (ArrayList<MapResponse.ReturnDataBean.ArticleListBean>) in.readSerializable();
    }

    public static final Creator<MapListResponse> CREATOR = new Creator<MapListResponse>() {
        @Override
        public MapListResponse createFromParcel(Parcel in) {
            return new MapListResponse(in);
        }

        @Override
        public MapListResponse[] newArray(int size) {
            return new MapListResponse[size];
        }
    };

    public List<MapResponse.ReturnDataBean.ArticleListBean> getListBeans() {
        // Returns the held list itself, so changes through it change this object.
        return listBeans;
    }

    public void setListBeans(ArrayList<MapResponse.ReturnDataBean.ArticleListBean> listBeans) {
        this.listBeans = listBeans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written whole with Java serialization; null is written and read back as null.
        dest.writeSerializable(listBeans);
    }
}
