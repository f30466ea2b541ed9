/*
 * Top bar layout with four lists of TopBarItem for the left, middle, right and bottom areas. The
 * lists are parceled as typed lists and rebuilt with TopBarItem.CREATOR, so the whole bar travels
 * between components in one Parcel.
 */
package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Top_bar implements Parcelable{

    /**
     * left : null
     * middle : null
     * right : null
     * bottom : null
     */

    private List<TopBarItem> left;
    private List<TopBarItem> middle;
    private List<TopBarItem> right;
    private List<TopBarItem> bottom;


    /**
     * Setters and getters store and return the list references as given, without copying. Any of
     * the four lists may be null, as the field notes show.
     */
    public void setLeft(List<TopBarItem> left){
        this.left = left;
    }
    public List<TopBarItem> getLeft(){
        return this.left;
    }
    public void setMiddle(List<TopBarItem> middle){
        this.middle = middle;
    }
    public List<TopBarItem> getMiddle(){
        return this.middle;
    }
    public void setRight(List<TopBarItem> right){
        this.right = right;
    }
    public List<TopBarItem> getRight(){
        return this.right;
    }
    public List<TopBarItem> getBottom() {
        return bottom;
    }

    public void setBottom(List<TopBarItem> bottom) {
        this.bottom = bottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list distinctly, and createTypedArrayList turns it back
        // into null, so null areas stay null after the round trip.
        dest.writeTypedList(this.left);
        dest.writeTypedList(this.middle);
        dest.writeTypedList(this.right);
        dest.writeTypedList(this.bottom);
    }

    public Top_bar() {
    }

    /**
     * Reads the lists in write order; the rebuilt lists are ArrayLists whatever List type was
     * originally set.
     */
    protected Top_bar(Parcel in) {
        this.left = in.createTypedArrayList(TopBarItem.CREATOR);
        this.middle = in.createTypedArrayList(TopBarItem.CREATOR);
        this.right = in.createTypedArrayList(TopBarItem.CREATOR);
        this.bottom=in.createTypedArrayList(TopBarItem.CREATOR);
    }


    public static final Creator<Top_bar> CREATOR = new Creator<Top_bar>() {
        public Top_bar createFromParcel(Parcel source) {
            return new Top_bar(source);
        }

        public Top_bar[] newArray(int size) {
            return new Top_bar[size];
        }
    };
}
