/*
 * Models one entry in the politics list: the submitted post, its counters and preformatted
 * strings, and its media, reply, task and progress lists. It implements the list-item, media and
 * detail interfaces plus Parcelable. The parcel constructor and writeToParcel must read and write
 * the same fields in the same order. Of the lists, only the image URLs and videos travel through a
 * parcel. getAlbumUrls builds and caches a media list from the video and image lists, while
 * getContentType and getMediaCount read those lists and the stored counts.
 */
package com.dralania.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.dralania.model.IPoliticsDetail;
import com.dralania.model.IPoliticsListItem;
import com.dralania.model.IPoliticsMedia;
import com.dralania.model.RichMedia;
import com.dralania.model.detail.InteractionReplyContentDtoList;
import com.dralania.model.detail.InteractionprocessList;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PoliticsListItem implements IPoliticsListItem, IPoliticsMedia, IPoliticsDetail,
    Parcelable {
    /**
     * Required by Parcelable. createFromParcel delegates to the protected parcel constructor, and
     * newArray only allocates an array of nulls.
     */
    public static final Creator<PoliticsListItem> CREATOR = new Creator<PoliticsListItem>() {
        @Override
        public PoliticsListItem createFromParcel(Parcel in) {
            return new PoliticsListItem(in);
        }

        @Override
        public PoliticsListItem[] newArray(int size) {
            return new PoliticsListItem[size];
        }
    };
    private long id;
    private int type;
    private int status;
    private int operationStatus;
    private String userId;
    private int siteId;
    private String nickName;
    private String logo;
    private String realyName;
    private String mobile;
    private String avatar;
    private String title;
    private String content;
    private String address;
    /**
     * A single String, separate from interactioninfoImageList. getAlbumUrls and getContentType
     * read only the list.
     */
    private String images;
    private int hitCount;
    private String pushTime;
    /**
     * The *_format strings are kept as received beside the raw values. No getter derives or
     * formats them.
     */
    private String pushTime_format;
    private String hitCount_format;
    private String virtualHitCount_format;
    private String cardinalNumber_format;
    private String createTime_format;
    private String modifyTime_format;
    private String commentCount_format;
    private long praiseCount;
    private String praiseCount__format;
    private int virtualHitCount;
    private String cardinalNumber;
    private String topFlag;
    private long orderFlag;
    private int score;
    private String createTime;
    private String modifyUser;
    private int belongPlatformFlag;
    private int rejectedFlag;
    private String modifyTime;
    private int commentNumber;
    private int pressNumber;
    private List<InteractionReplyContentDtoList> interactionReplyDtoList;
    private List<PoliticstaskDtoList> politicstaskDtoList;
    /**
     * getAlbumUrls turns only the first entry of the video list into an album item.
     */
    private List<MediaItem> interactioninfoVideoList;
    private List<MediaItem> interactioninfoAudioList;
    /**
     * Image URLs, parcelled with writeStringList. A null list comes back null after unparcelling.
     */
    private List<String> interactioninfoImageList;
    /**
     * These counts are stored as given and are not derived from the list sizes.
     */
    private int imageCount;
    private int videoCount;
    private int audioCount;
    private List<InteractionprocessList> interactionprocessList;
    private String forWardFlag;
    private String publishFlag;
    private String newId;
    private String url;
    /**
     * A long, distinct from the String praiseCount__format, whose name differs by one underscore.
     * Both are parcelled, at different positions.
     */
    private long praiseCount_format;


    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field names, so
     * adding, removing or reordering a read on one side only shifts every later value and can
     * misread a string as an int.
     */
    protected PoliticsListItem(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        status = in.readInt();
        operationStatus = in.readInt();
        userId = in.readString();
        siteId = in.readInt();
        nickName = in.readString();
        realyName = in.readString();
        mobile = in.readString();
        avatar = in.readString();
        title = in.readString();
        content = in.readString();
        address = in.readString();
        images = in.readString();
        // praiseCount_format sits between images and hitCount in both methods.
        praiseCount_format = in.readLong();
        hitCount = in.readInt();
        pushTime = in.readString();
        pushTime_format = in.readString();
        hitCount_format = in.readString();
        virtualHitCount_format = in.readString();
        cardinalNumber_format = in.readString();
        createTime_format = in.readString();
        modifyTime_format = in.readString();
        commentCount_format = in.readString();
        praiseCount = in.readLong();
        praiseCount__format = in.readString();
        virtualHitCount = in.readInt();
        cardinalNumber = in.readString();
        topFlag = in.readString();
        orderFlag = in.readLong();
        score = in.readInt();
        createTime = in.readString();
        modifyUser = in.readString();
        belongPlatformFlag = in.readInt();
        rejectedFlag = in.readInt();
        modifyTime = in.readString();
        commentNumber = in.readInt();
        pressNumber = in.readInt();
        // The image URL list and the video list (as JSON) are carried. Reply, task, audio and
        // process lists come back null after unparcelling.
        interactioninfoImageList = in.createStringArrayList();
        // Rebuilds the video list from the fastjson string written at the matching position.
        // MediaItem has to round-trip through fastjson for this to work.
        interactioninfoVideoList = JSON.parseArray(in.readString(), MediaItem.class);
        imageCount = in.readInt();
        videoCount = in.readInt();
        audioCount = in.readInt();
        forWardFlag = in.readString();
        publishFlag = in.readString();
        newId = in.readString();
        url = in.readString();
        // status is read a second time because writeToParcel writes it twice. The second read
        // overwrites the first with the same value, and dropping either copy on one side only
        // misaligns every field after it.
        status = in.readInt();
        // logo is the last field. richMediaList is not read, so getAlbumUrls rebuilds it on its
        // first call after unparcelling.
        logo = in.readString();
    }

    /**
     * Leaves every list and string null and every number zero until the setters fill them.
     */
    public PoliticsListItem() {

    }

    /**
     * Must stay in step with the parcel constructor, because the write order here is the layout
     * that constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(operationStatus);
        dest.writeString(userId);
        dest.writeInt(siteId);
        dest.writeString(nickName);
        dest.writeString(realyName);
        dest.writeString(mobile);
        dest.writeString(avatar);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(address);
        dest.writeString(images);
        dest.writeLong(praiseCount_format);
        dest.writeInt(hitCount);
        dest.writeString(pushTime);
        dest.writeString(pushTime_format);
        dest.writeString(hitCount_format);
        dest.writeString(virtualHitCount_format);
        dest.writeString(cardinalNumber_format);
        dest.writeString(createTime_format);
        dest.writeString(modifyTime_format);
        dest.writeString(commentCount_format);
        dest.writeLong(praiseCount);
        dest.writeString(praiseCount__format);
        dest.writeInt(virtualHitCount);
        dest.writeString(cardinalNumber);
        dest.writeString(topFlag);
        dest.writeLong(orderFlag);
        dest.writeInt(score);
        dest.writeString(createTime);
        dest.writeString(modifyUser);
        dest.writeInt(belongPlatformFlag);
        dest.writeInt(rejectedFlag);
        dest.writeString(modifyTime);
        dest.writeInt(commentNumber);
        dest.writeInt(pressNumber);
        // writeStringList writes a negative length for a null list, and createStringArrayList
        // turns that back into null.
        dest.writeStringList(interactioninfoImageList);
        // Written as a single string, so the list of MediaItem needs no Parcelable support of its
        // own.
        dest.writeString(JSON.toJSONString(interactioninfoVideoList));
        dest.writeInt(imageCount);
        dest.writeInt(videoCount);
        dest.writeInt(audioCount);
        dest.writeString(forWardFlag);
        dest.writeString(publishFlag);
        dest.writeString(newId);
        dest.writeString(url);
        // Second write of status, matched by a second read in the constructor.
        dest.writeInt(status);
        dest.writeString(logo);
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    @Override
    public String getPushTime_format() {
        return pushTime_format;
    }

    public void setPushTime_format(String pushTime_format) {
        this.pushTime_format = pushTime_format;
    }

    @Override
    public String getHitCount_format() {
        return hitCount_format;
    }

    public void setHitCount_format(String hitCount_format) {
        this.hitCount_format = hitCount_format;
    }

    @Override
    public String getVirtualHitCount_format() {
        return virtualHitCount_format;
    }

    public void setVirtualHitCount_format(String virtualHitCount_format) {
        this.virtualHitCount_format = virtualHitCount_format;
    }

    @Override
    public String getCardinalNumber_format() {
        return cardinalNumber_format;
    }

    public void setCardinalNumber_format(String cardinalNumber_format) {
        this.cardinalNumber_format = cardinalNumber_format;
    }

    @Override
    public String getCreateTime_format() {
        return createTime_format;
    }

    public void setCreateTime_format(String createTime_format) {
        this.createTime_format = createTime_format;
    }

    @Override
    public String getModifyTime_format() {
        return modifyTime_format;
    }

    public void setModifyTime_format(String modifyTime_format) {
        this.modifyTime_format = modifyTime_format;
    }

    @Override
    public String getCommentCount_format() {
        return commentCount_format;
    }

    public void setCommentCount_format(String commentCount_format) {
        this.commentCount_format = commentCount_format;
    }

    @Override
    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    @Override
    public String getPraiseCount__format() {
        return praiseCount__format;
    }

    public void setPraiseCount__format(String praiseCount__format) {
        this.praiseCount__format = praiseCount__format;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public int getOperationStatus() {
        return this.operationStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getSiteId() {
        return this.siteId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setRealyName(String realyName) {
        this.realyName = realyName;
    }

    public String getRealyName() {
        return this.realyName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImages() {
        return this.images;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getHitCount() {
        return this.hitCount;
    }

    public void setVirtualHitCount(int virtualHitCount) {
        this.virtualHitCount = virtualHitCount;
    }

    public int getVirtualHitCount() {
        return this.virtualHitCount;
    }

    public void setCardinalNumber(String cardinalNumber) {
        this.cardinalNumber = cardinalNumber;
    }

    public String getCardinalNumber() {
        return this.cardinalNumber;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getTopFlag() {
        return this.topFlag;
    }

    public void setOrderFlag(long orderFlag) {
        this.orderFlag = orderFlag;
    }

    public long getOrderFlag() {
        return this.orderFlag;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return this.score;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getModifyUser() {
        return this.modifyUser;
    }

    public void setBelongPlatformFlag(int belongPlatformFlag) {
        this.belongPlatformFlag = belongPlatformFlag;
    }

    public int getBelongPlatformFlag() {
        return this.belongPlatformFlag;
    }

    public void setRejectedFlag(int rejectedFlag) {
        this.rejectedFlag = rejectedFlag;
    }

    public int getRejectedFlag() {
        return this.rejectedFlag;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyTime() {
        return this.modifyTime;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public int getCommentNumber() {
        return this.commentNumber;
    }

    public void setPressNumber(int pressNumber) {
        this.pressNumber = pressNumber;
    }

    public int getPressNumber() {
        return this.pressNumber;
    }

    public void setInteractionReplyDtoList(List<InteractionReplyContentDtoList> interactionReplyDtoList) {
        this.interactionReplyDtoList = interactionReplyDtoList;
    }

    /**
     * Returns the stored list itself, not a copy. It is null after unparcelling because it is
     * never written.
     */
    public List<InteractionReplyContentDtoList> getInteractionReplyDtoList() {
        return this.interactionReplyDtoList;
    }

    public void setPoliticstaskDtoList(List<PoliticstaskDtoList> politicstaskDtoList) {
        this.politicstaskDtoList = politicstaskDtoList;
    }

    /**
     * Returns the stored list itself, which is null after unparcelling.
     */
    @Override
    public List<PoliticstaskDtoList> getPoliticstaskDtoList() {
        return this.politicstaskDtoList;
    }


    public void setInteractioninfoVideoList(List<MediaItem> interactioninfoVideoList) {
        this.interactioninfoVideoList = interactioninfoVideoList;
    }

    public List<MediaItem> getInteractioninfoVideoList() {
        return this.interactioninfoVideoList;
    }

    public void setInteractioninfoAudioList(List<MediaItem> interactioninfoAudioList) {
        this.interactioninfoAudioList = interactioninfoAudioList;
    }

    public List<MediaItem> getInteractioninfoAudioList() {
        return this.interactioninfoAudioList;
    }

    public void setInteractioninfoImageList(List<String> interactioninfoImageList) {
        this.interactioninfoImageList = interactioninfoImageList;
    }

    public List<String> getInteractioninfoImageList() {
        return this.interactioninfoImageList;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getImageCount() {
        return this.imageCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVideoCount() {
        // Caps the reported count at one, matching getAlbumUrls, which adds at most one video. For
        // example, a stored 3 reads as 1, while 0 or a negative value passes through unchanged.
        if (videoCount > 1) {
            return 1;
        }
        return videoCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public int getAudioCount() {
        return this.audioCount;
    }

    public void setInteractionprocessList(List<InteractionprocessList> interactionprocessList) {
        this.interactionprocessList = interactionprocessList;
    }

    public List<InteractionprocessList> getInteractionprocessList() {
        return this.interactionprocessList;
    }

    public void setForWardFlag(String forWardFlag) {
        this.forWardFlag = forWardFlag;
    }

    public String getForWardFlag() {
        return this.forWardFlag;
    }

    public void setPublishFlag(String publishFlag) {
        this.publishFlag = publishFlag;
    }

    public String getPublishFlag() {
        return this.publishFlag;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public String getNewId() {
        return this.newId;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public int getContentType() {
        // Returns 2 when either the video list or the image list has at least one entry, and 1
        // otherwise. Audio is not checked, so an item with only audio, or with empty or null
        // lists, gets 1. For example, no videos and two image URLs give 2.
        if ((interactioninfoVideoList != null && interactioninfoVideoList.size() > 0)
            || (interactioninfoImageList != null && interactioninfoImageList.size() > 0)) {
            return 2;

        } else {
            return 1;
        }
    }

    @Override
    public int getMediaCount() {
        // Adds the stored imageCount to the capped video count rather than counting the lists. For
        // example, imageCount 4 and videoCount 2 give 4 + 1 = 5.
        return getImageCount() + getVideoCount();
    }

    /**
     * Cache for getAlbumUrls. It is package-private, not parcelled, and null until the first call.
     */
    List<RichMedia> richMediaList;

    @NotNull
    @Override
    public List<RichMedia> getAlbumUrls() {
        // Built only once: every later call returns the same list instance. Setter calls on the
        // video or image lists afterwards are not reflected, and a caller that modifies the
        // returned list changes the cache.
        if (richMediaList == null) {
            richMediaList = new ArrayList<>();
            if (interactioninfoVideoList != null && interactioninfoVideoList.size() > 0) {
                // The first video goes in first, with its logo as the URL, type code 1, the
                // MediaItem itself attached, and the title and content as text.
                RichMedia richMedia1 = new RichMedia(interactioninfoVideoList.get(0).getLogo(),
                    1, interactioninfoVideoList.get(0), getTitle(),
                    getContent());
                richMediaList.add(richMedia1);
            }

            // A null image list adds no images, and the video step above guards against null the
            // same way.
            if (interactioninfoImageList != null) {
                // Each image URL follows in list order, with type code 0 and no attached object.
                // For example, one video and two images give [video, image 0, image 1].
                for (int i = 0; i < interactioninfoImageList.size(); i++) {

                    // The title field is read directly here while the video entry calls
                    // getTitle(); both give the same value.
                    RichMedia richMedia = new RichMedia(interactioninfoImageList.get(i),
                        0, null, title, getContent());
                    richMediaList.add(richMedia);
                }

            }
        }
        // Never null: an item with no media returns an empty list.
        return richMediaList;
    }

    @NotNull
    @Override
    public String getShareUrl() {
        // Returns the stored url unchanged, which is null until it is set or unparcelled.
        return this.url;
    }

    @NotNull
    @Override
    public long getPraiseCount_format() {
        return praiseCount_format;
    }

    public void setPraiseCount_format(long praiseCount_format) {
        this.praiseCount_format = praiseCount_format;
    }

    @NotNull
    @Override
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
