/*
 * A feed entry model that holds an author's profile, a post's content, counts and share links. It
 * travels between Android components as a Parcelable and is shown in a recycler view through
 * IRecyclerViewComponent. Setting the raw content string also parses it: into an ArticleItem when
 * the JSON object has a "type" key, and otherwise into a DynamicContent. getItemType picks the
 * row's view type from dynamicType first and falls back to the widget of an attached
 * componentItem. The Parcel constructor and writeToParcel form one pair and must move the same
 * fields in the same sequence.
 */
package com.lanmelor.model.listitem;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

import com.ixnevex.model.adaptor.IRecyclerViewComponent;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LanmeLorListItem implements Parcelable , IRecyclerViewComponent
{
    /**
     * Leaves every field at its default so it can be filled through setters; otherUse still gets
     * its empty map, since field initializers run in every constructor.
     */
    public LanmeLorListItem(){}
    /**
     * Set directly and never parceled. When it is non-null, isFuckComponent returns true and this
     * supplies the view type whenever dynamicType is not positive.
     */
    public ComponentItem componentItem;
    private String userId;                                //自媒体id
    private String userNickName;                          //自媒体昵称
    private String userImage;                             //自媒体头像链接
    private String authorIconUrl;                         //自媒体头像链接
    private String dynamicId;                             //动态id
    private String tenantId;                              //租户id
    private String communityId;                           //所属社区id
    private String plateId;                               //所属板块id
    private String plateName;                             //所属板块
    private String dynamicAttribute;                       //动态标签
    private String dynamicContent;                         //动态内容
    private long commentNumber;                           //评论数
    private long pressNumber;                             //点赞数
    private long readNumber;                              //阅读量
    private boolean hasAttention;                             //是否关注
    private boolean hasPress;                                 //是否已经点赞
    /**
     * Read only by getItemType, and only for Publish entries; it is not parceled, so an unparceled
     * copy always has it false.
     */
    public boolean isFromLanmeLor2;
    /**
     * Assigns fields directly rather than through setters, so setDynamicContent's parsing does not
     * run here; articleItem and dynamicContentDao stay null on the rebuilt copy even though
     * dynamicContent is restored.
     */
    protected LanmeLorListItem(Parcel in)
    {
        userId = in.readString();
        userNickName = in.readString();
        userImage = in.readString();
        authorIconUrl = in.readString();
        dynamicId = in.readString();
        tenantId = in.readString();
        communityId = in.readString();
        dynamicContent = in.readString();
        plateId = in.readString();
        plateName = in.readString();
        readNumber = in.readLong();
        pressNumber = in.readLong();
        commentNumber = in.readLong();
        createTime = in.readLong();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        hasAttention = in.readByte() != 0;
        reviewResult = in.readString();
        dynamicType = in.readInt();
        dynamicAttribute = in.readString();
        actionURl = in.readString();
        hasPress = in.readByte() != 0;
        // Uses DynamicContentDto's class loader to rebuild the nested parcelable; a null written
        // by writeParcelable comes back as null.
        dynamicContentDto = in.readParcelable(DynamicContentDto.class.getClassLoader());
        bussnissId = in.readString();
        bussnissType = in.readInt();
        dynamicDetailShareUrl = in.readString();
        userDetailShareUrl = in.readString();
        createTime_formate = in.readString();
        pressNumber_formate = in.readString();
        readNumber_formate = in.readString();
        description=in.readString();
    }
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime_formate() {
        return createTime_formate;
    }

    public void setCreateTime_formate(String createTime_formate) {
        this.createTime_formate = createTime_formate;
    }

    public String getPressNumber_formate() {
        return pressNumber_formate;
    }

    public void setPressNumber_formate(String pressNumber_formate) {
        this.pressNumber_formate = pressNumber_formate;
    }

    public String getReadNumber_formate() {
        return readNumber_formate;
    }

    public void setReadNumber_formate(String readNumber_formate) {
        this.readNumber_formate = readNumber_formate;
    }

    /**
     * Display strings kept apart from the numeric fields; setCreateTime, setPressNumber and
     * setReadNumber do not update them, so callers set both.
     */
    private String createTime_formate;//发布时间
    private String pressNumber_formate;//点赞
    private String readNumber_formate;//阅读数

    /**
     * isHasAttention and isHasPress read the same fields as getHasAttention and getHasPress.
     */
    public boolean isHasAttention() {
        return hasAttention;
    }

    public boolean isHasPress() {
        return hasPress;
    }

    public String getDynamicDetailShareUrl() {
        return dynamicDetailShareUrl;
    }

    public void setDynamicDetailShareUrl(String dynamicDetailShareUrl) {
        this.dynamicDetailShareUrl = dynamicDetailShareUrl;
    }

    public String getUserDetailShareUrl() {
        return userDetailShareUrl;
    }

    public void setUserDetailShareUrl(String userDetailShareUrl) {
        this.userDetailShareUrl = userDetailShareUrl;
    }

    private String reviewResult;
    private int dynamicType;
    private String actionURl;
    private DynamicContentDto dynamicContentDto;
    private String bussnissId;
    private int bussnissType;
    private String dynamicDetailShareUrl;
    private String userDetailShareUrl;

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserNickName(String userNickName)
    {
        this.userNickName = userNickName;
    }

    public String getUserNickName()
    {
        return userNickName;
    }

    public void setUserImage(String userImage)
    {
        this.userImage = userImage;
    }

    public String getUserImage()
    {
        return userImage;
    }

    public void setAuthorIconUrl(String authorIconUrl)
    {
        this.authorIconUrl = authorIconUrl;
    }

    public String getAuthorIconUrl()
    {
        return authorIconUrl;
    }

    public void setDynamicId(String dynamicId)
    {
        this.dynamicId = dynamicId;
    }

    public String getDynamicId()
    {
        return dynamicId;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    public String getTenantId()
    {
        return tenantId;
    }

    public void setCommunityId(String communityId)
    {
        this.communityId = communityId;
    }

    public String getCommunityId()
    {
        return communityId;
    }

    /**
     * Stores the raw string before parsing, so it is kept even when parsing fails. A successful
     * call assigns exactly one of articleItem or dynamicContentDao, and the other keeps whatever
     * it held before. A null or non-object string makes the JSONObject constructor throw; the
     * exception is caught and logged, and neither parsed field changes. Example: a string with a
     * "type" key goes to ArticleItem.parse, while one with only other keys goes to fastjson.
     */
    public void setDynamicContent(String dynamicContent)
    {
        this.dynamicContent = dynamicContent;
        try {
            JSONObject jsonObject = new JSONObject(dynamicContent);
            if (jsonObject.has("type")) {
                // The content is parsed twice: once by org.json only to probe for the key, then
                // again by the chosen parser.
                articleItem = ArticleItem.parse(dynamicContent);
            } else {
                // Fills the public dynamicContentDao field, which is separate from the parcelable
                // dynamicContentDto.
                dynamicContentDao= com.alibaba.fastjson.JSONObject.parseObject(dynamicContent, DynamicContent.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getDynamicContent()
    {
        return dynamicContent;
    }

    public void setPlateId(String plateId)
    {
        this.plateId = plateId;
    }

    public String getPlateId()
    {
        return plateId;
    }

    public void setPlateName(String plateName)
    {
        this.plateName = plateName;
    }

    public String getPlateName()
    {
        return plateName;
    }

    public void setReadNumber(long readNumber)
    {
        this.readNumber = readNumber;
    }

    public long getReadNumber()
    {
        return readNumber;
    }

    public void setPressNumber(long pressNumber)
    {
        this.pressNumber = pressNumber;
    }

    public long getPressNumber()
    {
        return pressNumber;
    }

    public void setCommentNumber(long commentNumber)
    {
        this.commentNumber = commentNumber;
    }

    public long getCommentNumber()
    {
        return commentNumber;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    private long createTime;                                  //创建时间

    public void setHasAttention(boolean hasAttention)
    {
        this.hasAttention = hasAttention;
    }

    public boolean getHasAttention()
    {
        return hasAttention;
    }

    public void setReviewResult(String reviewResult)
    {
        this.reviewResult = reviewResult;
    }

    public String getReviewResult()
    {
        return reviewResult;
    }

    public void setDynamicType(int dynamicType)
    {
        this.dynamicType = dynamicType;
    }

    public int getDynamicType()
    {
        return dynamicType;
    }

    public void setDynamicAttribute(String dynamicAttribute)
    {
        this.dynamicAttribute = dynamicAttribute;
    }

    public String getDynamicAttribute()
    {
        return dynamicAttribute;
    }

    public void setActionURl(String actionURl)
    {
        this.actionURl = actionURl;
    }

    public String getActionURl()
    {
        return actionURl;
    }

    public void setHasPress(boolean hasPress)
    {
        this.hasPress = hasPress;
    }

    public boolean getHasPress()
    {
        return hasPress;
    }

    public void setDynamicContentDto(DynamicContentDto dynamicContentDto)
    {
        this.dynamicContentDto = dynamicContentDto;
    }

    public DynamicContentDto getDynamicContentDto()
    {
        return dynamicContentDto;
    }

    public void setBussnissId(String bussnissId)
    {
        this.bussnissId = bussnissId;
    }

    public String getBussnissId()
    {
        return bussnissId;
    }

    public void setBussnissType(int bussnissType)
    {
        this.bussnissType = bussnissType;
    }

    public int getBussnissType()
    {
        return bussnissType;
    }

    /**
     * Write order must stay identical to the Parcel constructor. Parsed articleItem,
     * dynamicContentDao, componentItem, isFromLanmeLor2 and otherUse are not written and are lost
     * after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userNickName);
        dest.writeString(userImage);
        dest.writeString(authorIconUrl);
        dest.writeString(dynamicId);
        dest.writeString(tenantId);
        dest.writeString(communityId);
        dest.writeString(dynamicContent);
        dest.writeString(plateId);
        dest.writeString(plateName);
        dest.writeLong(readNumber);
        dest.writeLong(pressNumber);
        dest.writeLong(commentNumber);
        dest.writeLong(createTime);
        dest.writeByte((byte) (hasAttention ? 1 : 0));
        dest.writeString(reviewResult);
        dest.writeInt(dynamicType);
        dest.writeString(dynamicAttribute);
        dest.writeString(actionURl);
        dest.writeByte((byte) (hasPress ? 1 : 0));
        dest.writeParcelable(dynamicContentDto, flags);
        dest.writeString(bussnissId);
        dest.writeInt(bussnissType);
        dest.writeString(dynamicDetailShareUrl);
        dest.writeString(userDetailShareUrl);
        dest.writeString(createTime_formate);
        dest.writeString(pressNumber_formate);
        dest.writeString(readNumber_formate);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android rebuilds entries through this static field; createFromParcel runs the Parcel
     * constructor, and newArray sizes typed arrays.
     */
    public static final Creator<LanmeLorListItem> CREATOR = new Creator<LanmeLorListItem>() {
        @Override
        public LanmeLorListItem createFromParcel(Parcel in) {
            return new LanmeLorListItem(in);
        }

        @Override
        public LanmeLorListItem[] newArray(int size) {
            return new LanmeLorListItem[size];
        }
    };

    /**
     * Values of dynamicType that getItemType returns unchanged as view types, except Publish,
     * which may be remapped.
     */
    public static final int OnlyText = 1;
    public static final int ImgText = 2;
    public static final int Video = 3;
    public static final int Audio = 4;
    public static final int Publish = 5;

    /**
     * A positive dynamicType wins over componentItem. Publish items may be remapped to a
     * style-specific type when isFromLanmeLor2 is set; other positive types pass through unchanged.
     * With no type and no component the result is 0.
     */
    @Override
    public int getItemType() {
        // Examples: dynamicType 2 returns 2; dynamicType 5 returns 5, or the style type when
        // isFromLanmeLor2 is true; a dynamicType of 0 or below with a componentItem returns that
        // component's widget.
        if (getDynamicType() > 0) {
            if (getDynamicType()==Publish){
                if(isFromLanmeLor2){
                    // Passes the whole entry; the returned number is used unchanged as the view
                    // type.
                    return LanmeLor2PublishStyle.GetLanmeLorItemType(this);
                }else {
                    return Publish;
                }
            }
            return getDynamicType();
        } else if (this.isFuckComponent()) {
            // Widget values share one numbering space with the 1 to 5 constants, so an overlapping
            // widget value cannot be told apart from that type by view type alone.
            return componentItem.getWidget();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isFuckComponent() {
        // True whenever componentItem is set, even when a positive dynamicType makes getItemType
        // ignore the component.
        return componentItem != null;
    }
    @Override
    public boolean isFuckArticleItem(){
        // Checks only dynamicType, not whether articleItem was parsed, so articleItem may still be
        // null when this returns true.
        return getDynamicType()==Publish;
    }

    /**
     * Free-form per-entry store keyed by int; it is not parceled, so an unparceled copy starts
     * with an empty map.
     */
    public SparseArrayCompat<Object> otherUse = new SparseArrayCompat<>();
    public ArticleItem articleItem;
    public DynamicContent dynamicContentDao;
    @NotNull
    @Override
    public String getComponentOriginData() {
        return componentItem != null ? componentItem.orginData : null;
    }

    @NotNull
    @Override
    public ComponentItem getComponentModel() {
        return componentItem;
    }
}
