/*
 * Describes the backend calls as a Retrofit interface: Retrofit builds an implementation whose
 * methods each return an unexecuted Call, and nothing is sent until the caller runs it with
 * execute() or enqueue(). Every call is a POST and every reply arrives as a raw ResponseBody, so
 * the caller parses the JSON itself and must close the body. A Call runs only once, and clone()
 * gives a fresh one for a retry. Calls with fields send a form-encoded body, and calls without
 * fields send an empty body.
 */
package com.calrara.services;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's calls, relative to the base URL of RetrofitClient: the path is the method's name,
 * form fields carry the factories' parameter names, uploads go as one multipart body.
 */
public interface EndPoints {

    /**
     * Form values are URL-encoded in UTF-8 and sent in parameter order; a null argument leaves its
     * field out of the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("addFavouriteAgent")
    Call<ResponseBody> addFavouriteAgent(@Field("user_id") String user_id, @Field("listing_id") String listing_id);

    /**
     * Takes the same two keys as addFavouriteAgent, so only the path tells the two calls apart.
     */
    @FormUrlEncoded
    @POST("addFavouriteList")
    Call<ResponseBody> addFavouriteList(@Field("user_id") String user_id, @Field("listing_id") String listing_id);

    /**
     * This call is not form-encoded: the MultipartBody is passed as the whole request body and
     * sent with its own multipart content type and boundary, so the caller builds every part,
     * files included.
     */
    @POST("addListing")
    Call<ResponseBody> addListing(@Body MultipartBody body);

    /**
     * projectfeatures is a single string field, so any list has to be flattened into one string
     * before the call.
     */
    @FormUrlEncoded
    @POST("addProjectFeatures")
    Call<ResponseBody> addProjectFeatures(@Field("p_id") String p_id, @Field("projectfeatures") String projectfeatures);

    /**
     * One multipart body carries every part for this path; the part names and files come from the
     * caller's builder.
     */
    @POST("addProjectFloorPaymentPlanesSpecialAndBrouchersDetails")
    Call<ResponseBody> addProjectFloorPaymentPlanesSpecialAndBrouchersDetails(@Body MultipartBody body);

    @POST("addProjectLevelImages")
    Call<ResponseBody> addProjectLevelImages(@Body MultipartBody body);

    @POST("addUpdateBasicProjectInfo")
    Call<ResponseBody> addUpdateBasicProjectInfo(@Body MultipartBody body);

    /**
     * des carries the whole description text; form encoding escapes spaces, newlines and & so the
     * text arrives intact.
     */
    @FormUrlEncoded
    @POST("addUpdateProjectDescription")
    Call<ResponseBody> addUpdateProjectDescription(@Field("p_id") String p_id, @Field("des") String des);

    /**
     * Keyed by p_id plus id, the same pair that deleteProjectPropertiesDetails sends.
     */
    @FormUrlEncoded
    @POST("addUpdateProjectPropertiesDetails")
    Call<ResponseBody> addUpdateProjectPropertiesDetails(@Field("p_id") String p_id, @Field("details") String details, @Field("id") String id);

    @FormUrlEncoded
    @POST("deleteProjectPropertiesDetails")
    Call<ResponseBody> deleteProjectPropertiesDetails(@Field("p_id") String p_id, @Field("id") String id);

    /**
     * propertyTypes travels as one string value under a camel-case key, unlike the snake-case keys
     * used elsewhere.
     */
    @FormUrlEncoded
    @POST("addUpdateProjectPropertyTypes")
    Call<ResponseBody> addUpdateProjectPropertyTypes(@Field("p_id") String p_id, @Field("propertyTypes") String propertyTypes);

    @FormUrlEncoded
    @POST("advanceSearchProjects")
    Call<ResponseBody> advanceSearchProjects(@Field("city") String city, @Field("area") String area, @Field("title") String title, @Field("user_id") String user_id);

    /**
     * The counts are ints sent as decimal text; for example, basic 2 and featured 0 are sent as
     * basic=2&featured=0.
     */
    @FormUrlEncoded
    @POST("buyPackages")
    Call<ResponseBody> buyPackages(@Field("user_id") String user_id, @Field("basic") int basic, @Field("featured") int featured, @Field("premium") int premium, @Field("highlighter") int highlighter);

    /**
     * Uses the same path as the overload above and differs only in its fields: items is the cart
     * as OrderModel strings joined by commas, such as "12_3_170_listing_510,4_1_90_agent_90",
     * URL-encoded in the body.
     */
    @FormUrlEncoded
    @POST("buyPackages")
    Call<ResponseBody> buyPackages(@Field("user_id") String user_id, @Field("items") String items, @Field("orderid") String orderid);

