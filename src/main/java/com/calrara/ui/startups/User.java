/*
 * The signed-in user's profile: every field and parcel rule comes from the agent profile it
 * extends, and Gson adds the phone and e-mail verification flags as text.
 */
package com.calrara.ui.startups;

import android.os.Parcel;

import com.calrara.ui.otherAgents.OtherAgent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user: the same record as any other agent's profile, with its verification flags
 * ("1" = verified).
 */
public class User extends OtherAgent {

    @Expose
    @SerializedName("PhoneVerification")
    private String phoneVerification;
    @Expose
    @SerializedName("EmailVerification")
    private String emailVerification;

    protected User(Parcel in) {
        super(in);
    }

    public String getPhoneVerification() {
        return phoneVerification;
    }

    public String getEmailVerification() {
        return emailVerification;
    }

    /**
     * Alias of the inherited getUserDescription; getCompanyLogo returns getAgencyLogo the same
     * way.
     */
    public String getUserDesc() {
        return getUserDescription();
    }

    public String getCompanyLogo() {
        return getAgencyLogo();
    }
}
