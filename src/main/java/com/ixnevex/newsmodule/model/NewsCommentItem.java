/*
 * Comment record that fastjson fills from JSON, with field names matching the response keys. It
 * travels between Android components as a Parcelable and presents itself as an ICommentObj whose
 * id is the comment id. Its setters keep two derived rules: supports never drops below zero, and
 * audioAddress is also parsed into a list. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.ixnevex.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.ixnevex.model.interfaces.ICommentObj;

import java.util.ArrayList;

/**
 * area_grade 属地化等级 - addUserLeaveFlag 登录查看评论的 flag，“1”-是 - anonymous 是否匿名:
 * 标题灰色，显示匿名 “0”-否，“1”-是 - nickname 用户昵称 - reports 是否被该用户举报 “0”-未举报过
 * “1”-举报过 - status 回复状态 “0”-被删除 “1”-正常 - supports 已顶的数量 - topicid 评论所属主题ID -
 * issupport 当前登录用户有没有顶该评论,“0”-未顶 “1”-已顶 - uid 评论用户ID - more 该评论有评论回复
 * false-否 true-有 - replays 最近三条回复评论 - reply 回复数 0 没有回复，>0有回复，在more为true时reply为更多回复数
 */
public class NewsCommentItem implements Parcelable ,ICommentObj{
	/**
	 * Raw JSON text for audio; setAudioAddress also parses it into audioAddressArrayList.
	 */
	private String audioAddress;
	private ArrayList<AudioAddress> audioAddressArrayList;
	protected String area_grade;// 属地化等级
	protected String anonymous;// 是否匿名 “0”-否，“1”-是
	protected String addUserLeaveFlag;
	protected long commentid;// 评论ID
	protected String content;// 评论内容
	protected String created;// 评论时间
	protected String followid;// 跟随ID，回复评论的跟随ID
	protected String ip;

	/**
	 * 用户昵称
	 */
	protected String nickname;
	/**
	 * Kept non-negative by both setSupports and getSupports.
	 */
	protected int supports;
	protected int reply;
	/**
	 * 是否被点赞，0未点赞，1点赞
	 */

	protected int ishavetop;
	/**
	 * 是否被该用户举报 “0”-未举报过 “1”-举报过
	 */
	protected String reports;
	/*
	 * 回复状态 “0”-被删除 “1”-正常
	 */
	protected String status;
	protected String topicid;
	/**
	 * Public, so callers can change it directly without going through the setter.
	 */
	public int issupport;/*
						 * 0 /1是否被顶过
						 */
	protected boolean isNewest;
	protected boolean isFisrtRelative;

	protected String avatar;
	protected String uid;
	protected boolean more;
	protected String replays;
	protected String created_format;

	public int getIssupport() {
		return issupport;
	}

	public void setIssupport(int issupport) {
		this.issupport = issupport;
	}

	public int getIshavetop() {
		return ishavetop;
	}

	public void setIshavetop(int ishavetop) {
		this.ishavetop = ishavetop;
	}

	public boolean isNewest() {
		return isNewest;
	}

	public void setNewest(boolean newest) {
		isNewest = newest;
	}

	public boolean isFisrtRelative() {
		return isFisrtRelative;
	}

	public void setFisrtRelative(boolean fisrtRelative) {
		isFisrtRelative = fisrtRelative;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCreated_format() {
		return created_format;
	}

	public void setCreated_format(String created_format) {
		this.created_format = created_format;
	}

	public String getAudioAddress() {
		return audioAddress;
	}

	/**
	 * Stores the raw string, then tries to parse it as a JSON array of AudioAddress. Any failure
	 * is swallowed, and the previous list stays in place.
	 */
	public void setAudioAddress(String audioAddress) {
		this.audioAddress = audioAddress;
		try {
			audioAddressArrayList = (ArrayList<AudioAddress>) JSONArray
					.parseArray(audioAddress, AudioAddress.class);
		} catch (Exception e) {
		}
	}

	public ArrayList<AudioAddress> getAudioAddressArrayList() {
		return audioAddressArrayList;
	}

	/**
	 * Setting the list directly does not update audioAddress, so the two values can differ
	 * afterwards.
	 */
	public void setAudioAddressArrayList(ArrayList<AudioAddress> audioAddressArrayList) {
		this.audioAddressArrayList = audioAddressArrayList;
	}

	public String getAddUserLeaveFlag() {
		return addUserLeaveFlag;
	}

	public void setAddUserLeaveFlag(String addUserLeaveFlag) {
		this.addUserLeaveFlag = addUserLeaveFlag;
	}

	public String getArea_grade() {
		return area_grade;
	}

	public void setArea_grade(String area_grade) {
		this.area_grade = area_grade;
	}

	public String getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}

