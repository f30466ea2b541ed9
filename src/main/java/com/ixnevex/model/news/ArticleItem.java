/*
 * Holds one news list entry with its display, share, media, payment and comment attributes. It is
 * filled either by fastjson from a JSON string through parse, or field by field through setters.
 * Several setters do more than store a value: setHtmlUrl can change type, setCustomColumn builds a
 * Disclaimer, and setAppCustomParams derives SDK info, a custom style and movie details from one
 * JSON string. The raw JSON is kept next to the parsed object, and buildComponent lazily turns the
 * subgroup JSON into a ComponentItem that it caches in extendField. writeToParcel and the Parcel
 * constructor must keep exactly the same field order so items can move between Android components.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixnevex.appfactory.cache.UserRecommend;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.interfaces.ICommentObj;
import com.ixnevex.model.interfaces.IFuckMore;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleItem implements Parcelable, Cloneable, IFuckMore, UserRecommend.KeyWord, ICommentObj, ComponenInterFace {
	/**
	 * A single static formatter shared by every caller, with the locale captured when the class
	 * loads. SimpleDateFormat keeps mutable parsing state, so code that uses it from several
	 * threads shares that state.
	 */
	public static final SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private String subgroup;

public String getLivetype() {
	return livetype;
}

public void setLivetype(String livetype) {
	this.livetype = livetype;
}

public String getAvatar() {
	return avatar;
}

public void setAvatar(String avatar) {
	this.avatar = avatar;
}

public int getCatalogId() {
	return catalogId;
}

public void setCatalogId(int catalogId) {
	this.catalogId = catalogId;
}

public String getShareTitle() {
	return shareTitle;
}

public void setShareTitle(String shareTitle) {
	this.shareTitle = shareTitle;
}

public String getShareImage() {
	return shareImage;
}

public void setShareImage(String shareImage) {
	this.shareImage = shareImage;
}

	public int getIs_share() {
		return is_share;
	}

	public void setIs_share(int is_share) {
		this.is_share = is_share;
	}

	private   String pay_tips;	private String SourceImage;
public static SimpleDateFormat getDateFormat() {
	return DateFormat;
}

	public int getImage_counts() {
		return image_counts;
	}

	public void setImage_counts(int image_counts) {
		this.image_counts = image_counts;
	}

	private int image_counts;

	public String getSubgroup() {
		return subgroup;
	}

	public void setSubgroup(String subgroup) {
		this.subgroup = subgroup;
	}

	public String getSourceImage() {
		return SourceImage;
	}

	public void setSourceImage(String sourceImage) {
		this.SourceImage = sourceImage;
	}

	private List<ArticleItem> special;

	public List<ArticleItem> getSpecial() {
		return special;
	}

	public void setSpecial(List<ArticleItem> special) {
		this.special = special;
	}

	private String cps_id; 
	private long ReferTarget; 

	public String getCps_id() {
		return cps_id;
	}

	public void setCps_id(String cps_id) {
		this.cps_id = cps_id;
	}

	protected String goodsID;
	private String price;
	private String PayType;

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	public String getSmall_procedures_id() {
		return small_procedures_id;
	}

	public void setSmall_procedures_id(String small_procedures_id) {
		this.small_procedures_id = small_procedures_id;
	}

	public String getSmall_procedures_path() {
		return small_procedures_path;
	}

	public void setSmall_procedures_path(String small_procedures_path) {
		this.small_procedures_path = small_procedures_path;
	}

	private String small_procedures_id;
	private String small_procedures_path;
	public long getReferTarget() {
		return ReferTarget;
	}

	public void setReferTarget(long referTarget) {
		ReferTarget = referTarget;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getVip_price() {
		return vip_price;
	}

	public void setVip_price(String vip_price) {
		this.vip_price = vip_price;
	}

	private String vip_price;

	public String getPay_tips() {
		return pay_tips;
	}

	public void setPay_tips(String pay_tips) {
		this.pay_tips = pay_tips;
	}

	/**
	 * Turns the stored int into a flag by exact comparison: 1 gives true, while 0, 2 or any other
	 * value gives false.
	 */
	public boolean getIs_vip_price() {
		return is_vip_price==1;
	}

	public void setIs_vip_price(int is_vip_price) {
		this.is_vip_price = is_vip_price;
	}

	private int is_vip_price;

	public String getGoodsID() {
		return goodsID;
	}
	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}


	public ShowSwitch getmShowSwitch() {
		return mShowSwitch;
	}

	public void setmShowSwitch(ShowSwitch mShowSwitch) {
		this.mShowSwitch = mShowSwitch;
	}

	public ShowSwitch mShowSwitch;

