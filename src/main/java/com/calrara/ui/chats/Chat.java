/*
 * Holds one chat message as Gson maps it from JSON, with each field bound to its key by
 * SerializedName and marked with Expose. The constructor fills only the sender, receiver, inquiry,
 * image list and time. listingName and id therefore stay null unless the object comes from
 * deserialization, and neither of them has a setter.
 */
package com.calrara.ui.chats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Chat {
    @SerializedName("sender_id")
    @Expose
    private String senderId;

    @SerializedName("listing_name")
    @Expose
    private String listingName;

    /**
     * The listing_id key lands in id, which getId returns.
     */
    @SerializedName("listing_id")
    @Expose
    private String id;

    @SerializedName("receiver_id")
    @Expose
    private String receiverId;

    @SerializedName("inquiry")
    @Expose
    private String inquiry;


    /**
     * A comma-separated list of image names, which ChatAdapter splits on commas.
     */
    @SerializedName("img_chat")
    @Expose
    private String imgChat;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Chat(String senderId, String receiverId, String inquiry, String imgChat, String createdAt) {
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.inquiry = inquiry;
        this.imgChat = imgChat;
        this.createdAt = createdAt;

    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getInquiry() {
        return inquiry;
    }

    public void setInquiry(String inquiry) {
        this.inquiry = inquiry;
    }

    public String getImgChat() {
        return imgChat;
    }

    public String getListingName() {
        return listingName;
    }

    public void setImgChat(String imgChat) {
        this.imgChat = imgChat;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }
}
