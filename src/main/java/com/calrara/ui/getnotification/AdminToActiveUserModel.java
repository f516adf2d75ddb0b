/*
 * Holds one notification sent to an active user, as Gson reads it from JSON into string fields
 * keyed by SerializedName, with plain accessors. AdminsNotificationHistoryAdapter shows its date,
 * type and title and passes the whole object back through AdminNotificationHistoryItemClicked.
 * equals is not overridden, so removing it from a list matches only the same instance.
 */
package com.calrara.ui.getnotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminToActiveUserModel {
    /**
     * Filled from the JSON key id, even though the field and its accessors are named notifId.
     */
    @SerializedName("id")
    @Expose
    private String notifId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("noti_type")
    @Expose
    private String notiType;

    @SerializedName("noti_title")
    @Expose
    private String notiTitle;

    @SerializedName("redirect_link")
    @Expose
    private String redirectLink;

    /**
     * The adapter treats NO, in any letter case, as unseen and leaves the row unselected, and
     * selects the row for any other value. equalsIgnoreCase is called on it there, so it must not
     * be null.
     */
    @SerializedName("noti_seen")
    @Expose
    private String notiSeen;

    @SerializedName("noti_read")
    @Expose
    private String notiRead;

    @SerializedName("email_sent")
    @Expose
    private String emailSent;

    /**
     * Read from delete_status. The annotation value, not the field name, decides the mapping, so
     * the Java name can change without breaking parsing.
     */
    @SerializedName("delete_status")
    @Expose
    private String deletsStatus;


    /**
     * Shown unchanged as the row's time text.
     */
    @SerializedName("dated")
    @Expose
    private String dated;

    public String getNotifId() {
        return notifId;
    }

    public void setNotifId(String notifId) {
        this.notifId = notifId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNotiType() {
        return notiType;
    }

    public void setNotiType(String notiType) {
        this.notiType = notiType;
    }

    public String getNotiTitle() {
        return notiTitle;
    }

    public void setNotiTitle(String notiTitle) {
        this.notiTitle = notiTitle;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    public String getNotiSeen() {
        return notiSeen;
    }

    public void setNotiSeen(String notiSeen) {
        this.notiSeen = notiSeen;
    }

    public String getNotiRead() {
        return notiRead;
    }

    public void setNotiRead(String notiRead) {
        this.notiRead = notiRead;
    }

    public String getEmailSent() {
        return emailSent;
    }

    public void setEmailSent(String emailSent) {
        this.emailSent = emailSent;
    }

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getDeletsStatus() {
        return deletsStatus;
    }

    public void setDeletsStatus(String deletsStatus) {
        this.deletsStatus = deletsStatus;
    }
}
