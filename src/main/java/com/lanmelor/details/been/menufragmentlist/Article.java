/*
 * Holds one article record of a menu list: identity, type, author, text, dates, counters, media
 * URL lists and custom display parameters, almost all as plain stored fields with getter and
 * setter pairs. The one derived value is the logo. On a read, getLogo tries to replace the stored
 * logo with an image URL taken from the custom style's image-size JSON, using the 16:9 entry for
 * type 5 and the 4:3 entry otherwise. A successful parse is remembered in parseFlag. After that,
 * getLogo returns the field as stored, and later changes to type or the params no longer feed into
 * it.
 */
package com.lanmelor.details.been.menufragmentlist;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Article implements IMenuItemList {

    private long id;//新闻ID
    /**
     * referType and type are independent ints; of the two, only type is read by code here, in
     * getLogo.
     */
    private int referType;
    private int type;

    private String liveUrl;

    private int status;

    private String addUser;// 对应创作者
    private String authorId;// 对应作者创作者id
    private String refername;//作者
    private String author;

    private String catalogId;
    private String title;
    private String shortTitle;

    private String logo;
    private String description;

    /**
     * List setters store the caller's list itself without copying, so later changes to that list
     * show through the getters.
     */
    private List<String> label;

    private String summary;

    /**
     * Date setters and getters hand the same Date objects back and forth, so changing a returned
     * Date changes this record.
     */
    private Date addTime;
    private Date modifyTime;
    private Date publishDate;
    /**
     * Display text kept next to publishDate; nothing here derives one from the other.
     */
    private String publishDate_format;

    private PraiseInfo praiseInfo;//赞信息

    /**
     * hitCount and virtualHitCount are both stored raw; choosing between them by
     * isOpenVirtualHitCount is left to whoever reads this object.
     */
    private int hitCount;
    private int virtualHitCount;
    private int liveActivityCount;//直播互动数
    private int commentCount;//评论数
    private int audioCount;//音频数
    private int videoCount;//视频数

    private String adDownload;
    private String barrageFlag;//有没有弹幕

    private String catalogname;

    /**
     * Flags such as commentFlag, barrageFlag and liveActivityFlag are Strings, and their values
     * are not checked here.
     */
    private String commentFlag;
    private String favorTag;
    private int followCount;
    private String introduction;//简介
    private int isVideo;
    private String isOpenVirtualHitCount;//是否开启虚拟量显示
    private String liveActivityFlag;
    private String linkType;
    private int liveVideoCount;//直播视频数量
    private List<String> video;
    private List<String> liveVideo;
    private List<String> liveAudio;//直播音频
    private List<String> image;

    private String redirectUrl;
    private List<String> vrUrl;
    private String vrType;

    /**
     * Source of the image-size JSON that getLogo parses; while it is null, each getLogo call fails
     * its parse and returns the stored logo.
     */
    private AppCustomParams appCustomParams;


    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setPublishDate_format(String publishDate_format) {
        this.publishDate_format = publishDate_format;
    }

    @Override
    public String getPublishDate_format() {
        return publishDate_format;
    }

    /**
     * Backed by image_counts, which is declared further down next to url and parseFlag.
     */
    @Override
    public void setImage_counts(int imageCounts) {
        this.image_counts = imageCounts;
    }

    @Override
    public int getImage_counts() {
        return image_counts;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * A logo set here is overwritten by the first successful parse in getLogo; a value set after
     * that parse is returned unchanged.
     */
    @Override
    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String getLogo() {
        // Parses only until one attempt succeeds; a failed attempt leaves parseFlag false, so
        // every later call tries again.
        if (!parseFlag) {
            try {
                // Takes the first imgSize entry as a JSON object string; a null params or style
                // object, a null or empty list, or text that is not a JSON object throws and lands
                // in the catch.
                JSONObject imgSizeObject = new JSONObject(getAppCustomParams().getCustomStyle().getImgSize().get(0));
                // Type 5 picks the 16_9 key and every other type picks 4_3; when the key is
                // missing, optString returns an empty string, which still replaces the logo and
                // marks the parse done.
                if (type == 5) {
                    logo = imgSizeObject.optString("16_9");
                } else {
                    logo = imgSizeObject.optString("4_3");
                }
                // Set only after logo is assigned, so an exception never marks the parse done.
                parseFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return logo;

    }


    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Package-private flag used only by getLogo; nothing resets it, so the first successful parse
     * holds for the life of this object.
     */
    boolean parseFlag = false;

    /**
     * Backing fields for the image count and url accessors above.
     */
    private int image_counts;
    private String url;


    public void setPraiseInfo(PraiseInfo praiseInfo) {
        this.praiseInfo = praiseInfo;
    }

    public PraiseInfo getPraiseInfo() {
        return praiseInfo;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setClassifyId(List<String> classifyId) {
        this.classifyId = classifyId;
    }

    public List<String> getClassifyId() {
        return classifyId;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public void setReferType(int referType) {
        this.referType = referType;
    }

    public int getReferType() {
        return referType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }


    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setResuourceId(int resuourceId) {
        this.resuourceId = resuourceId;
    }

    public int getResuourceId() {
        return resuourceId;
    }

    public void setVrUrl(List<String> vrUrl) {
        this.vrUrl = vrUrl;
    }

    public List<String> getVrUrl() {
        return vrUrl;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getImage() {
        return image;
    }

    public void setLiveVideoCount(int liveVideoCount) {
        this.liveVideoCount = liveVideoCount;
    }

    public int getLiveVideoCount() {
        return liveVideoCount;
    }

    public void setVirtualHitCount(int virtualHitCount) {
        this.virtualHitCount = virtualHitCount;
    }

    public int getVirtualHitCount() {
        return virtualHitCount;
    }

    /**
     * Replacing the params after getLogo has parsed once does not change the derived logo, because
     * parseFlag stays true.
     */
    public void setAppCustomParams(AppCustomParams appCustomParams) {
        this.appCustomParams = appCustomParams;
    }

    public AppCustomParams getAppCustomParams() {
        return appCustomParams;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }


    public void setCatalogname(String catalogname) {
        this.catalogname = catalogname;
    }

    public String getCatalogname() {
        return catalogname;
    }


    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }


    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public String getCommentFlag() {
        return commentFlag;
    }


    public void setLiveAudio(List<String> liveAudio) {
        this.liveAudio = liveAudio;
    }

    public List<String> getLiveAudio() {
        return liveAudio;
    }


    public void setBarrageFlag(String barrageFlag) {
        this.barrageFlag = barrageFlag;
    }

    public String getBarrageFlag() {
        return barrageFlag;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setLiveActivityCount(int liveActivityCount) {
        this.liveActivityCount = liveActivityCount;
    }

    public int getLiveActivityCount() {
        return liveActivityCount;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setLiveVideo(List<String> liveVideo) {
        this.liveVideo = liveVideo;
    }

    public List<String> getLiveVideo() {
        return liveVideo;
    }


    public void setAdDownload(String adDownload) {
        this.adDownload = adDownload;
    }

    public String getAdDownload() {
        return adDownload;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }


    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogId() {
        return catalogId;
    }


    public void setIsOpenVirtualHitCount(String isOpenVirtualHitCount) {
        this.isOpenVirtualHitCount = isOpenVirtualHitCount;
    }

    public String getIsOpenVirtualHitCount() {
        return isOpenVirtualHitCount;
    }

    public void setRefername(String refername) {
        this.refername = refername;
    }

    public String getRefername() {
        return refername;
    }

    public void setVrType(String vrType) {
        this.vrType = vrType;
    }

    public String getVrType() {
        return vrType;
    }

    public void setFavorTag(String favorTag) {
        this.favorTag = favorTag;
    }

    public String getFavorTag() {
        return favorTag;
    }


    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }


    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }


    public void setLiveActivityFlag(String liveActivityFlag) {
        this.liveActivityFlag = liveActivityFlag;
    }

    public String getLiveActivityFlag() {
        return liveActivityFlag;
    }


    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getIsVideo() {
        return isVideo;
    }


    public void setLabel(List<String> label) {
        this.label = label;
    }

    public List<String> getLabel() {
        return label;
    }


    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorId() {
        return authorId;
    }


    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkType() {
        return linkType;
    }

    /**
     * These _format counters are ints, while supportCount and supportCount_format below are
     * Strings; each is stored exactly as given.
     */
    public void setHitCount_format(int hitCount_format) {
        this.hitCount_format = hitCount_format;
    }

    public int getHitCount_format() {
        return hitCount_format;
    }

    public void setShareCount_format(int shareCount_format) {
        this.shareCount_format = shareCount_format;
    }

    public int getShareCount_format() {
        return shareCount_format;
    }

    public void setCommentCount_format(int commentCount_format) {
        this.commentCount_format = commentCount_format;
    }

    public int getCommentCount_format() {
        return commentCount_format;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount_format(String supportCount_format) {
        this.supportCount_format = supportCount_format;
    }

    public String getSupportCount_format() {
        return supportCount_format;
    }


    private String supportCount_format;
    private String supportCount;
    private int hitCount_format;
    private int commentCount_format;
    private int shareCount_format;

    private int duration;

    private String videoId;
    private int resuourceId;

    private int shareCount;
    private String subTitle;

    /**
     * Also kept by reference: setClassifyId stores the caller's list and getClassifyId returns
     * that same list.
     */
    private List<String> classifyId;
}
