/*
 * Models one reply on an interaction: author and replied-to details, timestamps, image URLs, and
 * nested replies of the same type. getReplyList exposes the nested replies through the reply
 * interface. getMediaCount and getAlbumUrls both work from the image URL list. getReplyImage hands
 * back this same object, so the reply acts as its own media source.
 */
package com.dralania.model.detail;

import com.dralania.model.IPoliticsDetail;
import com.dralania.model.IPoliticsMedia;
import com.dralania.model.IPoliticsReplyContent;
import com.dralania.model.RichMedia;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class InteractionReplyContentDtoList implements IPoliticsReplyContent, IPoliticsDetail,
    IPoliticsMedia {
    private String id;
    private String interactionId;
    private String content;
    private String relaId;
    private String replyedId;
    private int type;
    private int replyedType;
    private String nickName;
    private String replyedNickName;
    private String avatar;
    private String replyedAvatar;
    private String createTime;
    private String modifyUser;
    private String modifyTime;
    /**
     * Preformatted time strings kept beside the raw createTime and modifyTime values. Nothing here
     * derives one from the other.
     */
    private String modifyTime_format;
    private String createTime_format;
    /**
     * Image URLs. A null list means no media, and each entry becomes one album item.
     */
    private List<String> imageDtos;
    /**
     * Nested replies, read back through getReplyList. Null is allowed.
     */
    private List<InteractionReplyContentDtoList> meta;

    public String getCreateTime_format() {
        return createTime_format;
    }

    public void setCreateTime_format(String createTime_format) {
        this.createTime_format = createTime_format;
    }

    public String getModifyTime_format() {
        return modifyTime_format;
    }

    public void setModifyTime_format(String modifyTime_format) {
        this.modifyTime_format = modifyTime_format;
    }

    public List<String> getImageDtos() {
        return imageDtos;
    }

    public void setImageDtos(List<String> imageDtos) {
        this.imageDtos = imageDtos;
    }

    public List<InteractionReplyContentDtoList> getMeta() {
        return meta;
    }

    /**
     * Copies meta into a new list typed as the interface. An unset meta gives an empty list.
     */
    @Override
    public List<IPoliticsReplyContent> getReplyList() {
        List<IPoliticsReplyContent> replyList = new ArrayList<>();
        if (meta != null) {
            // Only the element references are copied. Adding to or clearing the returned list
            // leaves meta unchanged, but a change made to a nested reply shows through both lists.
            replyList.addAll(meta);
        }
        return replyList;
    }

    public void setMeta(List<InteractionReplyContentDtoList> meta) {
        this.meta = meta;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setInteractionId(String interactionId) {
        this.interactionId = interactionId;
    }

    public String getInteractionId() {
        return this.interactionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setRelaId(String relaId) {
        this.relaId = relaId;
    }

    public String getRelaId() {
        return this.relaId;
    }

    public void setReplyedId(String replyedId) {
        this.replyedId = replyedId;
    }

    public String getReplyedId() {
        return this.replyedId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setReplyedType(int replyedType) {
        this.replyedType = replyedType;
    }

    public int getReplyedType() {
        return this.replyedType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setReplyedNickName(String replyedNickName) {
        this.replyedNickName = replyedNickName;
    }

    public String getReplyedNickName() {
        return this.replyedNickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setReplyedAvatar(String replyedAvatar) {
        this.replyedAvatar = replyedAvatar;
    }

    public String getReplyedAvatar() {
        return this.replyedAvatar;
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

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyTime() {
        return this.modifyTime;
    }

    @Override
    public int getMediaCount() {
        // Equals the size of getAlbumUrls, which makes one entry per URL. For example, three URLs
        // give 3 and a null list gives 0.
        if (imageDtos != null) {
            return imageDtos.size();
        }
        return 0;
    }

    @NotNull
    @Override
    public List<RichMedia> getAlbumUrls() {
        // When imageDtos is null this returns an empty list.
        if (imageDtos != null) {
            // A fresh list is built on every call, unlike the cached album in PoliticsListItem.
            List<RichMedia> richMedias = new ArrayList<>();
            for (String imageUrl : imageDtos) {
                // Each URL becomes an item with type code 2 and no attached object, and the reply
                // content is passed as both text arguments. Null URLs in the list still produce
                // items.
                RichMedia richMedia = new RichMedia(imageUrl, 2, null, getContent(), getContent());
                richMedias.add(richMedia);
            }
            return richMedias;
        }
        return new ArrayList<>();
    }

    @Override
    public IPoliticsMedia getReplyImage() {
        // Callers that ask for the reply's media reach the getMediaCount and getAlbumUrls shown
        // above.
        return this;
    }
}
