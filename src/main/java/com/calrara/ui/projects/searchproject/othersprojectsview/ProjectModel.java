/*
 * Holds one project record as decoded by Gson and carries it between Android components as a
 * Parcelable, together with five nested types: the owner's user details, feature groups and their
 * entries, image groups and their entries, and property detail rows. Gson fills each field from
 * the JSON key named in its @SerializedName, and @Expose only takes effect when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. Parceling is a fixed-order stream: each writeToParcel
 * writes fields in one sequence, and the matching Parcel constructor reads them back in exactly
 * that sequence. Nested lists go through the element type's CREATOR. Every numeric-looking value
 * is kept as a String, so callers parse prices, areas, counters and coordinates themselves.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A flat field bag with no logic beyond accessors and parceling. The only constructor takes a
 * Parcel and is protected, so new instances come from Gson decoding or from CREATOR.
 */
public class ProjectModel implements Parcelable {

    /**
     * Read from the key "id" and kept apart from projId, which comes from "proj_id". The two are
     * separate strings, and nothing here ties one to the other.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("proj_user_id")
    @Expose
    private String projUserId;
    @SerializedName("proj_title")
    @Expose
    private String projTitle;
    @SerializedName("proj_id")
    @Expose
    private String projId;
    @SerializedName("proj_location")
    @Expose
    private String projLocation;
    @SerializedName("proj_city")
    @Expose
    private String projCity;
    @SerializedName("proj_area")
    @Expose
    private String projArea;
    @SerializedName("proj_property_types")
    @Expose
    private String projPropertyTypes;
    /**
     * Price bounds arrive as text, so nothing here checks that they are numeric or that minPrice
     * is at most maxPrice. A caller that compares them must parse them first.
     */
    @SerializedName("min_price")
    @Expose
    private String minPrice;
    @SerializedName("max_price")
    @Expose
    private String maxPrice;
    @SerializedName("proj_desc")
    @Expose
    private String projDesc;
    @SerializedName("proj_thumbnail")
    @Expose
    private String projThumbnail;
    @SerializedName("proj_status")
    @Expose
    private String projStatus;
    @SerializedName("proj_created")
    @Expose
    private String projCreated;
    @SerializedName("phone_1")
    @Expose
    private String phone1;
    @SerializedName("phone_2")
    @Expose
    private String phone2;
    /**
     * Area bounds are strings, like the prices. sizeUnit is a separate string, so formatting code
     * pairs the two itself.
     */
    @SerializedName("min_area")
    @Expose
    private String minArea;
    @SerializedName("max_area")
    @Expose
    private String maxArea;
    @SerializedName("size_unit")
    @Expose
    private String sizeUnit;
    @SerializedName("project_type")
    @Expose
    private String projectType;
    @SerializedName("view_counter")
    @Expose
    private String viewCounter;
    @SerializedName("admin_view")
    @Expose
    private String adminView;
    /**
     * Coordinates are stored as text. A caller that places a map marker has to parse both values
     * and decide what to do when either one is null or empty.
     */
    @SerializedName("project_latitude")
    @Expose
    private String projectLatitude;
    @SerializedName("project_longitude")
    @Expose
    private String projectLongitude;
    @SerializedName("video_link")
    @Expose
    private String videoLink;
    @SerializedName("noc")
    @Expose
    private String noc;
    @SerializedName("project_rank_type")
    @Expose
    private String projectRankType;
    @SerializedName("rank_priority_sort")
    @Expose
    private String rankPrioritySort;
    @SerializedName("rank_type_expiry")
    @Expose
    private String rankTypeExpiry;
    @SerializedName("refresh_credit_used")
    @Expose
    private String refreshCreditUsed;
    @SerializedName("refresh_credit_apply")
    @Expose
    private String refreshCreditApply;
    @SerializedName("refresh_credit_expiry")
    @Expose
    private String refreshCreditExpiry;
    @SerializedName("highlighter_used")
    @Expose
    private String highlighterUsed;
    @SerializedName("highlighter_expiry")
    @Expose
    private String highlighterExpiry;
    /**
     * Stays null when the JSON has no such key. The null survives a parcel round trip, because
     * writeTypedList(null) writes a -1 length and createTypedArrayList turns -1 back into null.
     * Readers of the list must therefore allow for null as well as for an empty list.
     */
    @SerializedName("project_property_detail")
    @Expose
    private List<ProjectPropertyDetail> projectPropertyDetail = null;
    @SerializedName("Images")
    @Expose
    private List<Image> images = null;
    @SerializedName("features")
    @Expose
    private List<Feature> features = null;
    /**
     * A boxed Integer, so "absent" (null) is kept apart from any number. The parcel code stores it
     * with a one-byte presence flag for that reason.
     */
    @SerializedName("saved_project")
    @Expose
    private Integer savedProject;
    /**
     * Nested owner object, parceled through writeParcelable and readParcelable. Those calls also
     * carry a null user through the round trip.
     */
    @SerializedName("user")
    @Expose
    private User user;

