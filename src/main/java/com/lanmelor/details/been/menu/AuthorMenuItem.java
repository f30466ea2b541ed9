package com.lanmelor.details.been.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One menu entry of a self-media account's page; type 1 lists the account's articles, 2 its
 * politics questions, 3 opens link. A bottom menu entry may hold children shown in a pop-up.
 */
public class AuthorMenuItem implements Parcelable {
    private String id;
    private String name;
    private int type;
    private String link;
    private List<AuthorMenuItem> children;

    public AuthorMenuItem() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Any change to one side
     * must be made to the other.
     */
    protected AuthorMenuItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        link = in.readString();
        // Children are read through the same CREATOR, so nested entries round-trip at any depth. A
        // null list is written as -1 and read back as null.
        children = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<AuthorMenuItem> CREATOR = new Creator<AuthorMenuItem>() {
        @Override
        public AuthorMenuItem createFromParcel(Parcel in) {
            return new AuthorMenuItem(in);
        }

        @Override
        public AuthorMenuItem[] newArray(int size) {
            return new AuthorMenuItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(link);
        // Written last, to match the read order in the Parcel constructor.
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<AuthorMenuItem> getChildren() {
        return children;
    }

    public void setChildren(List<AuthorMenuItem> children) {
        this.children = children;
    }
}