    @FormUrlEncoded
    @POST("callIncrement")
    Call<ResponseBody> callIncrement(@Field("listing_id") String listing_id, @Field("user_id") String user_id);

    /**
     * Rank changes come in three forms: a project by p_id here, a listing by listing_id in
     * changeRankType, and a user in updateUserRank; rank is passed as given.
     */
    @FormUrlEncoded
    @POST("changeProjectRankType")
    Call<ResponseBody> changeProjectRankType(@Field("p_id") String p_id, @Field("user_id") String user_id, @Field("rank") String rank);

    @FormUrlEncoded
    @POST("changeRankType")
    Call<ResponseBody> changeRankType(@Field("listing_id") String listing_id, @Field("user_id") String user_id, @Field("rank") String rank);

    /**
     * Five text fields and no user id, with each value sent as the caller passes it.
     */
    @FormUrlEncoded
    @POST("contactUs")
    Call<ResponseBody> contactUs(@Field("name") String name, @Field("email") String email, @Field("phone") String phone, @Field("subject") String subject, @Field("message") String message);

    /**
     * Takes the same id and notifId pair as seenAdminToUserNotif; only the path differs.
     */
    @FormUrlEncoded
    @POST("deleteAdminToUserNotif")
    Call<ResponseBody> deleteAdminToUserNotif(@Field("id") String id, @Field("notifId") String notifId);

    @POST("fetchAllListingsCities")
    Call<ResponseBody> fetchAllListingsCities();

    @POST("fetchAllProjectsCitiesAreasTitles")
    Call<ResponseBody> fetchAllProjectsCitiesAreasTitles();

    @FormUrlEncoded
    @POST("fetchMessageNotification")
    Call<ResponseBody> fetchMessageNotification(@Field("user_id") String user_id, @Field("count") int count);

