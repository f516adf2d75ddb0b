/*
 * Carries one property listing that Gson fills from JSON through the @SerializedName keys, and
 * that Android passes between components as a Parcelable. Gson and the parcel methods are two
 * separate paths into the same fields. writeToParcel and the Parcel constructor form a pair that
 * must stay in step: draftid as an int first, then 47 strings in a fixed order, then the images
 * list and the floor-plans list. The nested FloorPlan and Image types each wrap a single img
 * string and parcel it the same way, so the outer class can rebuild both lists through their
 * CREATORs.
 */
package com.calrara.ui.agent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every listing value except draftid is kept as the raw string from JSON, including numeric ones
 * such as price, bedrooms, view_counter and the coordinates, so any arithmetic or comparison needs
 * parsing by the caller, and a null field means the key was missing or null.
 */
public class AgentOwnListingModel implements Parcelable {

    private int draftid;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("listing_id")
    private String listingId;
    @Expose
    @SerializedName("clean_url_slug")
    private String cleanUrlSlug;
    @Expose
    @SerializedName("listing_title")
    private String listingTitle;
    @Expose
    @SerializedName("listing_type")
    private String listingType;
    @Expose
    @SerializedName("property_type")
    private String propertyType;
    @Expose
    @SerializedName("property_sub_type")
    private String propertySubType;
    @Expose
    @SerializedName("bedrooms")
    private String bedrooms;
    @Expose
    @SerializedName("washrooms")
    private String washrooms;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("address_show")
    private String addressShow;
    @Expose
    @SerializedName("area")
    private String area;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("phone_2")
    private String phone2;
    @Expose
    @SerializedName("property_size")
    private String propertySize;
    @Expose
    @SerializedName("size_unit")
    private String sizeUnit;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("property_desc")
    private String propertyDesc;
    @Expose
    @SerializedName("parking_space")
    private String parkingSpace;
    @Expose
    @SerializedName("built_year")
    private String builtYear;
    @Expose
    @SerializedName("total_floors")
    private String totalFloors;
    @Expose
    @SerializedName("security_amount")
    private String securityAmount;
    @Expose
    @SerializedName("maintenance_charges")
    private String maintenanceCharges;
    @Expose
    @SerializedName("utilities")
    private String utilities;
    @Expose
    @SerializedName("features")
    private String features;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("view_counter")
    private String viewCounter;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("expiry_time")
    private String expiryTime;
    @Expose
    @SerializedName("admin_view")
    private String adminView;
    @Expose
    @SerializedName("rank_type")
    private String rankType;
    @Expose
    @SerializedName("highlighter_used")
    private String highlighterUsed;
    @Expose
    @SerializedName("refresh_credit_used")
    private String refreshUsed;
    @Expose
    @SerializedName("deal_type")
    private String dealType;
    @Expose
    @SerializedName("rental_status")
    private String rentalStatus;
    @Expose
    @SerializedName("rental_vacant_on")
    private String rentalVacantOn;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("rejected_reason")
    private String rejectedReason;
    /**
     * Stays null when the images key is absent, because the no-arg constructor lets this
     * initializer run. A null list also survives the parcel round trip as null, so readers of
     * getImages must handle null as well as an empty list.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images = null;
    @Expose
    @SerializedName("video_link")
    private String videoLink;
    @Expose
    @SerializedName("rental_income")
    private String rentalIncome;
    @Expose
    @SerializedName("rank_type_expiry")
    private String ranktypeExpiry;
    @Expose
    @SerializedName("highlighter_expiry")
    private String highlighterExpiry;
    @Expose
    @SerializedName("floor_plans")
    private List<FloorPlan> floorPlans = null;
    /**
     * The JSON key starts with an upper-case L, unlike the other keys, and must match the server
     * payload exactly or the value stays null.
     */
    @Expose
    @SerializedName("Loc_longitude")
    private String addressLongitude;

    public String getAddressLongitude() {
        return addressLongitude;
    }

    public void setAddressLongitude(String addressLongitude) {
        this.addressLongitude = addressLongitude;
    }

    public String getAddressLatitude() {
        return addressLatitude;
    }

    public void setAddressLatitude(String addressLatitude) {
        this.addressLatitude = addressLatitude;
    }

    /**
     * The field is declared below its accessors. Declaration order has no effect on the parcel,
     * whose order is fixed only by writeToParcel and the Parcel constructor.
     */
    @Expose
    @SerializedName("Loc_latitude")
    private String addressLatitude;