    /**
     * Reads fields in the same order that writeToParcel writes them. The stream has no field
     * names, so if a field is added to one method but not the other, every later read shifts. For
     * example, an extra string written after id would land in projUserId, and each later field
     * would move one slot.
     */
    protected ProjectModel(Parcel in) {
        id = in.readString();
        projUserId = in.readString();
        projTitle = in.readString();
        projId = in.readString();
        projLocation = in.readString();
        projCity = in.readString();
        projArea = in.readString();
        projPropertyTypes = in.readString();
        minPrice = in.readString();
        maxPrice = in.readString();
        projDesc = in.readString();
        projThumbnail = in.readString();
        projStatus = in.readString();
        projCreated = in.readString();
        phone1 = in.readString();
        phone2 = in.readString();
        minArea = in.readString();
        maxArea = in.readString();
        sizeUnit = in.readString();
        projectType = in.readString();
        viewCounter = in.readString();
        adminView = in.readString();
        projectLatitude = in.readString();
        projectLongitude = in.readString();
        videoLink = in.readString();
        noc = in.readString();
        projectRankType = in.readString();
        rankPrioritySort = in.readString();
        rankTypeExpiry = in.readString();
        refreshCreditUsed = in.readString();
        refreshCreditApply = in.readString();
        refreshCreditExpiry = in.readString();
        highlighterUsed = in.readString();
        highlighterExpiry = in.readString();
        // Each list is rebuilt by the element class's own CREATOR. These three reads must stay in
        // the same order as the three writeTypedList calls.
        projectPropertyDetail = in.createTypedArrayList(ProjectPropertyDetail.CREATOR);
        images = in.createTypedArrayList(Image.CREATOR);
        features = in.createTypedArrayList(Feature.CREATOR);
        // The presence byte tells which branch follows. A 0 means no int was written, so
        // savedProject becomes null. Any other value means an int comes next; for example, writing
        // savedProject = 3 produces byte 1 and then int 3, which reads back as 3.
        if (in.readByte() == 0) {
            savedProject = null;
        } else {
            savedProject = in.readInt();
        }
        // The User class loader is passed so that readParcelable can resolve the class name
        // written by writeParcelable and find User.CREATOR.
        user = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * Android unparcels by reflecting on a public static field named CREATOR, so this field must
     * keep that name and modifier. createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<ProjectModel> CREATOR = new Creator<ProjectModel>() {
        @Override
        public ProjectModel createFromParcel(Parcel in) {
            return new ProjectModel(in);
        }

        @Override
        public ProjectModel[] newArray(int size) {
            return new ProjectModel[size];
        }
    };

    /**
     * The accessors below only read or replace fields. No setter validates its input, so any
     * string, including null or empty, is stored as given.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjUserId() {
        return projUserId;
    }

    public void setProjUserId(String projUserId) {
        this.projUserId = projUserId;
    }

    public String getProjTitle() {
        return projTitle;
    }

    public void setProjTitle(String projTitle) {
        this.projTitle = projTitle;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getProjLocation() {
        return projLocation;
    }

    public void setProjLocation(String projLocation) {
        this.projLocation = projLocation;
    }

    public String getProjCity() {
        return projCity;
    }

    public void setProjCity(String projCity) {
        this.projCity = projCity;
    }

    public String getProjArea() {
        return projArea;
    }

    public void setProjArea(String projArea) {
        this.projArea = projArea;
    }

    public String getProjPropertyTypes() {
        return projPropertyTypes;
    }

    public void setProjPropertyTypes(String projPropertyTypes) {
        this.projPropertyTypes = projPropertyTypes;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getProjDesc() {
        return projDesc;
    }

    public void setProjDesc(String projDesc) {
        this.projDesc = projDesc;
    }

    public String getProjThumbnail() {
        return projThumbnail;
    }

    public void setProjThumbnail(String projThumbnail) {
        this.projThumbnail = projThumbnail;
    }

    public String getProjStatus() {
        return projStatus;
    }

    public void setProjStatus(String projStatus) {
        this.projStatus = projStatus;
    }

    public String getProjCreated() {
        return projCreated;
    }

    public void setProjCreated(String projCreated) {
        this.projCreated = projCreated;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getMinArea() {
        return minArea;
    }

    public void setMinArea(String minArea) {
        this.minArea = minArea;
    }

    public String getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(String maxArea) {
        this.maxArea = maxArea;
    }

    public String getSizeUnit() {
        return sizeUnit;
    }

    public void setSizeUnit(String sizeUnit) {
        this.sizeUnit = sizeUnit;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getViewCounter() {
        return viewCounter;
    }

    public void setViewCounter(String viewCounter) {
        this.viewCounter = viewCounter;
    }

    public String getAdminView() {
        return adminView;
    }

    public void setAdminView(String adminView) {
        this.adminView = adminView;
    }

    public String getProjectLatitude() {
        return projectLatitude;
    }

    public void setProjectLatitude(String projectLatitude) {
        this.projectLatitude = projectLatitude;
    }

    public String getProjectLongitude() {
        return projectLongitude;
    }

    public void setProjectLongitude(String projectLongitude) {
        this.projectLongitude = projectLongitude;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getNoc() {
        return noc;
    }

    public void setNoc(String noc) {
        this.noc = noc;
    }

    public String getProjectRankType() {
        return projectRankType;
    }

    public void setProjectRankType(String projectRankType) {
        this.projectRankType = projectRankType;
    }

    public String getRankPrioritySort() {
        return rankPrioritySort;
    }

    public void setRankPrioritySort(String rankPrioritySort) {
        this.rankPrioritySort = rankPrioritySort;
    }

    public String getRankTypeExpiry() {
        return rankTypeExpiry;
    }

    public void setRankTypeExpiry(String rankTypeExpiry) {
        this.rankTypeExpiry = rankTypeExpiry;
    }

    public String getRefreshCreditUsed() {
        return refreshCreditUsed;
    }

    public void setRefreshCreditUsed(String refreshCreditUsed) {
        this.refreshCreditUsed = refreshCreditUsed;
    }

    public String getRefreshCreditApply() {
        return refreshCreditApply;
    }

    public void setRefreshCreditApply(String refreshCreditApply) {
        this.refreshCreditApply = refreshCreditApply;
    }

    public String getRefreshCreditExpiry() {
        return refreshCreditExpiry;
    }

    public void setRefreshCreditExpiry(String refreshCreditExpiry) {
        this.refreshCreditExpiry = refreshCreditExpiry;
    }

    public String getHighlighterUsed() {
        return highlighterUsed;
    }

    public void setHighlighterUsed(String highlighterUsed) {
        this.highlighterUsed = highlighterUsed;
    }

    public String getHighlighterExpiry() {
        return highlighterExpiry;
    }

    public void setHighlighterExpiry(String highlighterExpiry) {
        this.highlighterExpiry = highlighterExpiry;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through it change this
     * object. The result may be null when the JSON had no such key.
     */
    public List<ProjectPropertyDetail> getProjectPropertyDetail() {
        return projectPropertyDetail;
    }

    public void setProjectPropertyDetail(List<ProjectPropertyDetail> projectPropertyDetail) {
        this.projectPropertyDetail = projectPropertyDetail;
    }

    /**
     * Groups of images, each with its own type and inner list. Like the other list getters, it
     * returns the live reference or null.
     */
    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    /**
     * May return null. Assigning the result straight to an int auto-unboxes it and throws
     * NullPointerException when the value is absent.
     */
    public Integer getSavedProject() {
        return savedProject;
    }

    public void setSavedProject(Integer savedProject) {
        this.savedProject = savedProject;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format that the Parcel constructor reads back. Strings come
     * first, in declaration order, then the three typed lists, then the flagged savedProject, then
     * user.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(projUserId);
        dest.writeString(projTitle);
        dest.writeString(projId);
        dest.writeString(projLocation);
        dest.writeString(projCity);
        dest.writeString(projArea);
        dest.writeString(projPropertyTypes);
        dest.writeString(minPrice);
        dest.writeString(maxPrice);
        dest.writeString(projDesc);
        dest.writeString(projThumbnail);
        dest.writeString(projStatus);
        dest.writeString(projCreated);
        dest.writeString(phone1);
        dest.writeString(phone2);
        dest.writeString(minArea);
        dest.writeString(maxArea);
        dest.writeString(sizeUnit);
        dest.writeString(projectType);
        dest.writeString(viewCounter);
        dest.writeString(adminView);
        dest.writeString(projectLatitude);
        dest.writeString(projectLongitude);
        dest.writeString(videoLink);
        dest.writeString(noc);
        dest.writeString(projectRankType);
        dest.writeString(rankPrioritySort);
        dest.writeString(rankTypeExpiry);
        dest.writeString(refreshCreditUsed);
        dest.writeString(refreshCreditApply);
        dest.writeString(refreshCreditExpiry);
        dest.writeString(highlighterUsed);
        dest.writeString(highlighterExpiry);
        // Each element is written by its own writeToParcel. A null list is written as length -1,
        // so it reads back as null rather than as an empty list.
        dest.writeTypedList(projectPropertyDetail);
        dest.writeTypedList(images);
        dest.writeTypedList(features);
        // One flag byte is written before the optional int. The reader checks this byte to decide
        // whether an int follows, so removing it would shift the user data that comes next.
        if (savedProject == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(savedProject);
        }
        // Writes the user's class name followed by its contents, passing the caller's flags on. A
        // null user is written as a null marker that readParcelable returns as null.
        dest.writeParcelable(user, flags);
    }

    /**
     * Owner details attached to a project, decoded from the nested "user" object. It is parceled
     * as six strings in a fixed order.
     */
    public static class User implements Parcelable {

        @SerializedName("f_name")
        @Expose
        private String fName;
        @SerializedName("l_name")
        @Expose
        private String lName;
        @SerializedName("Email")
        @Expose
        private String email;
        @SerializedName("logo_pic")
        @Expose
        private String logoPic;
        @SerializedName("Phone")
        @Expose
        private String phone;
        @SerializedName("user_desc")
        @Expose
        private String userDesc;

        /**
         * Reads the six strings in the order that User.writeToParcel writes them. Reordering
         * either side swaps values between fields without any error.
         */
        protected User(Parcel in) {
            fName = in.readString();
            lName = in.readString();
            email = in.readString();
            logoPic = in.readString();
            phone = in.readString();
            userDesc = in.readString();
        }

        /**
         * Public static CREATOR that Android looks up reflectively when unparceling a User.
         * ProjectModel's readParcelable call reaches it this way.
         */
        public static final Creator<User> CREATOR = new Creator<User>() {
            @Override
            public User createFromParcel(Parcel in) {
                return new User(in);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };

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

        public String getUserDesc() {
            return userDesc;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fName);
            dest.writeString(lName);
            dest.writeString(email);
            dest.writeString(logoPic);
            dest.writeString(phone);
            dest.writeString(userDesc);
        }
    }

    /**
     * A named group of feature entries: one type string plus a list of FeatureList items. It
     * appears in ProjectModel.features.
     */
    public static class Feature implements Parcelable {

        @SerializedName("feature_type")
        @Expose
        private String featureType;
        @SerializedName("feature_list")
        @Expose
        private List<FeatureList> featureList = null;

        /**
         * Reads the type string first and then the entry list, mirroring Feature.writeToParcel. A
         * null featureList comes back as null.
         */
        protected Feature(Parcel in) {
            featureType = in.readString();
            featureList = in.createTypedArrayList(FeatureList.CREATOR);
        }

        /**
         * Used by ProjectModel's createTypedArrayList call to rebuild each Feature element.
         */
        public static final Creator<Feature> CREATOR = new Creator<Feature>() {
            @Override
            public Feature createFromParcel(Parcel in) {
                return new Feature(in);
            }

            @Override
            public Feature[] newArray(int size) {
                return new Feature[size];
            }
        };

        public String getFeatureType() {
            return featureType;
        }

        public void setFeatureType(String featureType) {
            this.featureType = featureType;
        }

        /**
         * Returns the live list reference, or null when the JSON group had no "feature_list".
         */
        public List<FeatureList> getFeatureList() {
            return featureList;
        }

        public void setFeatureList(List<FeatureList> featureList) {
            this.featureList = featureList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(featureType);
            dest.writeTypedList(featureList);
        }
    }

    /**
     * One feature entry with an id, a name, a separate featureId and a type. This is the only
     * nested type here with a public constructor, so code can build entries directly, not only
     * through Gson or a Parcel.
     */
    public static class FeatureList implements Parcelable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("feature_name")
        @Expose
        private String featureName;

        /**
         * Kept apart from id ("id") and read from "feature_id". The two are separate fields with
         * no link enforced here.
         */
        @SerializedName("feature_id")
        @Expose
        private String featureId;
        @SerializedName("feature_type")
        @Expose
        private String featureType;


        /**
         * Sets only the name and the type. id and featureId stay null, and when parceled they are
         * written and read back as null strings.
         */
        public FeatureList(String featureName, String featureType) {
            this.featureName = featureName;
            this.featureType = featureType;
        }

        /**
         * Reads id, featureName, featureId and featureType in the same order that writeToParcel
         * writes them.
         */
        protected FeatureList(Parcel in) {
            id = in.readString();
            featureName = in.readString();
            featureId = in.readString();
            featureType = in.readString();
        }


        /**
         * Used by Feature's Parcel constructor through createTypedArrayList to rebuild each entry.
         */
        public static final Creator<FeatureList> CREATOR = new Creator<FeatureList>() {
            @Override
            public FeatureList createFromParcel(Parcel in) {
                return new FeatureList(in);
            }

            @Override
            public FeatureList[] newArray(int size) {
                return new FeatureList[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFeatureName() {
            return featureName;
        }

        public void setFeatureName(String featureName) {
            this.featureName = featureName;
        }

        public String getFeatureId() {
            return featureId;
        }

        public void setFeatureId(String featureId) {
            this.featureId = featureId;
        }

        public String getFeatureType() {
            return featureType;
        }

        public void setFeatureType(String featureType) {
            this.featureType = featureType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(featureName);
            dest.writeString(featureId);
            dest.writeString(featureType);
        }
    }

    /**
     * A group of project images under one type string. It appears in ProjectModel.images and is
     * decoded from the "Images" key.
     */
    public static class Image implements Parcelable {

        @SerializedName("image_type")
        @Expose
        private String imageType;
        @SerializedName("project_images_list")
        @Expose
        private List<ProjectImagesList> projectImagesList = null;

        /**
         * Type first, then the typed list through ProjectImagesList.CREATOR, matching the write
         * order in writeToParcel.
         */
        protected Image(Parcel in) {
            imageType = in.readString();
            projectImagesList = in.createTypedArrayList(ProjectImagesList.CREATOR);
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        /**
         * Returns the live list reference, or null when the JSON group had no
         * "project_images_list".
         */
        public List<ProjectImagesList> getProjectImagesList() {
            return projectImagesList;
        }

        public void setProjectImagesList(List<ProjectImagesList> projectImagesList) {
            this.projectImagesList = projectImagesList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageType);
            dest.writeTypedList(projectImagesList);
        }
    }


    /**
     * One image entry, holding three strings: id, a title and a name.
     */
    public static class ProjectImagesList implements Parcelable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("image_title")
        @Expose
        private String imageTitle;
        @SerializedName("image_name")
        @Expose
        private String imageName;

        /**
         * Reads id, imageTitle and imageName in the order that writeToParcel writes them.
         */
        protected ProjectImagesList(Parcel in) {
            id = in.readString();
            imageTitle = in.readString();
            imageName = in.readString();
        }

        /**
         * Used by Image's Parcel constructor to rebuild each list element.
         */
        public static final Creator<ProjectImagesList> CREATOR = new Creator<ProjectImagesList>() {
            @Override
            public ProjectImagesList createFromParcel(Parcel in) {
                return new ProjectImagesList(in);
            }

            @Override
            public ProjectImagesList[] newArray(int size) {
                return new ProjectImagesList[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageTitle() {
            return imageTitle;
        }

        public void setImageTitle(String imageTitle) {
            this.imageTitle = imageTitle;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(imageTitle);
            dest.writeString(imageName);
        }
    }

    /**
     * One property row inside a project, holding area and price bounds, a unit, room counts and a
     * status, all as strings. It appears in ProjectModel.projectPropertyDetail.
     */
    public static class ProjectPropertyDetail implements Parcelable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("property_heading")
        @Expose
        private String propertyHeading;
        /**
         * These area bounds are separate from ProjectModel's minArea and maxArea, which describe
         * the project as a whole. Nothing here checks that the two sets agree.
         */
        @SerializedName("property_min_area")
        @Expose
        private String propertyMinArea;
        @SerializedName("property_max_area")
        @Expose
        private String propertyMaxArea;
        @SerializedName("unit_size")
        @Expose
        private String unitSize;
        @SerializedName("property_min_price")
        @Expose
        private String propertyMinPrice;
        @SerializedName("property_max_price")
        @Expose
        private String propertyMaxPrice;
        /**
         * Room counts are stored as text, so callers parse them before doing any arithmetic or
         * comparison.
         */
        @SerializedName("bedrooms")
        @Expose
        private String bedrooms;
        @SerializedName("bathrooms")
        @Expose
        private String bathrooms;

        @SerializedName("proj_property_status")
        @Expose
        private String projPropertyStatus;

        /**
         * Reads the ten strings in exactly the order that writeToParcel writes them. Because every
         * field is a String, a mismatch in order would not raise an error; it would quietly move
         * values between fields.
         */
        protected ProjectPropertyDetail(Parcel in) {
            id = in.readString();
            propertyHeading = in.readString();
            propertyMinArea = in.readString();
            propertyMaxArea = in.readString();
            unitSize = in.readString();
            propertyMinPrice = in.readString();
            propertyMaxPrice = in.readString();
            bedrooms = in.readString();
            bathrooms = in.readString();
            projPropertyStatus = in.readString();
        }

        /**
         * Used by ProjectModel's Parcel constructor through createTypedArrayList to rebuild each
         * property row.
         */
        public static final Creator<ProjectPropertyDetail> CREATOR = new Creator<ProjectPropertyDetail>() {
            @Override
            public ProjectPropertyDetail createFromParcel(Parcel in) {
                return new ProjectPropertyDetail(in);
            }

            @Override
            public ProjectPropertyDetail[] newArray(int size) {
                return new ProjectPropertyDetail[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPropertyHeading() {
            return propertyHeading;
        }

        public void setPropertyHeading(String propertyHeading) {
            this.propertyHeading = propertyHeading;
        }

        public String getPropertyMinArea() {
            return propertyMinArea;
        }

        public void setPropertyMinArea(String propertyMinArea) {
            this.propertyMinArea = propertyMinArea;
        }

        public String getPropertyMaxArea() {
            return propertyMaxArea;
        }

        public void setPropertyMaxArea(String propertyMaxArea) {
            this.propertyMaxArea = propertyMaxArea;
        }

        public String getUnitSize() {
            return unitSize;
        }

        public void setUnitSize(String unitSize) {
            this.unitSize = unitSize;
        }

        public String getPropertyMinPrice() {
            return propertyMinPrice;
        }

        public void setPropertyMinPrice(String propertyMinPrice) {
            this.propertyMinPrice = propertyMinPrice;
        }

        public String getPropertyMaxPrice() {
            return propertyMaxPrice;
        }

        public void setPropertyMaxPrice(String propertyMaxPrice) {
            this.propertyMaxPrice = propertyMaxPrice;
        }

        public String getBedrooms() {
            return bedrooms;
        }

        public void setBedrooms(String bedrooms) {
            this.bedrooms = bedrooms;
        }

        public String getBathrooms() {
            return bathrooms;
        }

        public void setBathrooms(String bathrooms) {
            this.bathrooms = bathrooms;
        }

        public String getProjPropertyStatus() {
            return projPropertyStatus;
        }

        public void setProjPropertyStatus(String projPropertyStatus) {
            this.projPropertyStatus = projPropertyStatus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(propertyHeading);
            dest.writeString(propertyMinArea);
            dest.writeString(propertyMaxArea);
            dest.writeString(unitSize);
            dest.writeString(propertyMinPrice);
            dest.writeString(propertyMaxPrice);
            dest.writeString(bedrooms);
            dest.writeString(bathrooms);
            dest.writeString(projPropertyStatus);
        }
    }
}
