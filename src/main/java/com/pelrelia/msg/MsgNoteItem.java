/*
 * Holds one notification message as a plain bean: ids, read flag, timestamp, sender, title,
 * content, extra notes and attachments, plus a formatted time string and a toggle flag. Lists of
 * these items arrive inside MsgNoteResult and are handed to MsgNoteAdapter by MyMsgNoteFragment.
 * The setter and getter names keep the snake_case field names, so bean-style mapping resolves them
 * to the same keys.
 */
package com.pelrelia.msg;

import java.util.List;

public class MsgNoteItem {
  private String appid;// 应用Id
  private String class_key;//           分组key
  private String user_id;//          用户ID
  private String msg_id;//          推送ID
  private int is_read; //        是否已读
  private long create_time;//    发布时间
  private String sender;//       发送者
  private String message_title;//    消息标题
  private String message_content;// 消息内容
  private String message_extra;//   备注信息
  private List<String> attach_file;//    附件信息

  public void setAppid(String appid) {
    this.appid = appid;
  }

  public String getAppid() {
    return this.appid;
  }

  public void setClass_key(String class_key) {
    this.class_key = class_key;
  }

  public String getClass_key() {
    return this.class_key;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public String getUser_id() {
    return this.user_id;
  }

  public void setMsg_id(String msg_id) {
    this.msg_id = msg_id;
  }

  public String getMsg_id() {
    return this.msg_id;
  }

  /**
   * Stored as an int rather than a boolean, and this class puts no limit on its values.
   */
  public void setIs_read(int is_read) {
    this.is_read = is_read;
  }

  public int getIs_read() {
    return this.is_read;
  }

  public void setCreate_time(long create_time) {
    this.create_time = create_time;
  }

  public long getCreate_time() {
    return this.create_time;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public String getSender() {
    return this.sender;
  }

  public void setMessage_title(String message_title) {
    this.message_title = message_title;
  }

  public String getMessage_title() {
    return this.message_title;
  }

  public void setMessage_content(String message_content) {
    this.message_content = message_content;
  }

  public String getMessage_content() {
    return this.message_content;
  }

  public void setMessage_extra(String message_extra) {
    this.message_extra = message_extra;
  }

  public String getMessage_extra() {
    return this.message_extra;
  }

  /**
   * Keeps the caller's list itself, so later changes to that list show through getAttach_file.
   */
  public void setAttach_file(List<String> attach_file) {
    this.attach_file = attach_file;
  }

  public List<String> getAttach_file() {
    return this.attach_file;
  }

  /**
   * Set separately from create_time; nothing here derives one value from the other, so both must
   * be set to stay in step.
   */
  public void setCreate_time_format(String create_time_format) {
    this.create_time_format = create_time_format;
  }

  public String getCreate_time_format() {
    return this.create_time_format;
  }

  /**
   * Stays null until setCreate_time_format is called.
   */
  private String create_time_format;// 发布时间 格式化
  /**
   * Public and without accessors, unlike the other fields; it defaults to false and callers read
   * and write it directly.
   */
  public boolean toggle;
}
