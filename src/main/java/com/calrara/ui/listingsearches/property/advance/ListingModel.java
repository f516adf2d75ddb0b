/*
 * Holds one property listing as read from JSON by Gson through the @SerializedName keys, and lets
 * it travel between Android components as a Parcelable. Almost every value is kept as the raw
 * string in the JSON, and images and floor plans are lists of small nested Parcelable wrappers
 * around one img string each. The Parcel constructor and writeToParcel must handle the same values
 * in the same order: the 47 listing strings, then the five owner strings, then the image list,
 * then the floor plan list. A value added to one side but not the other shifts every later value
 * in a round trip.
 */
package com.calrara.ui.listingsearches.property.advance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListingModel implements Parcelable {

    /**
     * Numeric-looking values such as id, bedrooms, price, built year and the coordinates are
     * stored as strings exactly as received. Callers that need numbers must parse them and must
     * handle null or non-numeric text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("listing_id")
    @Expose
    private String listingId;
    @SerializedName("clean_url_slug")
    @Expose
    private String cleanUrlSlug;
    /**
     * Stays null when the JSON has no images key. writeTypedList then writes a null marker and
     * createTypedArrayList returns null, so a missing list comes back from a parcel as null rather
     * than empty. An empty JSON array stays an empty list.
     */
    @SerializedName("images")
    @Expose
    private List<Image> images = null;
    @SerializedName("listing_title")
    @Expose
    private String listingTitle;
    @SerializedName("listing_type")
    @Expose
    private String listingType;
    @SerializedName("property_type")
    @Expose
    private String propertyType;
    @SerializedName("property_sub_type")
    @Expose
    private String propertySubType;
    @SerializedName("bedrooms")
    @Expose
    private String bedrooms;
    @SerializedName("washrooms")
    @Expose
    private String washrooms;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("address_show")
    @Expose
    private String addressShow;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("phone_2")
    @Expose
    private String phone2;
    @SerializedName("property_size")
    @Expose
    private String propertySize;
    @SerializedName("size_unit")
    @Expose
    private String sizeUnit;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("property_desc")
    @Expose
    private String propertyDesc;
    @SerializedName("parking_space")
    @Expose
    private String parkingSpace;
    @SerializedName("built_year")
    @Expose
    private String builtYear;
    @SerializedName("total_floors")
    @Expose
    private String totalFloors;
    @SerializedName("security_amount")
    @Expose
    private String securityAmount;
    @SerializedName("maintenance_charges")
    @Expose
    private String maintenanceCharges;
    @SerializedName("utilities")
    @Expose
    private String utilities;
    @SerializedName("features")
    @Expose
    private String features;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("view_counter")
    @Expose
    private String viewCounter;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * Same null handling as images. In the parcel it comes at the very end after images, not at
     * its declared position among the strings.
     */
    @SerializedName("floor_plans")
    @Expose
    private List<FloorPlan> floorPlans = null;
    @SerializedName("expiry_time")
    @Expose
    private String expiryTime;
    @SerializedName("admin_view")
    @Expose
    private String adminView;
    @SerializedName("rank_type")
    @Expose
    private String rankType;
    @SerializedName("highlighter_used")
    @Expose
    private String highlighterUsed;
    @SerializedName("deal_type")
    @Expose
    private String dealType;
    @SerializedName("rental_status")
    @Expose
    private String rentalStatus;
    @SerializedName("rental_vacant_on")
    @Expose
    private String rentalVacantOn;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("video_link")
    @Expose
    private String videoLink;
    @SerializedName("rental_income")
    @Expose
    private String rentalIncome;
    @SerializedName("rejected_reason")
    @Expose
    private String rejectedReason;
    @SerializedName("data_scrap_id")
    @Expose
    private String dataScrapId;
    /**
     * These two keys begin with a capital L and must match the JSON exactly, because Gson compares
     * field names case-sensitively.
     */
    @SerializedName("Loc_longitude")
    @Expose
    private String locationLong;
    @SerializedName("Loc_latitude")
    @Expose
    private String locationLat;
    @SerializedName("highlighter_expiry")
    @Expose
    private String highlightedExpiry;
    @SerializedName("saved_listing")
    @Expose
    private String savedListing;
    /**
     * User is not Parcelable, so writeToParcel flattens its five strings into the listing's own
     * parcel. A listing with a null user writes five null strings in their place.
     */
    @SerializedName("user")
    @Expose
    private User user;

    /**
     * Wraps one image string. Its only constructor reads from a parcel, so instances come from
     * deserialization or from CREATOR.
     */
    public static class Image implements Parcelable {
        @SerializedName("img")
        @Expose
        private String img;

        protected Image(Parcel in) {
            img = in.readString();
        }

        /**
         * Writes exactly the one string the constructor reads back. writeTypedList on the outer
         * list relies on this pairing for each element, so adding a field here needs a matching
         * read in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img);
        }

        /**
         * 0 because the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * ListingModel's Parcel constructor passes this to createTypedArrayList to rebuild each
         * Image in the list.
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
    }

    /**
     * Same shape and parcel layout as Image: one img string, read and written on its own. Being a
     * separate type keeps floor plans and photos in separate lists.
     */
    public static class FloorPlan implements Parcelable {

        @SerializedName("img")
        @Expose
        private String img;

        protected FloorPlan(Parcel in) {
            img = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Passed to createTypedArrayList when the floor plan list is rebuilt from a parcel.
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
    }

    /**
     * Holder for the five owner strings. The JSON keys Email and Phone are capitalized while
     * f_name, l_name and logo_pic are not, and Gson matches them exactly. Adding a field here also
     * needs matching lines in ListingModel's writeToParcel and Parcel constructor, or the value is
     * lost in a round trip.
     */
    public static class User {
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

        /**
         * Argument order is first name, last name, email, logo, phone. ListingModel's Parcel
         * constructor reads email first and passes its locals in this order, so swapping arguments
         * here would mix up the owner's details.
         */
        public User(String fName, String lName, String email, String logoPic, String phone){
            this.fName = fName;
            this.lName = lName;
            this.email = email;
            this.logoPic = logoPic;
            this.phone = phone;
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

    }


    /**
     * Reads values back in exactly the order writeToParcel wrote them. One read too many or too
     * few shifts every later field: skipping the read for phone would put the phone string into
     * phone2 and move every following value along by one. A User is always created here, so a
     * listing that had a null user comes back with a non-null User whose five fields are null.
     */
    protected ListingModel(Parcel in) {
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
        dealType = in.readString();
        rentalStatus = in.readString();
        rentalVacantOn = in.readString();
        country = in.readString();
        videoLink = in.readString();
        rentalIncome = in.readString();
        rejectedReason = in.readString();
        dataScrapId = in.readString();
        locationLong = in.readString();
        locationLat = in.readString();
        highlightedExpiry = in.readString();
        savedListing = in.readString();
        // User fields are read in the order writeToParcel writes them (email first)
        String email = in.readString();
        String fName = in.readString();
        String lName = in.readString();
        String logoPic = in.readString();
        String phone = in.readString();
        this.user = new User(fName, lName, email, logoPic, phone);
        // The lists come last in the parcel even though their fields are declared among the
        // strings.
        images = in.createTypedArrayList(Image.CREATOR);
        floorPlans = in.createTypedArrayList(FloorPlan.CREATOR);
    }

    /**
     * flags are not used, since every value is written as a string or a typed list. Any new field
     * must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(listingId);
        dest.writeString(cleanUrlSlug);
        dest.writeString(listingTitle);
        dest.writeString(listingType);
        dest.writeString(propertyType);
        dest.writeString(propertySubType);
        dest.writeString(bedrooms);
        dest.writeString(washrooms);
        dest.writeString(address);
        dest.writeString(addressShow);
        dest.writeString(area);
        dest.writeString(city);
        dest.writeString(phone);
        dest.writeString(phone2);
        dest.writeString(propertySize);
        dest.writeString(sizeUnit);
        dest.writeString(price);
        dest.writeString(propertyDesc);
        dest.writeString(parkingSpace);
        dest.writeString(builtYear);
        dest.writeString(totalFloors);
        dest.writeString(securityAmount);
        dest.writeString(maintenanceCharges);
        dest.writeString(utilities);
        dest.writeString(features);
        dest.writeString(createdAt);
        dest.writeString(status);
        dest.writeString(viewCounter);
        dest.writeString(thumbnail);
        dest.writeString(expiryTime);
        dest.writeString(adminView);
        dest.writeString(rankType);
        dest.writeString(highlighterUsed);
        dest.writeString(dealType);
        dest.writeString(rentalStatus);
        dest.writeString(rentalVacantOn);
        dest.writeString(country);
        dest.writeString(videoLink);
        dest.writeString(rentalIncome);
        dest.writeString(rejectedReason);
        dest.writeString(dataScrapId);
        dest.writeString(locationLong);
        dest.writeString(locationLat);
        dest.writeString(highlightedExpiry);
        dest.writeString(savedListing);
        // Writes five null strings when user is null, which happens when the JSON had no "user"
        // object. The order is email, fName, lName, logoPic, phone, not the constructor's argument
        // order.
        dest.writeString(user == null ? null : user.email);
        dest.writeString(user == null ? null : user.fName);
        dest.writeString(user == null ? null : user.lName);
        dest.writeString(user == null ? null : user.logoPic);
        dest.writeString(user == null ? null : user.phone);
        dest.writeTypedList(images);
        dest.writeTypedList(floorPlans);
    }

    /**
     * 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unparcels a listing through this static field, for example from an Intent extra or a
     * Bundle. newArray supports arrays of listings.
     */
    public static final Creator<ListingModel> CREATOR = new Creator<ListingModel>() {
        @Override
        public ListingModel createFromParcel(Parcel in) {
            return new ListingModel(in);
        }

        @Override
        public ListingModel[] newArray(int size) {
            return new ListingModel[size];
        }
    };

    /**
     * These accessors store and return the raw fields with no trimming, parsing, copying or null
     * checks. Changing a value through a setter changes what writeToParcel writes next.
     */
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

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getRentalIncome() {
        return rentalIncome;
    }

    public void setRentalIncome(String rentalIncome) {
        this.rentalIncome = rentalIncome;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public String getDataScrapId() {
        return dataScrapId;
    }

    public void setDataScrapId(String dataScrapId) {
        this.dataScrapId = dataScrapId;
    }

    public String getLocationLong() {
        return locationLong;
    }

    public void setLocationLong(String locationLong) {
        this.locationLong = locationLong;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getHighlightedExpiry() {
        return highlightedExpiry;
    }

    public void setHighlightedExpiry(String highlightedExpiry) {
        this.highlightedExpiry = highlightedExpiry;
    }

    public String getSavedListing() {
        return savedListing;
    }

    public void setSavedListing(String savedListing) {
        this.savedListing = savedListing;
    }

    /**
     * Returns null when the JSON had no images key, or when the list was null at the time it was
     * parceled. The returned list is the field itself, so changes to it change this listing.
     */
    public List<Image> getImages() {
        return images;
    }

    /**
     * A null list is accepted and survives parceling as null.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Can be null in the same cases as getImages. The returned list is the field itself.
     */
    public List<FloorPlan> getFloorPlans() {
        return floorPlans;
    }

    public void setFloorPlans(List<FloorPlan> floorPlans) {
        this.floorPlans = floorPlans;
    }

    /**
     * Null only on an instance parsed from JSON with no user object, or after setUser(null). An
     * instance rebuilt from a parcel always has a User, though its fields may all be null.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