	public long getCommentid() {
		return commentid;
	}

	public void setCommentid(long commentid) {
		this.commentid = commentid;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getFollowid() {
		return followid;
	}

	public void setFollowid(String followid) {
		this.followid = followid;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getReports() {
		return reports;
	}

	public void setReports(String reports) {
		this.reports = reports;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getSupports() {
		// Clamps in place, so a negative value stored by any other path, such as unparceling,
		// reads back as 0 and stays 0.
		if (supports < 0) supports = 0;
		return supports;
	}

	public void setSupports(int supports) {
		// Example: setSupports(-3) stores 0, while setSupports(5) stores 5.
		this.supports = supports < 0 ? 0 : supports;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public String getReplays() {
		return replays;
	}

	public void setReplays(String replays) {
		this.replays = replays;
	}

	public int getReply() {
		return reply;

	}

	public void setReply(int reply) {
		this.reply = reply;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}


	public NewsCommentItem() {
		supports = 0;
	}

	/**
	 * Maps the ICommentObj identity onto commentid.
	 */
	@Override
	public long getId() {
		return getCommentid();
	}

	/**
	 * Comments have neither a title nor a url here, so both ICommentObj accessors return an empty
	 * string.
	 */
	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getUrl() {
		return "";
	}


	/**
	 * Reads fields in the same order writeToParcel writes them. Adding or moving a field means
	 * changing both methods together; otherwise every later value lands in the wrong field.
	 */
	protected NewsCommentItem(Parcel in) {
		// Overwritten by the readInt below, so the parceled value is the one kept.
		supports=0;
		area_grade = in.readString();
		anonymous = in.readString();
		addUserLeaveFlag = in.readString();
		audioAddress = in.readString();
		// Pairs with writeTypedList in writeToParcel; a null list written there comes back as null
		// here.
		audioAddressArrayList = in.createTypedArrayList(AudioAddress.CREATOR);
		commentid = in.readLong();
		content = in.readString();
		created = in.readString();
		followid = in.readString();
		ip = in.readString();
		nickname = in.readString();
		reports = in.readString();
		status = in.readString();
		supports = in.readInt();
		topicid = in.readString();
		issupport = in.readInt();
		uid = in.readString();
		// Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
		// true.
		more = in.readByte() != 0;
		replays = in.readString();
		reply = in.readInt();
		ishavetop = in.readInt();
		isNewest = in.readByte() != 0;
		isFisrtRelative = in.readByte() != 0;
		avatar = in.readString();
		created_format = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * All 25 fields are written, and this sequence is the exact layout the Parcel constructor
	 * expects.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(area_grade);
		dest.writeString(anonymous);
		dest.writeString(addUserLeaveFlag);
		dest.writeString(audioAddress);
		dest.writeTypedList(audioAddressArrayList);
		dest.writeLong(commentid);
		dest.writeString(content);
		dest.writeString(created);
		dest.writeString(followid);
		dest.writeString(ip);
		dest.writeString(nickname);
		dest.writeString(reports);
		dest.writeString(status);
		dest.writeInt(supports);
		dest.writeString(topicid);
		dest.writeInt(issupport);
		dest.writeString(uid);
		dest.writeByte((byte) (more ? 1 : 0));
		dest.writeString(replays);
		dest.writeInt(reply);
		dest.writeInt(ishavetop);
		dest.writeByte((byte) (isNewest ? 1 : 0));
		dest.writeByte((byte) (isFisrtRelative ? 1 : 0));
		dest.writeString(avatar);
		dest.writeString(created_format);
	}

	/**
	 * Android uses this to rebuild instances through the protected Parcel constructor.
	 */
	public static final Creator<NewsCommentItem> CREATOR = new Creator<NewsCommentItem>() {
		@Override
		public NewsCommentItem createFromParcel(Parcel in) {
			return new NewsCommentItem(in);
		}

		@Override
		public NewsCommentItem[] newArray(int size) {
			return new NewsCommentItem[size];
		}
	};
}
