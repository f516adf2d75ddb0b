/*
 * Holds one row of the contact list as Gson reads it from the server's JSON. Each field is filled
 * from the key named in its SerializedName, and any key the response lacks leaves its field null,
 * the Integer unread count included. The two nested classes are read the same way from the
 * sender_info and visitor_data objects. The class offers getters only and no setters.
 */
package com.calrara.ui.chats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One conversation of the contact list: the last message (keys as in Chat) with its unread count.
 * A registered sender comes with sender_info; a visitor who wrote from a listing has no
 * sender_info and comes with visitor_data instead.
 */
public class ContactsModel {

    @SerializedName("sender_id")
    @Expose
    private String senderId;
    @SerializedName("receiver_id")
    @Expose
    private String receiverId;
    @SerializedName("inquiry")
    @Expose
    private String inquiry;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Read from the img_chat key, not from a key called image.
     */
    @SerializedName("img_chat")
    @Expose
    private String image;
    @SerializedName("listing_id")
    @Expose
    private String listingId;
    /**
     * An Integer rather than an int, so a missing unread key reads as null and callers must check
     * for null before unboxing.
     */
    @SerializedName("unread")
    @Expose
    private Integer unread;
    /**
     * Readers tell a registered sender from a visitor by testing this field and visitorData for
     * null, because either object may be absent.
     */
    @SerializedName("sender_info")
    @Expose
    private SenderInfo senderInfo;
    @SerializedName("visitor_data")
    @Expose
    private VisitorData visitorData;

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getInquiry() {
        return inquiry;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImage() {
        return image;
    }

    public String getListingId() {
        return listingId;
    }

    public Integer getUnread() {
        return unread;
    }

    public SenderInfo getSenderInfo() {
        return senderInfo;
    }

    public VisitorData getVisitorData() {
        return visitorData;
    }

    /**
     * The registered sender's profile, keyed like a user record.
     */
    public static class SenderInfo {

        @SerializedName("f_name")
        @Expose
        private String fName;
        @SerializedName("l_name")
        @Expose
        private String lName;
        @SerializedName("logo_pic")
        @Expose
        private String logoPic;
        /**
         * Gson matches names case-sensitively, so "Phone" and "Email" must arrive capitalized;
         * lowercase keys would leave these two fields null.
         */
        @SerializedName("Phone")
        @Expose
        private String phone;
        @SerializedName("Email")
        @Expose
        private String email;
        @SerializedName("active_status")
        @Expose
        private String activeStatus;

        public String getfName() {
            return fName;
        }

        public String getlName() {
            return lName;
        }

        public String getLogoPic() {
            return logoPic;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getActiveStatus() {
            return activeStatus;
        }
    }

    /**
     * What a visitor without an account left with the message.
     */
    public static class VisitorData {

        /**
         * Null for a registered sender, since that row carries sender_info instead of
         * visitor_data.
         */
        @SerializedName("sender_full_name")
        @Expose
        private String senderFullName;
        @SerializedName("sender_email")
        @Expose
        private String senderEmail;
        @SerializedName("sender_phone")
        @Expose
        private String senderPhone;

        public String getSenderFullName() {
            return senderFullName;
        }

        public String getSenderEmail() {
            return senderEmail;
        }

        public String getSenderPhone() {
            return senderPhone;
        }
    }
}
