/*
 * Parses a comment-list response into a list of CommentItem objects and makes each item
 * Parcelable. readFromJson lets the base receiver read the common envelope, then hands the "data"
 * array to fastjson, which builds CommentItem instances through their no-argument constructor and
 * setters. CommentItem's writeToParcel and its CREATOR walk the twenty fields in one shared order.
 * Adding, removing or reordering a field therefore means changing both places together.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsComment extends BaseMessageReciver {

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // The base receiver reads the shared envelope first. No success flag is consulted
        // afterwards, so any response carrying a data array fills commentList.
        super.readFromJson(json);

        JSONArray data = json.optJSONArray("data");
        // A missing or non-array "data" leaves commentList untouched. On a fresh instance that
        // means null, not an empty list.
        if (data == null) {
            return;
        }

        // The org.json array is turned back into text so fastjson can bind it. Each element
        // becomes a CommentItem whose setters receive the matching keys; for example "nickname"
        // goes to setNickname and "supports" to setSupports. An empty array "[]" yields an empty
        // list.
        commentList = com.alibaba.fastjson.JSONArray.parseArray(data.toString(), CommentItem.class);
    }

    /**
     * Stays null until a response with a "data" array is parsed, so callers must null-check before
     * iterating.
     */
    public List<CommentItem> commentList = null;

    /**
     * One comment record. Its public no-argument constructor and setters serve both fastjson
     * binding and CREATOR, which rebuilds items through those setters.
     */
    public static class CommentItem implements Parcelable {

        /**
         * Held as a boolean but carried in a parcel as the string "1" or "0" rather than as a
         * byte.
         */
        private boolean ispraise;
        private String id;
        private String commentid;
        private String topicid;
        private String followid;
        private String content;
        private String createdby;
        private String time;
        private String date;
        private String nickname;
        /**
         * status, supports and sensitive are the three int fields and are parcelled with writeInt.
         * A key missing from the JSON leaves them at 0.
         */
        private int status;
        private int supports;
        private String reports;
        private int sensitive;
        private String istop;
        private String anonymous;
        private String location;
        private String follow;
        private String followdata;
        private String avatar;

        public boolean isIspraise() {
            return ispraise;
        }

        public void setIspraise(boolean ispraise) {
            this.ispraise = ispraise;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCommentid() {
            return commentid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public String getTopicid() {
            return topicid;
        }

        public void setTopicid(String topicid) {
            this.topicid = topicid;
        }

        public String getFollowid() {
            return followid;
        }

        public void setFollowid(String followid) {
            this.followid = followid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedby() {
            return createdby;
        }

        public void setCreatedby(String createdby) {
            this.createdby = createdby;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSupports() {
            return supports;
        }

        public void setSupports(int supports) {
            this.supports = supports;
        }

        public String getReports() {
            return reports;
        }

        public void setReports(String reports) {
            this.reports = reports;
        }

        public int getSensitive() {
            return sensitive;
        }

        public void setSensitive(int sensitive) {
            this.sensitive = sensitive;
        }

        public String getIstop() {
            return istop;
        }

        public void setIstop(String istop) {
            this.istop = istop;
        }

        public String getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(String anonymous) {
            this.anonymous = anonymous;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getFollowdata() {
            return followdata;
        }

        public void setFollowdata(String followdata) {
            this.followdata = followdata;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Returns the same CREATOR instance, for code that wants a method rather than the field.
         */
        public static Creator<CommentItem> getCreator() {
            return CREATOR;
        }


        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order contract: each value is written in exactly the sequence createFromParcel reads
            // it. The boolean becomes "1" for true and "0" for false, and null strings are allowed
            // by writeString.
            dest.writeString(ispraise ? "1" : "0");
            dest.writeString(id);
            dest.writeString(commentid);
            dest.writeString(topicid);
            dest.writeString(followid);
            dest.writeString(content);
            dest.writeString(createdby);
            dest.writeString(time);
            dest.writeString(date);
            dest.writeString(nickname);
            // The three ints sit between nickname and reports; moving one would shift every later
            // read.
            dest.writeInt(status);
            dest.writeInt(supports);
            dest.writeString(reports);
            dest.writeInt(sensitive);
            dest.writeString(istop);
            dest.writeString(anonymous);
            dest.writeString(location);
            dest.writeString(follow);
            dest.writeString(followdata);
            dest.writeString(avatar);
        }

        /**
         * Rebuilds an item by reading values in writeToParcel's order and passing each one to its
         * setter.
         */
        public static final Creator<CommentItem> CREATOR = new Creator<CommentItem>() {
            @Override
            public CommentItem createFromParcel(Parcel source) {
                CommentItem itm = new CommentItem();
                // Only the exact string "1" gives true; "0", null or anything else gives false,
                // matching the encoding written above.
                itm.setIspraise("1".equals(source.readString()));
                itm.setId(source.readString());
                itm.setCommentid(source.readString());
                itm.setTopicid(source.readString());
                itm.setFollowid(source.readString());
                itm.setContent(source.readString());
                itm.setCreatedby(source.readString());
                itm.setTime(source.readString());
                itm.setDate(source.readString());
                itm.setNickname(source.readString());
                itm.setStatus(source.readInt());
                itm.setSupports(source.readInt());
                itm.setReports(source.readString());
                itm.setSensitive(source.readInt());
                itm.setIstop(source.readString());
                itm.setAnonymous(source.readString());
                itm.setLocation(source.readString());
                itm.setFollow(source.readString());
                itm.setFollowdata(source.readString());
                itm.setAvatar(source.readString());
                return itm;
            }

            @Override
            public CommentItem[] newArray(int size) {
                // Required by Parcelable for typed arrays; every slot starts null.
                return new CommentItem[size];
            }

        };
    }

}
