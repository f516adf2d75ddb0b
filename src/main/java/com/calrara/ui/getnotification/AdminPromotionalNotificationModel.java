/*
 * Holds one promotional notification as Gson reads it from JSON, with every field a string tied to
 * its JSON key by SerializedName and plain getters and setters that do no checks.
 * AdminsPromotionalNotificationHistoryAdapter reads the image, dates, type, title, description and
 * redirect link to fill either an image card or a text card.
 */
package com.calrara.ui.getnotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminPromotionalNotificationModel {
    /**
     * SerializedName ties each field to its JSON key. Expose only takes effect when the Gson
     * instance is built with excludeFieldsWithoutExposeAnnotation.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("target_event")
    @Expose
    private String targetEvent;

    @SerializedName("target_users")
    @Expose
    private String targetUsers;

    /**
     * The adapter shows a text card when this equals the empty string. Otherwise it appends the
     * trimmed value to a fixed image path and loads it. The adapter calls equals on it, so it must
     * not be null there.
     */
    @SerializedName("noti_img")
    @Expose
    private String notiImg;

    @SerializedName("noti_title_m")
    @Expose
    private String notiTitleM;

    @SerializedName("noti_id_m")
    @Expose
    private String notiIdM;

    @SerializedName("noti_type_m")
    @Expose
    private String notiTypeM;

    @SerializedName("noti_description")
    @Expose
    private String notiDescription;

    /**
     * The adapter only shows this as text in the text card; nothing here opens it.
     */
    @SerializedName("redirect_link_m")
    @Expose
    private String redirectLinkM;

    /**
     * The adapter shows only the text before the first space, so a value with a time part after a
     * space shows without it, and a value with no space shows whole.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;

    /**
     * Trimmed the same way as startDate before it is shown.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;

    @SerializedName("multi_status")
    @Expose
    private String multiStatus;

    @SerializedName("dated")
    @Expose
    private String dated;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetEvent() {
        return targetEvent;
    }

    public void setTargetEvent(String targetEvent) {
        this.targetEvent = targetEvent;
    }

    public String getTargetUsers() {
        return targetUsers;
    }

    public void setTargetUsers(String targetUsers) {
        this.targetUsers = targetUsers;
    }

    public String getNotiIdM() {
        return notiIdM;
    }

    public void setNotiIdM(String notiIdM) {
        this.notiIdM = notiIdM;
    }

    public String getNotiTypeM() {
        return notiTypeM;
    }

    public void setNotiTypeM(String notiTypeM) {
        this.notiTypeM = notiTypeM;
    }

    public String getNotiTitleM() {
        return notiTitleM;
    }

    public void setNotiTitleM(String notiTitleM) {
        this.notiTitleM = notiTitleM;
    }

    public String getRedirectLinkM() {
        return redirectLinkM;
    }

    public void setRedirectLinkM(String redirectLinkM) {
        this.redirectLinkM = redirectLinkM;
    }

    public String getNotiImg() {
        return notiImg;
    }

    public void setNotiImg(String notiImg) {
        this.notiImg = notiImg;
    }

    public String getNotiDescription() {
        return notiDescription;
    }

    public void setNotiDescription(String notiDescription) {
        this.notiDescription = notiDescription;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getMultiStatus() {
        return multiStatus;
    }

    public void setMultiStatus(String multiStatus) {
        this.multiStatus = multiStatus;
    }
}