    /**
     * With a no-arg constructor present, Gson creates instances through it, so field initializers
     * such as images = null run. Code can also build a listing here and fill it through the
     * setters.
     */
    public AgentOwnListingModel() {

    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, because a Parcel has no
     * field names. If a field is added, removed or moved on only one side, every later value lands
     * in the wrong field. For example, dropping the read of phone would put phone2's value into
     * phone. readString may return null, since writeString accepts null.
     */
    protected AgentOwnListingModel(Parcel in) {
        // Must stay the first read, matching the int that writeToParcel writes first. Reading it
        // as a string would misalign the whole stream.
        draftid = in.readInt();
        id = in.readString();
        userId = in.readString();
        listingId = in.readString();
        cleanUrlSlug = in.readString();
        listingTitle = in.readString();
        listingType = in.readString();
        propertyType = in.readString();
        propertySubType = in.readString();
        bedrooms = in.readString();
        washrooms = in.readString();
        address = in.readString();
        addressShow = in.readString();
        area = in.readString();
        city = in.readString();
        phone = in.readString();
        phone2 = in.readString();
        propertySize = in.readString();
        sizeUnit = in.readString();
        price = in.readString();
        propertyDesc = in.readString();
        parkingSpace = in.readString();
        builtYear = in.readString();
        totalFloors = in.readString();
        securityAmount = in.readString();
        maintenanceCharges = in.readString();
        utilities = in.readString();
        features = in.readString();
        createdAt = in.readString();
        status = in.readString();
        viewCounter = in.readString();
        thumbnail = in.readString();
        expiryTime = in.readString();
        adminView = in.readString();
        rankType = in.readString();
        highlighterUsed = in.readString();
        refreshUsed = in.readString();
        dealType = in.readString();
        rentalStatus = in.readString();
        rentalVacantOn = in.readString();
        country = in.readString();
        rejectedReason = in.readString();
        videoLink = in.readString();
        rentalIncome = in.readString();
        ranktypeExpiry = in.readString();
        highlighterExpiry = in.readString();
        addressLongitude = in.readString();
        addressLatitude = in.readString();
        // The two lists come last. Each one is rebuilt element by element through its nested
        // CREATOR, and images must be read before floorPlans to mirror the write order.
        images = in.createTypedArrayList(Image.CREATOR);
        floorPlans = in.createTypedArrayList(FloorPlan.CREATOR);
    }

    /**
     * The Parcelable framework looks up this static field by name to rebuild listings from a
     * Parcel. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<AgentOwnListingModel> CREATOR = new Creator<AgentOwnListingModel>() {
        @Override
        public AgentOwnListingModel createFromParcel(Parcel in) {
            return new AgentOwnListingModel(in);
        }

        @Override
        public AgentOwnListingModel[] newArray(int size) {
            return new AgentOwnListingModel[size];
        }
    };

    public int getDraftid() {
        return draftid;
    }

    public void setDraftid(int draftid) {
        this.draftid = draftid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getCleanUrlSlug() {
        return cleanUrlSlug;
    }

    public void setCleanUrlSlug(String cleanUrlSlug) {
        this.cleanUrlSlug = cleanUrlSlug;
    }

    public String getListingTitle() {
        return listingTitle;
    }

    public void setListingTitle(String listingTitle) {
        this.listingTitle = listingTitle;
    }

    public String getListingType() {
        return listingType;
    }

    public void setListingType(String listingType) {
        this.listingType = listingType;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertySubType() {
        return propertySubType;
    }

    public void setPropertySubType(String propertySubType) {
        this.propertySubType = propertySubType;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public String getWashrooms() {
        return washrooms;
    }

    public void setWashrooms(String washrooms) {
        this.washrooms = washrooms;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressShow() {
        return addressShow;
    }

    public void setAddressShow(String addressShow) {
        this.addressShow = addressShow;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPropertySize() {
        return propertySize;
    }

    public void setPropertySize(String propertySize) {
        this.propertySize = propertySize;
    }

    public String getSizeUnit() {
        return sizeUnit;
    }

    public void setSizeUnit(String sizeUnit) {
        this.sizeUnit = sizeUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPropertyDesc() {
        return propertyDesc;
    }

    public void setPropertyDesc(String propertyDesc) {
        this.propertyDesc = propertyDesc;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    public void setParkingSpace(String parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public String getBuiltYear() {
        return builtYear;
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    public String getTotalFloors() {
        return totalFloors;
    }

    public void setTotalFloors(String totalFloors) {
        this.totalFloors = totalFloors;
    }

    public String getSecurityAmount() {
        return securityAmount;
    }

    public void setSecurityAmount(String securityAmount) {
        this.securityAmount = securityAmount;
    }

    public String getMaintenanceCharges() {
        return maintenanceCharges;
    }

    public void setMaintenanceCharges(String maintenanceCharges) {
        this.maintenanceCharges = maintenanceCharges;
    }

    public String getUtilities() {
        return utilities;
    }

    public void setUtilities(String utilities) {
        this.utilities = utilities;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getViewCounter() {
        return viewCounter;
    }

    public void setViewCounter(String viewCounter) {
        this.viewCounter = viewCounter;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getAdminView() {
        return adminView;
    }

    public void setAdminView(String adminView) {
        this.adminView = adminView;
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public String getHighlighterUsed() {
        return highlighterUsed;
    }

    public void setHighlighterUsed(String highlighterUsed) {
        this.highlighterUsed = highlighterUsed;
    }

    public String getRefreshUsed() {
        return refreshUsed;
    }

    public void setRefreshUsed(String refreshUsed) {
        this.refreshUsed = refreshUsed;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getRentalStatus() {
        return rentalStatus;
    }

    public void setRentalStatus(String rentalStatus) {
        this.rentalStatus = rentalStatus;
    }

    public String getRentalVacantOn() {
        return rentalVacantOn;
    }

    public void setRentalVacantOn(String rentalVacantOn) {
        this.rentalVacantOn = rentalVacantOn;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by the caller are seen by this
     * model and are written by the next writeToParcel. It may be null.
     */
    public List<Image> getImages() {
        return images;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getRentalIncome() {
        return rentalIncome;
    }

    public String getRanktypeExpiry() {
        return ranktypeExpiry;
    }

    public void setRanktypeExpiry(String ranktypeExpiry) {
        this.ranktypeExpiry = ranktypeExpiry;
    }

    public String getHighlighterExpiry() {
        return highlighterExpiry;
    }

    public void setHighlighterExpiry(String highlighterExpiry) {
        this.highlighterExpiry = highlighterExpiry;
    }

    public void setRentalIncome(String rentalIncome) {
        this.rentalIncome = rentalIncome;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }


    /**
     * Returns the held list itself. It is null when floor_plans was absent from the JSON or was
     * null before parceling.
     */
    public List<FloorPlan> getFloorPlans() {
        return floorPlans;
    }

    public void setFloorPlans(List<FloorPlan> floorPlans) {
        this.floorPlans = floorPlans;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores the flags argument. Every value is written unconditionally, including nulls, so the
     * reader can consume a fixed sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The int comes first, and the Parcel constructor relies on finding it at this position.
        parcel.writeInt(draftid);
        parcel.writeString(id);
        parcel.writeString(userId);
        parcel.writeString(listingId);
        parcel.writeString(cleanUrlSlug);
        parcel.writeString(listingTitle);
        parcel.writeString(listingType);
        parcel.writeString(propertyType);
        parcel.writeString(propertySubType);
        parcel.writeString(bedrooms);
        parcel.writeString(washrooms);
        parcel.writeString(address);
        parcel.writeString(addressShow);
        parcel.writeString(area);
        parcel.writeString(city);
        parcel.writeString(phone);
        parcel.writeString(phone2);
        parcel.writeString(propertySize);
        parcel.writeString(sizeUnit);
        parcel.writeString(price);
        parcel.writeString(propertyDesc);
        parcel.writeString(parkingSpace);
        parcel.writeString(builtYear);
        parcel.writeString(totalFloors);
        parcel.writeString(securityAmount);
        parcel.writeString(maintenanceCharges);
        parcel.writeString(utilities);
        parcel.writeString(features);
        parcel.writeString(createdAt);
        parcel.writeString(status);
        parcel.writeString(viewCounter);
        parcel.writeString(thumbnail);
        parcel.writeString(expiryTime);
        parcel.writeString(adminView);
        parcel.writeString(rankType);
        parcel.writeString(highlighterUsed);
        parcel.writeString(refreshUsed);
        parcel.writeString(dealType);
        parcel.writeString(rentalStatus);
        parcel.writeString(rentalVacantOn);
        parcel.writeString(country);
        parcel.writeString(rejectedReason);
        parcel.writeString(videoLink);
        parcel.writeString(rentalIncome);
        parcel.writeString(ranktypeExpiry);
        parcel.writeString(highlighterExpiry);
        parcel.writeString(addressLongitude);
        parcel.writeString(addressLatitude);
        // writeTypedList records the element count and then calls each element's own
        // writeToParcel. A null list is written as a marker that createTypedArrayList turns back
        // into null, while an empty list comes back as an empty list.
        parcel.writeTypedList(images);
        parcel.writeTypedList(floorPlans);
    }

    /**
     * One floor-plan image entry from the floor_plans array. Only a Parcel constructor is
     * declared, so Gson has to allocate instances without calling a constructor when it decodes
     * JSON.
     */
    public static class FloorPlan implements Parcelable {
        @Expose
        @SerializedName("img")
        private String img;

        /**
         * Reads the single string that writeToParcel writes. The string may be null.
         */
        protected FloorPlan(Parcel in) {
            img = in.readString();
        }

        /**
         * Used by the outer Parcel constructor through createTypedArrayList to rebuild each
         * floor-plan element.
         */
        public static final Creator<FloorPlan> CREATOR = new Creator<FloorPlan>() {
            @Override
            public FloorPlan createFromParcel(Parcel in) {
                return new FloorPlan(in);
            }

            @Override
            public FloorPlan[] newArray(int size) {
                return new FloorPlan[size];
            }
        };

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Returns 0 because there are no file descriptors to flag.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The only value written. It must mirror the single read in the Parcel constructor.
            dest.writeString(img);
        }
    }

    /**
     * Has the same shape and parcel format as FloorPlan, one img string, but is a separate type so
     * the images and floor_plans lists stay distinct.
     */
    public static class Image implements Parcelable {

        @Expose
        @SerializedName("img")
        private String img;

        /**
         * Reads back the single img string. It may be null, because writeString accepts null.
         */
        protected Image(Parcel in) {
            img = in.readString();
        }

        /**
         * Passed to createTypedArrayList by the outer class to rebuild each entry of the images
         * list.
         */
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only img, matching the one read in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img);
        }

    }

}