/**
	 * 所属程序
	 */
	protected String ReferName;
	protected long id;
	protected int catalogId;
	protected int cid;
	protected int type;
	protected String title;
	protected String logo;
	protected String summary;
	protected String icon;
	protected int fromComponent;

	/**
	 * Besides holding arbitrary extra data, this field is the cache used by buildComponent. Any
	 * value here that is not a ComponentItem is replaced the first time buildComponent runs.
	 */
	public Object extendField;

	protected long hitCount;
	protected boolean linkNews;
	protected boolean onlyTitle;
protected  String AppCustomParams;
	protected int  tagsflag;
	protected String customColumn;
	public String share_title;
	public String share_abstract;
	protected String url;
	protected String content;
	protected long commentCount;

	protected String image;
	protected String videoType;
	protected String vid;
	protected String prop4;
	protected String prop2;
	protected String parentId;
	protected String listPic;
	protected String slidePic;
	protected String htmlUrl;
	protected String video;
	protected String audio;
	protected String audio_logo;
	protected String audio_title;
	protected String publishdate;
	protected String isComment;
	protected int isAdvertisement;
	protected int isBarrage;
	protected int isSupport;
	protected long supportCount;
	public long interactionCount;
	protected String ReferSourceID;
	protected Object tag;
	protected String video_logo;
	/**
	 * SDK信息，包括sdkFlag和sdkPara
	 */
	public String sdkPara;
	/**
	 * Along with sdkPara, this is overwritten by setAppCustomParams only when its JSON contains an
	 * sdkInfo object; otherwise the previous values stay in place.
	 */
	public String sdkFlag;

	/**
	 * 作者
	 */
	public String Author;

	/**
	 * 直播类型
	 */
	public String livetype;

	/**
	 * 直播logo
	 */
	public String avatar;

	/**
	 * 分享标题
	 */
	public String shareTitle;
	/**
	 * 分享图片
	 */
	public String shareImage;
	public int is_share;

	protected Spider spider;
	protected CustomColumns customColumns;
/**
 * Package-private, and replaced by setAppCustomParams only when its JSON has a movie object, so an
 * earlier movie survives a later call without one.
 */
