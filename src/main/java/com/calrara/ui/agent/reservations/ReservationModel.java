/*
 * Holds one reservation read from a JSON reply by Gson: each field is filled from the key named in
 * its @SerializedName, there is no constructor or setter, and the getters return the values as
 * read.
 */
package com.calrara.ui.agent.reservations;

import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reservation of a project's property: who sent it, the project and its developer, the
 * reserved property (the project's own property detail record) and the status ("pending",
 * "accepted", "rejected", "deleted"). Keys follow the fields of reserveProjectProperty.
 */
public class ReservationModel {

    @SerializedName("reserve_id")
    @Expose
    private String reserveId;
    /**
     * Kept as the raw string from the reply; no date parsing happens here.
     */
    @SerializedName("reserve_date")
    @Expose
    private String reserveDate;
    /**
     * Raw text from the reply; a key missing from the JSON leaves this field, like any other,
     * null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("project_id")
    @Expose
    private String projectId;
    @SerializedName("proj_title")
    @Expose
    private String projTitle;
    @SerializedName("proj_logo")
    @Expose
    private String projLogo;
    @SerializedName("sender_name")
    @Expose
    private String senderName;
    @SerializedName("sender_email")
    @Expose
    private String senderEmail;
    @SerializedName("sender_phone")
    @Expose
    private String senderPhone;
    /**
     * Read from the key message, not sender_message.
     */
    @SerializedName("message")
    @Expose
    private String senderMessage;
    @SerializedName("developer_name")
    @Expose
    private String developerName;
    @SerializedName("developer_email")
    @Expose
    private String developerEmail;
    @SerializedName("developer_phone")
    @Expose
    private String developerPhone;
    /**
     * A nested JSON object parsed into ProjectModel.ProjectPropertyDetail; it is null when the key
     * is missing or holds null.
     */
    @SerializedName("property_detail")
    @Expose
    private ProjectModel.ProjectPropertyDetail propertyDetail;

    public String getReserveId() {
        return reserveId;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public String getStatus() {
        return status;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjTitle() {
        return projTitle;
    }

    public String getProjLogo() {
        return projLogo;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getSenderMessage() {
        return senderMessage;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getDeveloperEmail() {
        return developerEmail;
    }

    public String getDeveloperPhone() {
        return developerPhone;
    }

    public ProjectModel.ProjectPropertyDetail getPropertyDetail() {
        return propertyDetail;
    }
}