    /**
     * minlist and maxlist are sent as given with each request; the same pair of int fields recurs
     * in the other list calls below.
     */
    @FormUrlEncoded
    @POST("fetchMessages")
    Call<ResponseBody> fetchMessages(@Field("user_id") String user_id, @Field("sender_id") String sender_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    /**
     * The key here is project_id, while the project setup calls above use p_id.
     */
    @FormUrlEncoded
    @POST("fetchReservationProjectDetails")
    Call<ResponseBody> fetchReservationProjectDetails(@Field("project_id") String project_id);

    @FormUrlEncoded
    @POST("getAdListingInfo")
    Call<ResponseBody> getAdListingInfo(@Field("listing_id") String listing_id);

    @FormUrlEncoded
    @POST("getAdProjectInfo")
    Call<ResponseBody> getAdProjectInfo(@Field("project_id") String project_id);

    @POST("getAdminPromotionalNotifs")
    Call<ResponseBody> getAdminPromotionalNotifs();

    /**
     * The user id goes under the key user here, not user_id.
     */
    @FormUrlEncoded
    @POST("getAdminToUserNotifs")
    Call<ResponseBody> getAdminToUserNotifs(@Field("user") String user);

    /**
     * Sends eight fields in this order; null strings are dropped from the body, so a null company
     * sends no company key at all.
     */
    @FormUrlEncoded
    @POST("getAgentAgentsBYAdvanceSearch")
    Call<ResponseBody> getAgentAgentsBYAdvanceSearch(@Field("userType") String userType, @Field("city") String city, @Field("area") String area, @Field("company") String company, @Field("type") String type, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @FormUrlEncoded
    @POST("getAgentsByNameText")
    Call<ResponseBody> getAgentsByNameText(@Field("userType") String userType, @Field("city") String city, @Field("user_id") String user_id, @Field("text") String text);

    /**
     * area and city are separate keys with area first; getListingByHomes, getListingByRentals and
     * getPlotListing use the same five-field shape.
     */
    @FormUrlEncoded
    @POST("getAllAreaListing")
    Call<ResponseBody> getAllAreaListing(@Field("area") String area, @Field("city") String city, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    /**
     * Has the same shape as getListingByAgents and getListingByOwners: city, user_id and the int
     * pair.
     */
    @FormUrlEncoded
    @POST("getAllListings")
    Call<ResponseBody> getAllListings(@Field("city") String city, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @FormUrlEncoded
    @POST("getAreasAndCompaniesAgentSearch")
    Call<ResponseBody> getAreasAndCompaniesAgentSearch(@Field("city") String city, @Field("userType") String userType);

    @FormUrlEncoded
    @POST("getAreasForAdvancedSearch")
    Call<ResponseBody> getAreasForAdvancedSearch(@Field("city") String city);

    @POST("getCitiesAgentSearch")
    Call<ResponseBody> getCitiesAgentSearch();

    @FormUrlEncoded
    @POST("getCompanyProjects")
    Call<ResponseBody> getCompanyProjects(@Field("company_id") String company_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getCompanyProperties")
    Call<ResponseBody> getCompanyProperties(@Field("company_id") String company_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getCompanyTeam")
    Call<ResponseBody> getCompanyTeam(@Field("company_id") String company_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getContactList")
    Call<ResponseBody> getContactList(@Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @FormUrlEncoded
    @POST("getDeveloperOwnProjects")
    Call<ResponseBody> getDeveloperOwnProjects(@Field("user_id") String user_id);

    /**
     * The keys here are u_id and oid rather than user_id.
     */
    @FormUrlEncoded
    @POST("getDraftOrder")
    Call<ResponseBody> getDraftOrder(@Field("u_id") String u_id, @Field("oid") String oid);

    @FormUrlEncoded
    @POST("getHomeAgents")
    Call<ResponseBody> getHomeAgents(@Field("city") String city, @Field("user_id") String user_id);

    /**
     * getHomeDetails is the only home call without user_id; getHomeProperties adds user_id to the
     * same city and category.
     */
    @FormUrlEncoded
    @POST("getHomeDetails")
    Call<ResponseBody> getHomeDetails(@Field("city") String city, @Field("category") String category);

    @FormUrlEncoded
    @POST("getHomeDevelopers")
    Call<ResponseBody> getHomeDevelopers(@Field("city") String city, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getHomeProjects")
    Call<ResponseBody> getHomeProjects(@Field("city") String city, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getHomeProperties")
    Call<ResponseBody> getHomeProperties(@Field("city") String city, @Field("category") String category, @Field("user_id") String user_id);

    /**
     * Sends eighteen fields: the filters, then user_id, then two int pairs, minlist/maxlist and
     * minproj/maxproj.
     */
    @FormUrlEncoded
    @POST("getListingByAdvanceSearch")
    Call<ResponseBody> getListingByAdvanceSearch(@Field("category") String category, @Field("city") String city, @Field("city_area") String city_area, @Field("property_type") String property_type, @Field("property_subtype") String property_subtype, @Field("size_unit") String size_unit, @Field("min_size") int min_size, @Field("max_size") int max_size, @Field("min_price") int min_price, @Field("max_price") int max_price, @Field("bedrooms") int bedrooms, @Field("bathrooms") int bathrooms, @Field("portions") int portions, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist, @Field("minproj") int minproj, @Field("maxproj") int maxproj);

    /**
     * Sends the same eighteen fields as getListingByAdvanceSearch plus pre_last, fea_last and
     * basic_last, twenty-one in all, to its own path.
     */
    @FormUrlEncoded
    @POST("getListingByAdvanceSearch1")
    Call<ResponseBody> getListingByAdvanceSearch1(@Field("category") String category, @Field("city") String city, @Field("city_area") String city_area, @Field("property_type") String property_type, @Field("property_subtype") String property_subtype, @Field("size_unit") String size_unit, @Field("min_size") int min_size, @Field("max_size") int max_size, @Field("min_price") int min_price, @Field("max_price") int max_price, @Field("bedrooms") int bedrooms, @Field("bathrooms") int bathrooms, @Field("portions") int portions, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist, @Field("minproj") int minproj, @Field("maxproj") int maxproj, @Field("pre_last") int pre_last, @Field("fea_last") int fea_last, @Field("basic_last") int basic_last);

    @FormUrlEncoded
    @POST("getListingByAgents")
    Call<ResponseBody> getListingByAgents(@Field("city") String city, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @FormUrlEncoded
    @POST("getListingByHomes")
    Call<ResponseBody> getListingByHomes(@Field("area") String area, @Field("city") String city, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @FormUrlEncoded
    @POST("getListingByOwners")
    Call<ResponseBody> getListingByOwners(@Field("city") String city, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @FormUrlEncoded
    @POST("getListingByRentals")
    Call<ResponseBody> getListingByRentals(@Field("area") String area, @Field("city") String city, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @POST("getMinMaxAdvanceSearch")
    Call<ResponseBody> getMinMaxAdvanceSearch();

    /**
     * getOtherDeveloperProjects sends the same agent_id key.
     */
    @FormUrlEncoded
    @POST("getOtherAgentsListings")
    Call<ResponseBody> getOtherAgentsListings(@Field("agent_id") String agent_id, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @FormUrlEncoded
    @POST("getOtherDeveloperProjects")
    Call<ResponseBody> getOtherDeveloperProjects(@Field("agent_id") String agent_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getOwnListing")
    Call<ResponseBody> getOwnListing(@Field("user_id") String user_id);

    /**
     * The path string is sent as written, so changing its spelling changes the URL that is called.
     */
    @FormUrlEncoded
    @POST("getPacakges")
    Call<ResponseBody> getPacakges(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getPlotListing")
    Call<ResponseBody> getPlotListing(@Field("area") String area, @Field("city") String city, @Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @FormUrlEncoded
    @POST("getPropertyDetailById")
    Call<ResponseBody> getPropertyDetailById(@Field("pid") String pid, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getQuotaDetailOfUser")
    Call<ResponseBody> getQuotaDetailOfUser(@Field("user_id") String user_id);

    /**
     * getSavedAgents and getSavedListings share the shape of user_id plus the int pair.
     */
    @FormUrlEncoded
    @POST("getSavedAgents")
    Call<ResponseBody> getSavedAgents(@Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @FormUrlEncoded
    @POST("getSavedListings")
    Call<ResponseBody> getSavedListings(@Field("user_id") String user_id, @Field("minlist") int minlist, @Field("maxlist") int maxlist);

    @FormUrlEncoded
    @POST("getSignUpAreas")
    Call<ResponseBody> getSignUpAreas(@Field("city") String city);

    @FormUrlEncoded
    @POST("getSimilarProperties")
    Call<ResponseBody> getSimilarProperties(@Field("listing") String listing, @Field("user_id") String user_id);

    /**
     * This call uses u_id for the user, unlike the user_id of most calls.
     */
    @FormUrlEncoded
    @POST("incrementProjectViews")
    Call<ResponseBody> incrementProjectViews(@Field("project_id") String project_id, @Field("u_id") String u_id);

    /**
     * The credentials go as form fields named emailEt and passwordEt in the POST body, not in the
     * URL.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@Field("emailEt") String emailEt, @Field("passwordEt") String passwordEt);

    @FormUrlEncoded
    @POST("memberPropertiesAndProjects")
    Call<ResponseBody> memberPropertiesAndProjects(@Field("user_id") String user_id);

    @POST("newListingRecords")
    Call<ResponseBody> newListingRecords();

    /**
     * Multipart like addListing: the caller's body is sent unchanged.
     */
    @POST("projectAllImagesUpdation")
    Call<ResponseBody> projectAllImagesUpdation(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("projectsReservations")
    Call<ResponseBody> projectsReservations(@Field("user_id") String user_id);

    /**
     * Multipart, unlike signUpAll and updateUser, which send the profile as form fields.
     */
    @POST("registerUpdateCompleteUser")
    Call<ResponseBody> registerUpdateCompleteUser(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("removeFavouriteAgent")
    Call<ResponseBody> removeFavouriteAgent(@Field("user_id") String user_id, @Field("listing_id") String listing_id);

    @FormUrlEncoded
    @POST("removeFavouriteList")
    Call<ResponseBody> removeFavouriteList(@Field("user_id") String user_id, @Field("listing_id") String listing_id);

    @FormUrlEncoded
    @POST("removeMemberFromAgency")
    Call<ResponseBody> removeMemberFromAgency(@Field("company_id") String company_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("reservationStatusUpdate")
    Call<ResponseBody> reservationStatusUpdate(@Field("reserve_id") String reserve_id, @Field("status") String status);

    @FormUrlEncoded
    @POST("reservationsRecord")
    Call<ResponseBody> reservationsRecord(@Field("user_id") String user_id);

    /**
     * Ten fields, all strings, so status is sent as whatever text the caller passes.
     */
    @FormUrlEncoded
    @POST("reserveProjectProperty")
    Call<ResponseBody> reserveProjectProperty(@Field("reserve_id") String reserve_id, @Field("project_id") String project_id, @Field("property_id") String property_id, @Field("sender_id") String sender_id, @Field("d_id") String d_id, @Field("sender_name") String sender_name, @Field("sender_email") String sender_email, @Field("sender_phone") String sender_phone, @Field("message") String message, @Field("status") String status);

    /**
     * old and pass travel together with user_id in one form body.
     */
    @FormUrlEncoded
    @POST("resetPassword")
    Call<ResponseBody> resetPassword(@Field("user_id") String user_id, @Field("old") String old, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("seenAdminToUserNotif")
    Call<ResponseBody> seenAdminToUserNotif(@Field("id") String id, @Field("notifId") String notifId);

    @FormUrlEncoded
    @POST("sendEmailForRetrievePassword")
    Call<ResponseBody> sendEmailForRetrievePassword(@Field("user_id") String user_id);

    /**
     * sendMessage is multipart, while fetchMessages and fetchMessageNotification are form calls.
     */
    @POST("sendMessage")
    Call<ResponseBody> sendMessage(@Body MultipartBody body);

    /**
     * The caller supplies otp as a form field; this call does not generate it.
     */
    @FormUrlEncoded
    @POST("sendOTPForPhoneVerification")
    Call<ResponseBody> sendOTPForPhoneVerification(@Field("user_id") String user_id, @Field("otp") String otp);

    @FormUrlEncoded
    @POST("sendOTPForRetrievePassword")
    Call<ResponseBody> sendOTPForRetrievePassword(@Field("user_id") String user_id, @Field("otp") String otp);

    @FormUrlEncoded
    @POST("sendPasswordForRetrievePassword")
    Call<ResponseBody> sendPasswordForRetrievePassword(@Field("user_id") String user_id, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("serviceChatCall")
    Call<ResponseBody> serviceChatCall(@Field("user_id") String user_id, @Field("sender_id") String sender_id);

    /**
     * status is free text, and this path receives whatever value the caller passes.
     */
    @FormUrlEncoded
    @POST("setDeleteHideShow")
    Call<ResponseBody> setDeleteHideShow(@Field("listing_id") String listing_id, @Field("status") String status);

    @FormUrlEncoded
    @POST("setThumbNail")
    Call<ResponseBody> setThumbNail(@Field("listing_id") String listing_id, @Field("thumb_url") String thumb_url);

    @FormUrlEncoded
    @POST("setUserInactive")
    Call<ResponseBody> setUserInactive(@Field("user_id") String user_id);

    /**
     * Sends twenty-one fields in one form body; null arguments are omitted, so a sign-up can leave
     * out agency fields that do not apply.
     */
    @FormUrlEncoded
    @POST("signUpAll")
    Call<ResponseBody> signUpAll(@Field("user_id") String user_id, @Field("firstname") String firstname, @Field("lastname") String lastname, @Field("email") String email, @Field("phone") String phone, @Field("password") String password, @Field("image") String image, @Field("city") String city, @Field("user_description") String user_description, @Field("agent_cities") String agent_cities, @Field("agent_areas") String agent_areas, @Field("agency_name") String agency_name, @Field("agency_phone") String agency_phone, @Field("description_about_agency") String description_about_agency, @Field("agency_email") String agency_email, @Field("agency_address") String agency_address, @Field("c_logo") String c_logo, @Field("join_as") String join_as, @Field("signup_mode") String signup_mode, @Field("EmailVerification") String EmailVerification, @Field("portfolio") String portfolio);

    @POST("updateListing")
    Call<ResponseBody> updateListing(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("updateProjectFeatures")
    Call<ResponseBody> updateProjectFeatures(@Field("p_id") String p_id, @Field("type") String type, @Field("name") String name, @Field("fid") String fid);

    /**
     * Sends fifteen fields: the sign-up fields minus email, password, user_description,
     * signup_mode, EmailVerification and portfolio.
     */
    @FormUrlEncoded
    @POST("updateUser")
    Call<ResponseBody> updateUser(@Field("user_id") String user_id, @Field("firstname") String firstname, @Field("lastname") String lastname, @Field("phone") String phone, @Field("city") String city, @Field("agent_cities") String agent_cities, @Field("agent_areas") String agent_areas, @Field("agency_name") String agency_name, @Field("agency_phone") String agency_phone, @Field("description_about_agency") String description_about_agency, @Field("agency_email") String agency_email, @Field("agency_address") String agency_address, @Field("c_logo") String c_logo, @Field("join_as") String join_as, @Field("image") String image);

    @FormUrlEncoded
    @POST("updateUserRank")
    Call<ResponseBody> updateUserRank(@Field("user_id") String user_id, @Field("rank") String rank);

    @FormUrlEncoded
    @POST("updationsInProperty")
    Call<ResponseBody> updationsInProperty(@Field("p_id") String p_id);

    /**
     * The keys here have no underscore: listingholderid and listingid.
     */
    @FormUrlEncoded
    @POST("userCompanyDetails")
    Call<ResponseBody> userCompanyDetails(@Field("listingholderid") String listingholderid, @Field("listingid") String listingid);
}