AppCustomMovie movie;
	protected String wechatUrl;
	protected List<String> keyword;
	private String Attribute;
	private String android_scheme;
	private String android_download;
	public String getAndroid_scheme() {
		return android_scheme;
	}

	public void setAndroid_scheme(String android_scheme) {
		this.android_scheme = android_scheme;
	}

	public String getAndroid_download() {
		return android_download;
	}

	public void setAndroid_download(String android_download) {
		this.android_download = android_download;
	}



	public CustomColumns getCustomColumns() {
		return customColumns;
	}

	public void setCustomColumns(CustomColumns customColumns) {
		this.customColumns = customColumns;
	}

	/**
	 * 责任编辑
	 */
	public String zerenbianji;

	@Override
	public List<String> getKeyword() {
		return keyword;
	}

	public void setKeyword(List<String> keyword) {
		this.keyword = keyword;
	}

	public Spider getSpider() {
		return spider;
	}

	public void setSpider(Spider spider) {
		this.spider = spider;
	}

	protected Disclaimer disclaimer;

	public Disclaimer getDisclaimer() {
		return disclaimer;
	}

	public void setDisclaimer(Disclaimer disclaimer) {
		this.disclaimer = disclaimer;
	}

	public String getSdkFlag() {
		return sdkFlag;
	}

	public String getSdkPara() {
		return sdkPara;
	}

	public int getFromComponent() {
		return fromComponent;
	}

	public void setFromComponent(int fromComponent) {
		this.fromComponent = fromComponent;
	}

	public boolean isLinkNews() {
		return linkNews;
	}

	public void setLinkNews(boolean linkNews) {
		this.linkNews = linkNews;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getShare_abstract() {
		return share_abstract;
	}

	public void setShare_abstract(String share_abstract) {
		this.share_abstract = share_abstract;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	/**
	 * Starts as a fixed non-null default string. Both constructors assign the same literal again,
	 * so getRedirectUrl never returns null unless a setter or the parcel stores null.
	 */
	private String redirectUrl = "aaaaa";

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getWechatUrl() {
		return wechatUrl;
	}

	public void setWechatUrl(String wechatUrl) {
		this.wechatUrl = wechatUrl;
	}

	public String getPublishdate_format() {
		return publishdate_format;
	}

	public void setPublishdate_format(String publishdate_format) {
		this.publishdate_format = publishdate_format;
	}

	protected String publishdate_format;

	public long getInteractionCount() {
		return interactionCount;
	}

	public void setInteractionCount(long interactionCount) {
		this.interactionCount = interactionCount;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public String getReferSourceID() {
		return ReferSourceID;
	}

	public void setReferSourceID(String referSourceID) {
		ReferSourceID = referSourceID;
	}

	public int getIsAdvertisement() {
		return isAdvertisement;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public void setIsAdvertisement(int isAdvertisement) {
		this.isAdvertisement = isAdvertisement;
	}

	public int getIsBarrage() {
		return isBarrage;
	}

	public void setIsBarrage(int isBarrage) {
		this.isBarrage = isBarrage;
	}

	public int getIsSupport() {
		return isSupport;
	}

	public void setIsSupport(int isSupport) {
		this.isSupport = isSupport;
	}

	public long getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(long supportCount) {
		this.supportCount = supportCount;
	}

	@Override
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String getTitle() {
		// Callers always get a non-null title: a null or empty title comes back as "".
		if (TextUtils.isEmpty(title))
			return "";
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

	public String getLogo() {
		return logo;
	}

	public String getVideo_logo() {
		return video_logo;
	}

	public void setVideo_logo(String video_logo) {
		this.video_logo = video_logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getProp4() {
		return prop4;
	}

	public void setProp4(String prop4) {
		this.prop4 = prop4;
	}

	public String getProp2() {
		return prop2;
	}

	public void setProp2(String prop2) {
		this.prop2 = prop2;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getListPic() {
		return listPic;
	}

	public void setListPic(String listPic) {
		this.listPic = listPic;
	}

	public String getSlidePic() {
		return slidePic;
	}

	public void setSlidePic(String slidePic) {
		this.slidePic = slidePic;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;

		if (!TextUtils.isEmpty(this.htmlUrl) && htmlUrl.contains("http")) {
			type = 1008611;
		}
	}

	public String getVideo() {
		// For type 5, a null or empty video is replaced by "{}" and stored in the field. Callers
		// reading a type-5 item therefore always get a non-empty string, and later reads see the
		// stored "{}".
		if (type == 5 && TextUtils.isEmpty(video)) {
			video = "{}";
		}
		return video;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getAudio_logo() {
		return audio_logo;
	}

	public void setAudio_logo(String audio_logo) {
		this.audio_logo = audio_logo;
	}

	public String getAudio_title() {
		return audio_title;
	}

	public void setAudio_title(String audio_title) {
		this.audio_title = audio_title;
	}

	public String getPublishdate() {
		// Normalises null to "" so callers can format the date without a null check; the Parcel
		// constructor can store null here.
		if (TextUtils.isEmpty(publishdate))
			return "";
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public Object getExtendField() {
		return extendField;
	}

	public void setExtendField(Object extendField) {
		this.extendField = extendField;
	}

	public String getIsComment() {
		// Treats a missing flag as "0", the same default that setIsComment stores.
		if (TextUtils.isEmpty(isComment))
			return "0";
		return isComment;
	}

	public boolean isDubbing() {
		// Splits the comma-separated attribute list and looks for an exact, case-sensitive
		// "dubbing" token with no trimming. For example, "a,dubbing" gives true, but "a, dubbing"
		// gives false because the token is " dubbing".
		if (TextUtils.isEmpty(Attribute))
			return false;
		String[] arry = Attribute.split(",");
		// String.split drops trailing empty strings, so an attribute of just "," yields an empty
		// array and returns false here.
		if (arry.length == 0)
			return false;
		for (String a : arry) {
			if ("dubbing".equals(a)) {
				return true;
			}
		}
		return false;
	}

	public String getAttribute() {
		return Attribute;
	}

	public void setAttribute(String attribute) {
		Attribute = attribute;
	}

	public final boolean canComment() {
		// Only the exact string "1" allows comments; "0", "true" or a missing flag all give false.
		return "1".equals(getIsComment());
	}

	public void setIsComment(String isComment) {
		// Empty or null input is stored as "0", so after this setter the raw field is never empty.
		// The Parcel constructor assigns the field directly, so values read from a parcel skip
		// this normalisation.
		this.isComment = TextUtils.isEmpty(isComment) ? "0" : isComment;
	}

	public String getCommentCount_format() {
		return commentCount_format;
	}

	public void setCommentCount_format(String commentCount_format) {
		this.commentCount_format = commentCount_format;
	}

	public String getHitCount_format() {
		return hitCount_format;
	}

	public void setHitCount_format(String hitCount_format) {
		this.hitCount_format = hitCount_format;
	}

	protected String commentCount_format;
	protected String hitCount_format;

	public long getHitCount() {
		return hitCount;
	}

	public void setHitCount(long hitCount) {
		this.hitCount = hitCount;
	}

	public String getReferName() {
		return ReferName;
	}

	public void setReferName(String referName) {
		ReferName = referName;
	}

	public boolean isOnlyTitle() {
		return onlyTitle;
	}

	public void setOnlyTitle(boolean onlyTitle) {
		this.onlyTitle = onlyTitle;
	}

	public String getZerenbianji() {
		return zerenbianji;
	}

	public void setZerenbianji(String zerenbianji) {
		this.zerenbianji = zerenbianji;
	}
	public String getCustomColumn() {
		return customColumn;
	}

	public void setCustomColumn(String customColumn) {
		this.customColumn = customColumn;
		// Any parse failure is printed and caught, so the raw string is always kept even when it
		// is not valid JSON.
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(customColumn);
			org.json.JSONObject disclaimer_j = jsonObject.optJSONObject("disclaimer");
			// The Disclaimer is replaced before its name and value are read. If the JSON has no
			// "disclaimer" object, the dereference on the next line throws and is caught, leaving
			// a fresh Disclaimer with nothing set.
			disclaimer = new Disclaimer();
			disclaimer.setName(disclaimer_j.optString("name",""));
			disclaimer.setValue(disclaimer_j.optString("value",""));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public String getAppCustomParams() {
		return AppCustomParams;
	}
	public void setAppCustomParams(String appCustomParams) {
		AppCustomParams = appCustomParams;
		// Null or empty params clear the custom style. sdkFlag, sdkPara, movie and zerenbianji
		// keep their earlier values in that case.
		if (TextUtils.isEmpty(AppCustomParams)) {
			cmsCustomStyle = null;
		} else {
			try {
				org.json.JSONObject appCustomParamsJson = new org.json.JSONObject(AppCustomParams);
				// sdkInfo is read first, so its values are stored even when a later step in this
				// block throws.
				org.json.JSONObject sdkInfo_J = appCustomParamsJson.optJSONObject("sdkInfo");
				if (sdkInfo_J != null) {
					sdkFlag = sdkInfo_J.optString("sdkFlag", "");
					sdkPara = sdkInfo_J.optString("sdkPara", "");
				}

				org.json.JSONObject customStyle_j = appCustomParamsJson.optJSONObject("customStyle");

				// This local shadows the item's type field, so the custom style type never changes
				// getType. If the JSON has no customStyle object, the dereference throws, and the
				// catch clears cmsCustomStyle and skips the movie block.
				int type = customStyle_j.optInt("type", 0);
				org.json.JSONArray imgPath = customStyle_j.optJSONArray("imgPath");

				// A style type of 0, including a missing "type" key, means no custom style. Any
				// other value builds a fresh style with that type and copies imgPath in order, for
				// example ["a","b"] becomes two entries.
				if (type == 0) {
					cmsCustomStyle = null;
				}else {
					cmsCustomStyle = new CMSFieldStyle();
					cmsCustomStyle.type = type;
					cmsCustomStyle.imgPath.clear();
					// The null check sits in the loop condition, so a missing imgPath simply adds
					// no entries; a non-string element becomes "" through optString's fallback.
					for (int i=0; imgPath != null && i < imgPath.length(); i++) {
						cmsCustomStyle.imgPath.add(imgPath.optString(i, ""));
					}
				}

				org.json.JSONObject moviejson = appCustomParamsJson.optJSONObject("movie");
				// Movie details and zerenbianji are replaced only when a movie object exists;
				// zerenbianji falls back to "" through optString when that key is absent.
				if(moviejson != null){
					zerenbianji = moviejson.optString("zerenbianji");
					movie = new AppCustomMovie();
					movie.setEnName(moviejson.optString("enName", ""));
					movie.setMvTime(moviejson.optString("mvTime", ""));
					movie.setYear(moviejson.optString("year", ""));
					movie.setAudioplayerImagePath(moviejson.optString("audioplayerImagePath", ""));//获取背景图属性
				}
			} catch (Exception e) {
				// On any parse error only the style is cleared; whatever sdkInfo values were
				// already stored stay.
				cmsCustomStyle = null;
			}
		}
	}

	public AppCustomMovie getMovie() {	return movie;	}

	public void setMovie(AppCustomMovie movie) {	this.movie = movie;	}

	/**
	 * Normally derived from AppCustomParams by setAppCustomParams, but it can also be set
	 * directly, and it is not written to the parcel.
	 */
	protected CMSFieldStyle cmsCustomStyle;

	public CMSFieldStyle getCmsCustomStyle() {	return cmsCustomStyle;	}

	public void setCmsCustomStyle(CMSFieldStyle cmsCustomStyle) {	this.cmsCustomStyle = cmsCustomStyle;	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone gives a shallow copy: lists, the Parcelable members, tag, extendField
			// and the stored JSON object are shared with the original.
			o = super.clone();
		} catch (Exception e) {
			e.printStackTrace();
			// If cloning fails, the same instance is returned, so callers may receive the original
			// object rather than a distinct copy.
			o = this;
		}
		return o;
	}

	public ArticleItem() {
		// The defaults are that an item is treated as link news and title-only until data says
		// otherwise, and publishdate starts as "" rather than null.
		onlyTitle = linkNews = true;
		redirectUrl = "aaaaa";
		publishdate="";
	}

	public static ArticleItem parse(JSONObject obj) {
		// Works from the object's string form, then stores this exact JSONObject instance as
		// orginDataObject in place of the re-parsed one.
		ArticleItem item = parse("" + obj);
		item.orginData = "" + obj;
		item.orginDataObject = obj;
		return item;
	}

	public static ArticleItem parse(String obj) {
		// fastjson builds the item through the public no-arg constructor and fills it through
		// setters where present. The side effects of setHtmlUrl, setCustomColumn and
		// setAppCustomParams therefore run during parsing.
		ArticleItem item = com.alibaba.fastjson.JSONObject.parseObject(obj, ArticleItem.class);
		item.orginData = obj;

		try {
			// Keeps an org.json view of the same text. If that parse fails, the exception is
			// printed and orginDataObject stays null while the fastjson result is still returned.
			item.orginDataObject = new JSONObject(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	// get ComponentItem
	public ComponentItem buildComponent() {
		ComponentItem item = null;
		// Reuses the cached ComponentItem when extendField already holds one; any other value,
		// including null, causes a rebuild.
		if (extendField == null || !(extendField instanceof ComponentItem)) {
			item = new ComponentItem();
			try {
				// A null or invalid subgroup makes this throw. The exception is swallowed, so an
				// empty ComponentItem is returned.
				item.parse(new JSONObject(getSubgroup()));
			} catch (Exception e) {
			} finally {
				// Caching runs in finally, so even a failed parse stores the empty item, and later
				// calls return it without trying subgroup again.
				extendField = item;
			}
		} else {
			item = (ComponentItem) extendField;
		}
		return item;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor field for
		// field; inserting or reordering one entry shifts every later read. Fields missing from
		// this sequence, such as subgroup, special, pay_tips, vip_price, disclaimer, share_poster,
		// extendField and orginData, come back with their defaults after a round trip.
		dest.writeLong(this.id);
		dest.writeInt(this.catalogId);
		dest.writeInt(this.cid);
		dest.writeInt(this.type);
		dest.writeString(this.title);
		dest.writeString(this.logo);
		dest.writeString(this.summary);
		dest.writeString(this.icon);
		dest.writeInt(this.fromComponent);
		dest.writeLong(this.hitCount);
		dest.writeString(this.ReferName);
		dest.writeByte(this.linkNews ? (byte) 1 : (byte) 0);
		dest.writeByte(this.onlyTitle ? (byte) 1 : (byte) 0);
		dest.writeString(this.AppCustomParams);
		dest.writeString(this.customColumn);
		dest.writeString(this.share_title);
		dest.writeString(this.share_abstract);
		dest.writeString(this.url);
		dest.writeString(this.content);
		dest.writeLong(this.commentCount);
		dest.writeString(this.image);
		dest.writeString(this.videoType);
		dest.writeString(this.vid);
		dest.writeString(this.prop4);
		dest.writeString(this.prop2);
		dest.writeString(this.parentId);
		dest.writeString(this.listPic);
		dest.writeString(this.slidePic);
		dest.writeString(this.htmlUrl);
		dest.writeString(this.video);
		dest.writeString(this.audio);
		dest.writeString(this.audio_logo);
		dest.writeString(this.audio_title);
		dest.writeString(this.publishdate);
		dest.writeString(this.isComment);
		dest.writeInt(this.isAdvertisement);
		dest.writeInt(this.isBarrage);
		dest.writeInt(this.isSupport);
		dest.writeLong(this.supportCount);
		dest.writeLong(this.interactionCount);
		dest.writeString(this.ReferSourceID);
		// writeValue accepts only types that Parcel knows how to write, so tag must hold one of
		// those or the write throws.
		dest.writeValue(this.tag);
		dest.writeString(this.video_logo);
		dest.writeString(this.sdkPara);
		dest.writeString(this.sdkFlag);
		dest.writeString(this.Author);
		dest.writeString(this.livetype);
		dest.writeString(this.avatar);
		dest.writeString(this.shareTitle);
		dest.writeString(this.shareImage);
		dest.writeInt(this.is_share);
		dest.writeParcelable(this.spider, flags);
		dest.writeParcelable(this.customColumns, flags);
		dest.writeParcelable(this.movie, flags);
		dest.writeString(this.wechatUrl);
		dest.writeStringList(this.keyword);
		dest.writeString(this.Attribute);
		dest.writeParcelable(this.mShowSwitch, flags);
		dest.writeString(this.redirectUrl);
		dest.writeString(this.publishdate_format);
		dest.writeString(this.goodsID);
		dest.writeString(this.price);
		dest.writeString(this.hitCount_format);
		dest.writeString(this.commentCount_format);
		dest.writeString(this.android_scheme);
		dest.writeString(this.android_download);
		dest.writeLong(this.ReferTarget);
		dest.writeString(this.PayType);
		dest.writeString(this.cps_id);
		// This writes the lowercase author field, which is separate from Author written earlier.
		dest.writeString(this.author);
		dest.writeInt(this.tagsflag);
		dest.writeInt(this.showreadingcountflag);
	}

	protected ArticleItem(Parcel in) {
		// Sets the same defaults as the public constructor before reading, so the values read
		// afterwards replace them. A null publishdate read from the parcel still ends up null.
		onlyTitle = linkNews = true;
		this.redirectUrl = "aaaaa";
		publishdate="";
		this.id = in.readLong();
		this.catalogId = in.readInt();
		this.cid = in.readInt();
		this.type = in.readInt();
		this.title = in.readString();
		this.logo = in.readString();
		this.summary = in.readString();
		this.icon = in.readString();
		this.fromComponent = in.readInt();
		this.hitCount = in.readLong();
		this.ReferName = in.readString();
		this.linkNews = in.readByte() != 0;
		this.onlyTitle = in.readByte() != 0;
		// Goes through the setter, so sdkFlag, sdkPara, cmsCustomStyle, movie and zerenbianji are
		// derived again from the JSON. sdkPara, sdkFlag and movie are then overwritten by the
		// values read further down.
		this.setAppCustomParams(in.readString());
		this.customColumn = in.readString();
		this.share_title = in.readString();
		this.share_abstract = in.readString();
		this.url = in.readString();
		this.content = in.readString();
		this.commentCount = in.readLong();
		this.image = in.readString();
		this.videoType = in.readString();
		this.vid = in.readString();
		this.prop4 = in.readString();
		this.prop2 = in.readString();
		this.parentId = in.readString();
		this.listPic = in.readString();
		this.slidePic = in.readString();
		// Assigned directly rather than through setHtmlUrl, so the type read earlier is not
		// changed by the URL.
		this.htmlUrl = in.readString();
		this.video = in.readString();
		this.audio = in.readString();
		this.audio_logo = in.readString();
		this.audio_title = in.readString();
		this.publishdate = in.readString();
		this.isComment = in.readString();
		this.isAdvertisement = in.readInt();
		this.isBarrage = in.readInt();
		this.isSupport = in.readInt();
		this.supportCount = in.readLong();
		this.interactionCount = in.readLong();
		this.ReferSourceID = in.readString();
		this.tag = in.readValue(ArticleItem.class.getClassLoader());
		this.video_logo = in.readString();
		this.sdkPara = in.readString();
		this.sdkFlag = in.readString();
		this.Author = in.readString();
		this.livetype = in.readString();
		this.avatar = in.readString();
		this.shareTitle = in.readString();
		this.shareImage = in.readString();
		this.is_share = in.readInt();
		this.spider = in.readParcelable(Spider.class.getClassLoader());
		this.customColumns = in.readParcelable(CustomColumns.class.getClassLoader());
		// This read replaces any movie that setAppCustomParams rebuilt above, so the parcelled
		// movie wins.
		this.movie = in.readParcelable(AppCustomMovie.class.getClassLoader());
		this.wechatUrl = in.readString();
		this.keyword = in.createStringArrayList();
		this.Attribute = in.readString();
		this.mShowSwitch = in.readParcelable(ShowSwitch.class.getClassLoader());
		// Overwrites the default with whatever was written, so a null redirectUrl survives the
		// round trip.
		this.redirectUrl = in.readString();
		this.publishdate_format = in.readString();
		this.goodsID = in.readString();
		this.price = in.readString();
		this.hitCount_format = in.readString();
		this.commentCount_format = in.readString();
		this.android_scheme = in.readString();
		this.android_download = in.readString();
		this.ReferTarget = in.readLong();
		this.PayType = in.readString();
		this.cps_id = in.readString();
		this.author = in.readString();
		this.tagsflag = in.readInt();
		this.showreadingcountflag = in.readInt();
	}

	/**
	 * A separate field from Author with a capital A. getAuthor and setAuthor use Author, while
	 * this one is reached only directly, and both are parcelled.
	 */
	public String author;
	public Share_poster share_poster;

	public Share_poster getShare_poster() {
		return share_poster;
	}

	public void setShare_poster(Share_poster share_poster) {
		this.share_poster = share_poster;
	}

	public int getShowreadingcountflag() {
		return showreadingcountflag;
	}

	public void setShowreadingcountflag(int showreadingcountflag) {
		this.showreadingcountflag = showreadingcountflag;
	}

	protected int showreadingcountflag; 
	public int getTagsflag() {
		return tagsflag;
	}

	public void setTagsflag(int tagsflag) {
		this.tagsflag = tagsflag;
	}

	/**
	 * 原始JSON数据
	 */
	public String orginData;
	/**
	 * Set by the parse methods and shared rather than copied by clone; it is not parcelled, so it
	 * is null after unmarshalling.
	 */
	public JSONObject orginDataObject;

	public boolean isCustomTitileFlag;

	/**
	 * Android uses this factory to recreate items from a parcel, and it delegates to the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<ArticleItem> CREATOR = new Parcelable.Creator<ArticleItem>() {
		@Override
		public ArticleItem createFromParcel(Parcel source) {
			return new ArticleItem(source);
		}

		@Override
		public ArticleItem[] newArray(int size) {
			return new ArticleItem[size];
		}
	};
}
