package com.ixnevex.newsmodule.fragment.baoliao.model.mine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One tip-off (爆料) as the list and detail replies give it: who sent it, in which catalog, its text,
 * pictures and video (each video a JSON string with its poster and addresses), counts and review
 * status (2 published). baoLiaoMetaType 1 marks the placeholder row that leads to more tip-offs.
 */
public class BaoLiaoMeta implements Parcelable {

    /**
     * A long, while catalogId is an int.
     */
    private long id;
    private int catalogId;
    private String catalogName;
    private String avatar;
    private String nickName;
    private String title;
    private String summary;
    private String content;
    private String logo;
    private String shareHtml;
    private String addTime_format;
    private String hitCount_format;
    private String location;
    private String replyContent;
    private int favorCount;
    private int commentCount;
    private String isComment;
    private int isSupport;
    private int status;
    private List<String> video;
    private List<String> image;
    /**
     * 0 unless set. MyBaoLiaoListAdapter draws a meta of type 1 as the "more" row.
     */
    private int baoLiaoMetaType;

    /**
     * No-arg constructor for Gson.
     */
    public BaoLiaoMeta() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public void setShareHtml(String shareHtml) {
        this.shareHtml = shareHtml;
    }

    public String getAddTime_format() {
        return addTime_format;
    }

    public void setAddTime_format(String addTime_format) {
        this.addTime_format = addTime_format;
    }

    public String getHitCount_format() {
        return hitCount_format;
    }

    public void setHitCount_format(String hitCount_format) {
        this.hitCount_format = hitCount_format;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getBaoLiaoMetaType() {
        return baoLiaoMetaType;
    }

    public void setBaoLiaoMetaType(int baoLiaoMetaType) {
        this.baoLiaoMetaType = baoLiaoMetaType;
    }

    /**
     * Reads every field in exactly the order writeToParcel writes them. A field added, removed or
     * moved in only one of the two shifts every later read, and the values after it come back
     * wrong.
     */
    protected BaoLiaoMeta(Parcel in) {
        id = in.readLong();
        catalogId = in.readInt();
        catalogName = in.readString();
        avatar = in.readString();
        nickName = in.readString();
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        logo = in.readString();
        shareHtml = in.readString();
        addTime_format = in.readString();
        hitCount_format = in.readString();
        location = in.readString();
        replyContent = in.readString();
        favorCount = in.readInt();
        commentCount = in.readInt();
        isComment = in.readString();
        isSupport = in.readInt();
        status = in.readInt();
        // A list written as null comes back null. A non-null list comes back as a new ArrayList.
        video = in.createStringArrayList();
        image = in.createStringArrayList();
        // Written last, after both lists, so it is read last.
        baoLiaoMetaType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(catalogId);
        dest.writeString(catalogName);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(logo);
        dest.writeString(shareHtml);
        dest.writeString(addTime_format);
        dest.writeString(hitCount_format);
        dest.writeString(location);
        dest.writeString(replyContent);
        dest.writeInt(favorCount);
        dest.writeInt(commentCount);
        dest.writeString(isComment);
        dest.writeInt(isSupport);
        dest.writeInt(status);
        // writeStringList stores a null list as length -1, which createStringArrayList turns back
        // into null.
        dest.writeStringList(video);
        dest.writeStringList(image);
        dest.writeInt(baoLiaoMetaType);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    /**
     * Rebuilds a meta through the Parcel constructor, for passing a tip-off in a Bundle or Intent.
     */
    public static final Creator<BaoLiaoMeta> CREATOR = new Creator<BaoLiaoMeta>() {
        @Override
        public BaoLiaoMeta createFromParcel(Parcel in) {
            return new BaoLiaoMeta(in);
        }

        @Override
        public BaoLiaoMeta[] newArray(int size) {
            return new BaoLiaoMeta[size];
        }
    };
}
