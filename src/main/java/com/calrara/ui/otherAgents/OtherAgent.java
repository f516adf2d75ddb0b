/*
 * Holds one agent or agency profile as a flat set of strings and nullable integers. Gson fills it
 * from the JSON keys named in the @SerializedName annotations, and plain getters and setters read
 * or change it. The object can also be flattened into an Android Parcel by writeToParcel and
 * rebuilt by CREATOR, which calls the Parcel constructor. Those two must write and read the same
 * values in the same order, since a Parcel stores no field names. Nothing is validated or derived
 * here: every accessor returns or stores the field as it is, null included.
 */
package com.calrara.ui.otherAgents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherAgent implements Parcelable {

    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("f_name")
    private String fName;
    @Expose
    @SerializedName("l_name")
    private String lName;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("logo_pic")
    private String logoPic;
    @Expose
    @SerializedName("Phone")
    private String phone;
    @Expose
    @SerializedName("Role")
    private String role;
    @Expose
    @SerializedName("address_1")
    private String address1;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("agents_deal_cities")
    private String agentsDealCities;
    @Expose
    @SerializedName("agents_deal_areas")
    private String agentsDealAreas;
    @Expose
    @SerializedName("company")
    private String company;
    @Expose
    @SerializedName("agency_type")
    private String agencyType;
    @Expose
    @SerializedName("feature")
    private String feature;
    @Expose
    @SerializedName("agency_phone")
    private String agencyPhone;
    @Expose
    @SerializedName("agency_desc")
    private String agencyDesc;
    @Expose
    @SerializedName("agency_email")
    private String agencyEmail;
    @Expose
    @SerializedName("signup_mode")
    private String signupMode;
    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("user_desc")
    private String userDescription;
    @Expose
    @SerializedName("developer_profile")
    private String developerProfile;
    @Expose
    @SerializedName("user_rank_type")
    private String userRankType;
    @Expose
    @SerializedName("parent_company_id")
    private String parentCompanyId;
    @Expose
    @SerializedName("account_type")
    private String accountType;
    /**
     * The counts are boxed Integer, so a key absent from the JSON leaves the field null rather
     * than 0. The Parcel code keeps that difference with a presence byte before each count.
     */
    @Expose
    @SerializedName("sale")
    private Integer sale;
    @Expose
    @SerializedName("wanted")
    private Integer wanted;
    @Expose
    @SerializedName("rent")
    private Integer rent;
    @Expose
    @SerializedName("total_properties")
    private Integer totalProperties;
    @Expose
    @SerializedName("sold_properties")
    private Integer soldProperties;
    @Expose
    @SerializedName("saved_agent")
    private Integer savedAgent;

    /**
     * Gson fills the fields from fax through serviceAreas, but writeToParcel does not write them
     * and the Parcel constructor does not read them. An instance rebuilt from a Parcel therefore
     * has all ten of them null.
     */
    @Expose
    @SerializedName("fax")
    private String fax;
    @Expose
    @SerializedName("website")
    private String website;
    @Expose
    @SerializedName("about_blog")
    private String aboutBlog;
    @Expose
    @SerializedName("license")
    private String license;
    @Expose
    @SerializedName("facebook")
    private String facebook;
    @Expose
    @SerializedName("twitter")
    private String twitter;
    @Expose
    @SerializedName("linkedin")
    private String linkedin;
    @Expose
    @SerializedName("instagram")
    private String instagram;
    @Expose
    @SerializedName("pinterset")
    private String pinterset;
    @Expose
    @SerializedName("service_areas")
    private String serviceAreas;

    /**
     * Filled from the JSON key company_logo. In the Parcel stream it sits between savedAgent and
     * totalProjects rather than with the other strings.
     */
    @Expose
    @SerializedName("company_logo")
    private String agencyLogo;
    @Expose
    @SerializedName("total_projects")
    private Integer totalProjects;
    @Expose
    @SerializedName("sold_projects")
    private Integer soldProjects;

    /**
     * Rebuilds the object from a Parcel written by writeToParcel, reading values strictly in write
     * order: 25 strings, six flag-prefixed counts, agencyLogo, then two more flag-prefixed counts.
     * Reading one value too many or too few shifts every later value onto the wrong field, or
     * reads past the data.
     */
    protected OtherAgent(Parcel in) {
        // readString gives back null wherever writeString was given null, so string fields need no
        // flag of their own.
        userId = in.readString();
        fName = in.readString();
        lName = in.readString();
        email = in.readString();
        logoPic = in.readString();
        phone = in.readString();
        role = in.readString();
        address1 = in.readString();
        city = in.readString();
        country = in.readString();
        agentsDealCities = in.readString();
        agentsDealAreas = in.readString();
        company = in.readString();
        agencyType = in.readString();
        feature = in.readString();
        agencyPhone = in.readString();
        agencyDesc = in.readString();
        agencyEmail = in.readString();
        signupMode = in.readString();
        status = in.readString();
        userDescription = in.readString();
        developerProfile = in.readString();
        userRankType = in.readString();
        parentCompanyId = in.readString();
        accountType = in.readString();
        // Each nullable count is preceded by a flag byte. A 0 means the value was null and no int
        // follows, so readInt must not be called. Any other byte means an int follows. For
        // example, sale = 12 travels as byte 1 then int 12, and sale = null travels as the single
        // byte 0.
        if (in.readByte() == 0) {
            sale = null;
        } else {
            sale = in.readInt();
        }
        if (in.readByte() == 0) {
            wanted = null;
        } else {
            wanted = in.readInt();
        }
        if (in.readByte() == 0) {
            rent = null;
        } else {
            rent = in.readInt();
        }
        if (in.readByte() == 0) {
            totalProperties = null;
        } else {
            totalProperties = in.readInt();
        }
        if (in.readByte() == 0) {
            soldProperties = null;
        } else {
            soldProperties = in.readInt();
        }
        if (in.readByte() == 0) {
            savedAgent = null;
        } else {
            savedAgent = in.readInt();
        }
        // A plain string read between the two groups of counts, matching its position in
        // writeToParcel.
        agencyLogo = in.readString();
        if (in.readByte() == 0) {
            totalProjects = null;
        } else {
            totalProjects = in.readInt();
        }
        if (in.readByte() == 0) {
            soldProjects = null;
        } else {
            soldProjects = in.readInt();
        }
    }

    /**
     * Writes values in exactly the order the Parcel constructor reads them; the flags argument is
     * not used. writeString accepts null, but writeInt takes a primitive, and unboxing a null
     * Integer would throw NullPointerException. That is why each count is guarded by a 0/1
     * presence byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(fName);
        dest.writeString(lName);
        dest.writeString(email);
        dest.writeString(logoPic);
        dest.writeString(phone);
        dest.writeString(role);
        dest.writeString(address1);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(agentsDealCities);
        dest.writeString(agentsDealAreas);
        dest.writeString(company);
        dest.writeString(agencyType);
        dest.writeString(feature);
        dest.writeString(agencyPhone);
        dest.writeString(agencyDesc);
        dest.writeString(agencyEmail);
        dest.writeString(signupMode);
        dest.writeString(status);
        dest.writeString(userDescription);
        dest.writeString(developerProfile);
        dest.writeString(userRankType);
        dest.writeString(parentCompanyId);
        dest.writeString(accountType);
        if (sale == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Reached only when sale is non-null, so unboxing for writeInt cannot throw. The same
            // pattern repeats for each count below.
            dest.writeInt(sale);
        }
        if (wanted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(wanted);
        }
        if (rent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rent);
        }
        if (totalProperties == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalProperties);
        }
        if (soldProperties == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(soldProperties);
        }
        if (savedAgent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(savedAgent);
        }
        // A field added to the stream must go in at the same position in the Parcel constructor,
        // or every later value is read into the wrong field.
        dest.writeString(agencyLogo);
        if (totalProjects == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalProjects);
        }
        if (soldProjects == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(soldProjects);
        }
    }

    /**
     * Returns 0 because the flattened form holds only strings, bytes and ints. It contains no file
     * descriptors, so the CONTENTS_FILE_DESCRIPTOR bit is not set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcel machinery looks up this public static field by name to rebuild OtherAgent
     * instances, for example from Intent extras or Bundles.
     */
    public static final Creator<OtherAgent> CREATOR = new Creator<OtherAgent>() {
        @Override
        public OtherAgent createFromParcel(Parcel in) {
            // Hands the Parcel straight to the protected constructor, which consumes exactly the
            // values writeToParcel produced.
            return new OtherAgent(in);
        }

        @Override
        public OtherAgent[] newArray(int size) {
            return new OtherAgent[size];
        }
    };

    /**
     * The accessors below store and return references directly, with no checks or copies of their
     * own. A null from the JSON or the Parcel therefore comes back as null.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getLName() {
        return lName;
    }

    public void setLName(String lName) {
        this.lName = lName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAgentsDealCities() {
        return agentsDealCities;
    }

    public void setAgentsDealCities(String agentsDealCities) {
        this.agentsDealCities = agentsDealCities;
    }

    public String getAgentsDealAreas() {
        return agentsDealAreas;
    }

    public void setAgentsDealAreas(String agentsDealAreas) {
        this.agentsDealAreas = agentsDealAreas;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAgencyType() {
        return agencyType;
    }

    public void setAgencyType(String agencyType) {
        this.agencyType = agencyType;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getAgencyPhone() {
        return agencyPhone;
    }

    public void setAgencyPhone(String agencyPhone) {
        this.agencyPhone = agencyPhone;
    }

    public String getAgencyDesc() {
        return agencyDesc;
    }

    public void setAgencyDesc(String agencyDesc) {
        this.agencyDesc = agencyDesc;
    }

    public String getAgencyEmail() {
        return agencyEmail;
    }

    public void setAgencyEmail(String agencyEmail) {
        this.agencyEmail = agencyEmail;
    }

    public String getSignupMode() {
        return signupMode;
    }

    public void setSignupMode(String signupMode) {
        this.signupMode = signupMode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns null when the sale key was missing from the JSON or the Parcel flag was 0. A caller
     * that unboxes to int must check for null first, or it gets a NullPointerException.
     */
    public Integer getSale() {
        return sale;
    }

    public void setSale(Integer sale) {
        this.sale = sale;
    }

    public Integer getWanted() {
        return wanted;
    }

    public void setWanted(Integer wanted) {
        this.wanted = wanted;
    }

    public Integer getRent() {
        return rent;
    }

    public void setRent(Integer rent) {
        this.rent = rent;
    }

    public Integer getTotalProperties() {
        return totalProperties;
    }

    public void setTotalProperties(Integer totalProperties) {
        this.totalProperties = totalProperties;
    }

    /**
     * Nullable like the other counts, so an unboxing caller needs the same null check as for
     * getSale.
     */
    public Integer getSavedAgent() {
        return savedAgent;
    }

    public void setSavedAgent(Integer savedAgent) {
        this.savedAgent = savedAgent;
    }

    public String getAgencyLogo() {
        return agencyLogo;
    }

    public void setAgencyLogo(String agencyLogo) {
        this.agencyLogo = agencyLogo;
    }

    public Integer getTotalProjects() {
        return totalProjects;
    }

    public void setTotalProjects(Integer totalProjects) {
        this.totalProjects = totalProjects;
    }

    /**
     * Carried through the Parcel with a presence byte, so null survives a round trip rather than
     * turning into 0.
     */
    public Integer getSoldProperties() {
        return soldProperties;
    }

    public void setSoldProperties(Integer soldProperties) {
        this.soldProperties = soldProperties;
    }

    /**
     * The last value in the Parcel stream. It comes back null when its flag byte was 0.
     */
    public Integer getSoldProjects() {
        return soldProjects;
    }

    public void setSoldProjects(Integer soldProjects) {
        this.soldProjects = soldProjects;
    }

    /**
     * userDescription and developerProfile are among the strings written to the Parcel, so their
     * values survive a round trip.
     */
    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getDeveloperProfile() {
        return developerProfile;
    }

    public void setDeveloperProfile(String developerProfile) {
        this.developerProfile = developerProfile;
    }

    /**
     * Always null on an instance rebuilt from a Parcel, because fax is not part of the Parcel
     * stream. The same holds for every getter from here through getServiceAreas.
     */
    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAboutBlog() {
        return aboutBlog;
    }

    public void setAboutBlog(String aboutBlog) {
        this.aboutBlog = aboutBlog;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getPinterset() {
        return pinterset;
    }

    public void setPinterset(String pinterset) {
        this.pinterset = pinterset;
    }

    public String getServiceAreas() {
        return serviceAreas;
    }

    public void setServiceAreas(String serviceAreas) {
        this.serviceAreas = serviceAreas;
    }

    /**
     * Unlike fax and the fields after it, accountType, parentCompanyId and userRankType are
     * written to and read from the Parcel, so these three keep their values across a round trip.
     */
    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getParentCompanyId() {
        return parentCompanyId;
    }

    public void setParentCompanyId(String parentCompanyId) {
        this.parentCompanyId = parentCompanyId;
    }

    public String getUserRankType() {
        return userRankType;
    }

    public void setUserRankType(String userRankType) {
        this.userRankType = userRankType;
    }
}
