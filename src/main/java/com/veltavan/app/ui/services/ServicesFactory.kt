/*
 * Sends the app's requests to the backend through Retrofit and turns each reply into a call on a
 * Result listener. Each public method builds a call on the EndPoints interface obtained from
 * RetrofitClient, either from plain arguments or from a multipart form it assembles, and enqueues
 * it with this object as the Callback. Replies come back asynchronously to onResponse or
 * onFailure. These unwrap a JSON envelope carrying status, data and message and report onSuccess
 * or onFailure, passing back the requestCode given at construction. The listener and requestCode
 * are fixed per instance, so every request started on one instance reports through the same pair.
 */
package com.veltavan.app.ui.services

import com.calrara.services.EndPoints
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One instance can start any number of requests. Their replies arrive in whatever order the
 * network finishes them, not in the order the methods were called, and they all carry the same
 * requestCode, so only the reply text tells them apart.
 */
@Suppress("UNUSED_VALUE", "ControlFlowWithEmptyBody")
class ServicesFactory(private val resultCallback: Result, private val requestCode: Int) :
    Callback<ResponseBody>{
    /**
     * Both branches read the body as a string and parse it into a JSONObject. Any exception along
     * the way becomes onFailure, carrying the exception message or "Something went wrong" when
     * that message is null. For example, a 200 reply with body {"status":true,"data":{"id":5}}
     * ends in onSuccess("{\"id\":5}", requestCode).
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            try {
                // The !! makes a missing body throw a NullPointerException, which the catch below
                // reports like a parse error. string() consumes the body, so it can be read only
                // once.
                val body = response.body()!!.string()
                val object1 = JSONObject(body)
                // getBoolean throws a JSONException when "status" is absent or not a boolean. That
                // exception is also handled by the catch below.
                if (object1.getBoolean("status")) {
                    // data is handed over as JSON text. An object, an array or a plain string all
                    // work, and the caller parses it again. A missing "data" key throws and goes
                    // to onFailure instead.
                    resultCallback.onSuccess(object1["data"].toString(),requestCode)
                } else {
                    // With status false the server's own message text is what the listener
                    // receives. A missing "message" key throws and ends in the catch with the
                    // JSONException message.
                    resultCallback.onFailure(object1.get("message").toString(),requestCode)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // The same requestCode is passed on failure, so the listener can route errors
                // exactly as it routes successes.
                resultCallback.onFailure(e.message ?: "Something went wrong",requestCode)
            }
        } else {
            // A non-2xx reply is expected to carry the same JSON envelope in its error body. A
            // body that is not JSON is reported through onFailure like any other error.
            try {
                // The error body is the only place the envelope can be read on a non-2xx reply. A
                // null error body throws and is caught below.
                val body = response.errorBody()!!.string()
                val object1 = JSONObject(body)
                if (!object1.getBoolean("status")){
                    // The comparison is an exact string match, including the missing space after
                    // the full stop. Any other message is passed on unchanged.
                    if(object1.get("message").toString()!="The given email already exists.Indirect Account.") {
                        resultCallback.onFailure(object1.get("message").toString(), requestCode)
                    } else{
                        // For this one message the data value is joined to it with "---". For
                        // example, message M and data {"id":"7"} give "M---{\"id\":\"7\"}", which
                        // lets a listener split off the extra data from the single failure string.
                        resultCallback.onFailure(object1.get("message").toString()+
                                "---"+object1.get("data").toString(), requestCode)
                    }
                }

            } catch (e: java.lang.Exception) {
                // Unlike the success branch, the stack trace is not printed here; the exception
                // only reaches the listener through its message.
                resultCallback.onFailure(e.message ?: "Something went wrong",requestCode)
            }

        }
    }

    /**
     * Retrofit calls this when no HTTP response was obtained, for example on a network or I/O
     * error, or when the call was cancelled. The throwable's message, or the fallback text, goes
     * to the listener with the usual requestCode.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        resultCallback.onFailure(t.message ?: "Something went wrong",requestCode)
    }

    /**
     * This uses the same resetPassword endpoint as resetPassword further down. Here the first
     * argument is a mobile number and the second an OTP, where that method passes a user id and an
     * old password, so the server has to tell the two cases apart by content.
     */
    fun resetAgentPassword(mobile: String,otp:String,password:String) {
        RetrofitClient.getInstance().create(EndPoints::class.java).resetPassword(
            mobile,otp,password).enqueue(this)
    }
    /**
     * Every argument is a String and is passed by position, so the order here must match the
     * EndPoints.signUpAll declaration exactly. Swapping two arguments would still compile and
     * would send the wrong values.
     */
    fun signUpAll(
        user_id: String,
        firstname: String,
        lastname: String,
        email: String,
        phone: String,
        password: String,
        image: String,
        city: String,
        user_description: String,
        agent_cities: String,
        agent_areas: String,
        agency_name: String,
        agency_phone: String,
        description_about_agency: String,
        agency_email: String,
        agency_address: String,
        c_logo: String,
        join_as: String,
        signup_mode: String,
        EmailVerification: String,
        portfolio: String
    ) {
        // image, c_logo and portfolio go out as plain strings here. Unlike signUpAll1, no file is
        // read or uploaded.
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .signUpAll(
                user_id,
                firstname,
                lastname,
                email,
                phone,
                password,
                image, city, user_description, agent_cities, agent_areas, agency_name,
                agency_phone, description_about_agency, agency_email, agency_address,
                c_logo, join_as, signup_mode, EmailVerification, portfolio
            ).enqueue(this)
    }

    /**
     * Builds one multipart form from text fields plus three file parts and posts it to
     * registerUpdateCompleteUser. Several form names differ from the parameter names: agent_cities
     * goes as agents_deal_cities, agent_areas as agents_deal_areas, user_description as user_desc
     * and account as account_type. Any server-side rename must be made in the addFormDataPart
     * calls, not in the parameters.
     */
    fun signUpAll1(
        user_id: String,
        firstname: String,
        lastname: String,
        email: String,
        phone: String,
        password: String,
        image: String,
        city: String,
        user_description: String,
        agent_cities: String,
        agent_areas: String,
        agency_name: String,
        agency_phone: String,
        description_about_agency: String,
        agency_email: String,
        agency_address: String,
        c_logo: String,
        join_as: String,
        signup_mode: String,
        EmailVerification: String,
        portfolio: String,
        logo_url_check:String,
        company_url_check:String,
        profile_url_check: String,
        account: String,
        company_id: String
    ) {
        // image, c_logo and portfolio are treated as local file paths here. Whether each one names
        // an existing file decides below what its part carries.
        var imageFile = File(image)
        var logoReq: RequestBody? = null
        var imageReq: RequestBody? = null
        var pdfReq: RequestBody? = null
        var logoFile = File(c_logo)
        var pdfFile = File(portfolio)


        // setType(FORM) makes the body multipart/form-data. Each addFormDataPart adds one text
        // part, and parts are sent in the order they are added.
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("user_id", user_id)
            .addFormDataPart("firstname", firstname)
            .addFormDataPart("lastname", lastname)
            .addFormDataPart("email", email)
            .addFormDataPart("phone", phone)
            .addFormDataPart("password", password)
            .addFormDataPart("city", city)
            .addFormDataPart("join_as", join_as)
            .addFormDataPart("agents_deal_cities", agent_cities)
            .addFormDataPart("agents_deal_areas", agent_areas)
            .addFormDataPart("agency_name", agency_name)
            .addFormDataPart("agency_phone", agency_phone)
            .addFormDataPart("description_about_agency", description_about_agency)
            .addFormDataPart("agency_email", agency_email)
            .addFormDataPart("agency_address", agency_address)
            .addFormDataPart("signup_mode", signup_mode)
            .addFormDataPart("EmailVerification", EmailVerification)
            .addFormDataPart("user_desc", user_description)
            .addFormDataPart("logo_url_check", logo_url_check)
            .addFormDataPart("company_url_check", company_url_check)
            .addFormDataPart("profile_url_check", profile_url_check)
            .addFormDataPart("account_type", account)
            .addFormDataPart("company_id", company_id)

        // When the file exists, its bytes are streamed as the "image" part. The filename sent is
        // the full path string, not just the last segment of the path.
        if (imageFile.exists()) {
            imageReq = imageFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            multipartBuilder.addFormDataPart("image", image, imageReq)
        } else
            multipartBuilder.addFormDataPart(
                "image",
                imageFile.toString(),
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), imageFile.toString())
            )

        if (logoFile.exists()) {
            logoReq = logoFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            // The company_logo part follows the same rule: file bytes when the path exists,
            // otherwise the path text as content.
            multipartBuilder.addFormDataPart("company_logo", c_logo, logoReq)
        } else
            multipartBuilder.addFormDataPart(
                "company_logo",
                logoFile.toString(),
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), logoFile.toString())
            )

        if (pdfFile.exists()) {
            // Only an existing portfolio file is labelled application/pdf. The fallback text part
            // under "profile" is labelled application/octet-stream.
            pdfReq = pdfFile.asRequestBody("application/pdf".toMediaTypeOrNull())
            multipartBuilder.addFormDataPart("profile", portfolio, pdfReq)
        } else
            multipartBuilder.addFormDataPart(
                "profile",
                pdfFile.toString(),
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), pdfFile.toString())
            )
        // build() fixes the part list. The body is then enqueued on the same endpoint used by
        // signUpWithFacebookAndGoogle and updateAll1.
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .registerUpdateCompleteUser(multipartBuilder.build()).enqueue(this)

    }

    /**
     * A reduced form of signUpAll1 that posts to the same registerUpdateCompleteUser endpoint. It
     * has no password, city, agency or portfolio fields and only one file part, "image", built
     * with the same exists-or-path-text rule.
     */
    fun signUpWithFacebookAndGoogle(
        user_id: String,
        firstname: String,
        lastname: String,
        email: String,
        phone: String,
        image: String,
        logo_url_check: String,
        join_as: String,
        signup_mode: String,
        EmailVerification: String,
        account: String,
        company_id: String
    ) {
        var imageFile = File(image)
        var imageReq: RequestBody? = null


        // account is sent as account_type, as in signUpAll1, so the server sees the same field
        // names from both methods.
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("user_id", user_id)
            .addFormDataPart("firstname", firstname)
            .addFormDataPart("lastname", lastname)
            .addFormDataPart("email", email)
            .addFormDataPart("phone", phone)
            .addFormDataPart("signup_mode", signup_mode)
            .addFormDataPart("EmailVerification", EmailVerification)
            .addFormDataPart("join_as", join_as)
            .addFormDataPart("logo_url_check", logo_url_check)
            .addFormDataPart("account_type", account)
            .addFormDataPart("company_id", company_id)

        // An existing image file is uploaded under its full path as the filename. Otherwise the
        // path string itself becomes the part content.
        if (imageFile.exists()) {
            imageReq = imageFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            multipartBuilder.addFormDataPart("image", image, imageReq)
        } else
            multipartBuilder.addFormDataPart(
                "image",
                imageFile.toString(),
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), imageFile.toString())
            )

        RetrofitClient.getInstance().create(EndPoints::class.java)
            .registerUpdateCompleteUser(multipartBuilder.build()).enqueue(this)

    }


    /**
     * Builds the same form as signUpAll1 except that no email or password parts are added. It
     * posts to the same registerUpdateCompleteUser endpoint.
     */
    fun updateAll1(
        user_id: String,
        firstname: String,
        lastname: String,
        phone: String,
        image: String,
        city: String,
        user_description: String,
        agent_cities: String,
        agent_areas: String,
        agency_name: String,
        agency_phone: String,
        description_about_agency: String,
        agency_email: String,
        agency_address: String,
        c_logo: String,
        join_as: String,
        signup_mode: String,
        EmailVerification: String,
        portfolio: String,
        logo_url_check: String,
        company_url_check: String,
        profile_url_check: String,
        account: String,
        company_id: String
    ) {
        var imageFile = File(image)
        var logoReq: RequestBody? = null
        var imageReq: RequestBody? = null
        var pdfReq: RequestBody? = null
        var logoFile = File(c_logo)
        var pdfFile = File(portfolio)

        // The field names and their renaming match signUpAll1 one for one. A change to a form name
        // in one method has to be repeated in the other two methods that share this endpoint.
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("user_id", user_id)
            .addFormDataPart("firstname", firstname)
            .addFormDataPart("lastname", lastname)
            .addFormDataPart("phone", phone)
            .addFormDataPart("city", city)
            .addFormDataPart("join_as", join_as)
            .addFormDataPart("agents_deal_cities", agent_cities)
            .addFormDataPart("agents_deal_areas", agent_areas)
            .addFormDataPart("agency_name", agency_name)
            .addFormDataPart("agency_phone", agency_phone)
            .addFormDataPart("description_about_agency", description_about_agency)
            .addFormDataPart("agency_email", agency_email)
            .addFormDataPart("agency_address", agency_address)
            .addFormDataPart("signup_mode", signup_mode)
            .addFormDataPart("EmailVerification", EmailVerification)
            .addFormDataPart("user_desc", user_description)
            .addFormDataPart("logo_url_check", logo_url_check)
            .addFormDataPart("company_url_check", company_url_check)
            .addFormDataPart("profile_url_check", profile_url_check)
            .addFormDataPart("account_type", account)
            .addFormDataPart("company_id", company_id)

        // The three file parts follow the same rule as in signUpAll1: real file bytes when the
        // path exists, otherwise the path text under the same part name.
        if (imageFile.exists()) {
            imageReq = imageFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            multipartBuilder.addFormDataPart("image", image, imageReq)
        } else
            multipartBuilder.addFormDataPart(
                "image",
                imageFile.toString(),
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), imageFile.toString())
            )

        if (logoFile.exists()) {
            logoReq = logoFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            multipartBuilder.addFormDataPart("company_logo", c_logo, logoReq)
        } else
            multipartBuilder.addFormDataPart(
                "company_logo",
                logoFile.toString(),
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), logoFile.toString())
            )

        // The profile part again gets application/pdf only when the file exists.
        if (pdfFile.exists()) {
            pdfReq = pdfFile.asRequestBody("application/pdf".toMediaTypeOrNull())
            multipartBuilder.addFormDataPart("profile", portfolio, pdfReq)
        } else
            multipartBuilder.addFormDataPart(
                "profile",
                pdfFile.toString(),
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), pdfFile.toString())
            )
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .registerUpdateCompleteUser(multipartBuilder.build()).enqueue(this)

    }

    /**
     * The city string is passed straight to getSignUpAreas. The listener receives the reply's data
     * as JSON text.
     */
    fun getSignupAreas(city: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .getSignUpAreas(city).enqueue(this)
    }

    /**
     * Fifteen String arguments are passed by position to EndPoints.updateUser, so the order must
     * match that declaration. c_logo and image go as strings here, not as uploaded files as in
     * updateAll1.
     */
    fun updatUser(user_id:String,firstname:String,lastname:String,phone:String,city:String,agent_cities:String,
                  agent_areas:String,agency_name:String,agency_phone:String,
                  description_about_agency:String,agency_email:String,agency_address:String,
                  c_logo:String,join_as:String,image:String){
        RetrofitClient.getInstance().create(EndPoints::class.java).updateUser(user_id, firstname, lastname, phone, city,
            agent_cities, agent_areas, agency_name, agency_phone, description_about_agency,
            agency_email, agency_address, c_logo, join_as, image).enqueue(this)
    }

    /**
     * The five contact fields are forwarded in order to contactUs. No file parts are involved.
     */
    fun ContactUs(name:String,email:String,phone:String,subject:String,message:String){
        RetrofitClient.getInstance().create(EndPoints::class.java).contactUs(name, email, phone, subject, message).enqueue(this)
    }

    /**
     * Sends the user id and the OTP the user entered to sendOTPForPhoneVerification, and the
     * envelope's status decides success.
     */
    fun sendOTPForPhoneVerification(user_id: String, otp: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .sendOTPForPhoneVerification(user_id, otp).enqueue(this)
    }
    /**
     * The email and password values are forwarded as given. A rejected login arrives through
     * onFailure with the server's message, from either the 2xx or the error branch.
     */
    fun login(emailEt: String, passwordEt: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .login(emailEt, passwordEt).enqueue(this)
    }

    /**
     * Both city and category are sent in that order to getHomeDetails.
     */
    fun getHomeDetails(city:String,category: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .getHomeDetails(city,category).enqueue(this)

    }
    /**
     * Sends only the user id to setUserInactive.
     */
    fun setUserInactive(user_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .setUserInactive(user_id).enqueue(this)
    }

    /**
     * Requests the listings of the given user from getOwnListing.
     */
    fun getOwnListing(user_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .getOwnListing(user_id).enqueue(this)
    }

    /**
     * Takes no arguments. The reply data is handed to the listener as JSON text, like every other
     * call.
     */
    fun getCitiesAgentSearch() {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .getCitiesAgentSearch().enqueue(this)
    }

    /**
     * Takes no arguments and calls getMinMaxAdvanceSearch.
     */
    fun getMinMaxAdvanceSearch() {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .getMinMaxAdvanceSearch().enqueue(this)
    }

    /**
     * Sends the city to getAreasForAdvancedSearch.
     */
    fun getAreasForAdvancedSearch(city: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .getAreasForAdvancedSearch(city).enqueue(this)
    }

    /**
     * Takes no arguments and calls fetchAllListingsCities.
     */
    fun fetchAllListingsCities() {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .fetchAllListingsCities().enqueue(this)
    }

    /**
     * This method's name differs from the endpoint it calls, changeRankType. Listing id, user id
     * and rank are passed in that order.
     */
    fun changePropertyRankType(listing_id: String, user_id: String,rank:String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .changeRankType(listing_id, user_id,rank).enqueue(this)
    }

    /**
     * Same shape as changePropertyRankType but with a project id, sent to changeProjectRankType.
     */
    fun changeProjectRankType(p_id: String, user_id: String,rank:String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .changeProjectRankType(p_id, user_id,rank).enqueue(this)
    }

    /**
     * count is passed as an Int, so its conversion into the request is done by Retrofit according
     * to the EndPoints declaration.
     */
    fun fetchMessageNotification(user_id: String,count: Int) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .fetchMessageNotification(user_id,count).enqueue(this)
    }

    /**
     * Shares the resetPassword endpoint with resetAgentPassword. Here the arguments are a user id,
     * the old password and the new password, in that order.
     */
    fun resetPassword(user_id: String, old: String, pass: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .resetPassword(user_id, old, pass).enqueue(this)
    }

    /**
     * Posts the user id and the OTP to sendOTPForRetrievePassword.
     */
    fun sendOTPForRetrievePassword(user_id: String, otp: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .sendOTPForRetrievePassword(user_id, otp).enqueue(this)
    }

    /**
     * Calls the endpoint named sendPasswordForRetrievePassword, not one matching this method's
     * name.
     */
    fun setNewPasswordForRetrieve(user_id: String, pass: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .sendPasswordForRetrievePassword(user_id, pass).enqueue(this)
    }

    /**
     * Builds a multipart form with seven text parts followed by one file part for each entry in
     * images, and posts it to sendMessage. The parameter reciver is sent as receiver_id.
     */
    fun sendMessage(reciver: String, sender: String, listing: String,
                    name: String, phone: String, email: String,
                    message: String, images: Array<File>) {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("receiver_id", reciver)
                .addFormDataPart("sender_id", sender)
                .addFormDataPart("listing_id", listing)
                .addFormDataPart("name", name)
                .addFormDataPart("phone", phone)
                .addFormDataPart("email", email)
                .addFormDataPart("msg", message)
        // With an empty array the loop would add nothing anyway. The message then goes out with
        // text parts only.
        if (images.isNotEmpty()) {
            for (image in images) {
                // Going through toURI and back yields a File with an absolute path. file.name is
                // then just the last segment of that path, used as the upload filename.
                val file = File(image.toURI())
                // Every file uses the same part name "img_name[]", so the server receives them as
                // a list in array order. asRequestBody reads the file only when the request is
                // written. A file missing at that point fails the call and the error reaches the
                // listener through onFailure.
                multipartBuilder.addFormDataPart("img_name[]", file.name,
                        file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            }
        }
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .sendMessage(multipartBuilder.build()).enqueue(this)
    }

    /**
     * This overload is chosen when four Int counts are passed, and each count goes to buyPackages
     * in that order.
     */
    fun buyPacakages(user_id: String, basic: Int, featured: Int,
                     premium: Int, highlighter: Int) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .buyPackages(user_id, basic, featured,
                        premium, highlighter).enqueue(this)
    }

    /**
     * This overload takes a single items string and an order id instead of counts. Kotlin chooses
     * between the two by the argument types.
     */
    fun buyPacakages(user_id: String, items: String, orderid: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .buyPackages(user_id, items, orderid).enqueue(this)
    }

    /**
     * Sends the user and listing ids to addFavouriteList. removeFavouriteList takes the same pair.
     */
    fun addFavouriteList(user_id: String, listing_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .addFavouriteList(user_id, listing_id).enqueue(this)
    }

    fun removeFavouriteList(user_id: String, listing_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .removeFavouriteList(user_id, listing_id).enqueue(this)
    }

    /**
     * The parameter order here is listing id first, then user id, unlike the favourite calls
     * around it.
     */
    fun callIncrement(listing_id: String, user_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .callIncrement(listing_id, user_id).enqueue(this)
    }

    /**
     * The second parameter is named listing_id, but it is forwarded as the second argument of
     * addFavouriteAgent.
     */
    fun addFavouriteAgent(user_id: String, listing_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .addFavouriteAgent(user_id, listing_id).enqueue(this)
    }

    fun removeFavouriteAgent(user_id: String, listing_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .removeFavouriteAgent(user_id, listing_id).enqueue(this)
    }

    /**
     * minlist and maxlist are forwarded as Ints to getContactList, and their meaning is defined by
     * the endpoint.
     */
    fun getContactList(user_id: String, minlist: Int, maxlist: Int) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .getContactList(user_id, minlist, maxlist).enqueue(this)
    }

    /**
     * Builds one multipart form holding every listing field as text, followed by image and floor
     * plan files, and posts it to addListing. The text fields are all Strings and are matched to
     * part names by hand, so a misplaced argument sends a value under the wrong name without any
     * error.
     */
    fun AddListing(
            user_id: String, listing_type: String, title: String, type_property: String,
            property_subtype: String, city: String, area: String, address: String,
            address_show: String, property_size: String,
            unit: String, price: String, description: String,
            img_name: Array<File>, phone: String, phone_2: String,
            build_year: String, washrooms: String, bedrooms: String,
            parking_space: String, features: String, utilities: String,
            expiry_date: String, deal_type: String, rental_status: String,
            vaccating_date: String, video_link: String, floor_plans: Array<File>,
            rental_income: String,
            latitude: String, longitude: String, status: String
    ) {
        // Parts are added in a fixed order: all text fields first, then images, then floor plans.
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", user_id)
                .addFormDataPart("listing_type", listing_type)
                .addFormDataPart("title", title)
                .addFormDataPart("type_property", type_property)
                .addFormDataPart("property_subtype", property_subtype)
                .addFormDataPart("city", city)
                .addFormDataPart("area", area)
                .addFormDataPart("address", address)
                .addFormDataPart("address_show", address_show)
                .addFormDataPart("property_size", property_size)
                .addFormDataPart("unit", unit)
                .addFormDataPart("price", price)
                .addFormDataPart("description", description)
                .addFormDataPart("phone", phone)
                .addFormDataPart("phone_2", phone_2)
                .addFormDataPart("build_year", build_year)
                .addFormDataPart("washrooms", washrooms)
                .addFormDataPart("bedrooms", bedrooms)
                .addFormDataPart("parking_space", parking_space)
                .addFormDataPart("features", features)
                .addFormDataPart("utilities", utilities)
                .addFormDataPart("expiry_date", expiry_date)
                .addFormDataPart("deal_type", deal_type)
                .addFormDataPart("rental_status", rental_status)
                .addFormDataPart("vaccating_date", vaccating_date)
                .addFormDataPart("video_link", video_link)
                .addFormDataPart("rental_income", rental_income)
                .addFormDataPart("latitude", latitude)
                .addFormDataPart("longitude", longitude)
                .addFormDataPart("status", status)

        // Each image becomes a part named "img_name[]" with its file name as the filename. No
        // existence check is made, so an unreadable file fails the whole request when it is sent.
        if (img_name.isNotEmpty()) {
            for (img in img_name) {
                val file = File(img.toURI())
                multipartBuilder.addFormDataPart("img_name[]", file.name,
                        file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            }
        }
        // Floor plans use their own repeated part name, "floor_plans[]", so the server can keep
        // them apart from the photos in img_name[].
        if (floor_plans.isNotEmpty()) {
            for (img in floor_plans) {
                val file = File(img.toURI())
                multipartBuilder.addFormDataPart("floor_plans[]", file.name,
                        file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            }
        }
        // The built body is enqueued on addListing and reports to this object's listener.
        RetrofitClient.getInstance().create(EndPoints::class.java).addListing(multipartBuilder.build()).enqueue(this)

    }


    /**
     * Builds the same form as AddListing, adds a listing_id part and leaves out the status part.
     * It posts to updateListing.
     */
    fun updateListing(
            user_id: String, listing_id:String,
            listing_type: String, title: String, type_property: String,
            property_subtype: String, city: String, area: String, address: String,
            address_show: String, property_size: String,
            unit: String, price: String, description: String,
            img_name: Array<File>, phone: String, phone_2: String,
            build_year: String, washrooms: String, bedrooms: String,
            parking_space: String, features: String, utilities: String,
            expiry_date: String, deal_type: String, rental_status: String,
            vaccating_date: String, video_link: String, floor_plans: Array<File>,
            rental_income: String,
            latitude: String, longitude: String
    ) {
        // listing_id comes right after user_id. Apart from it and the missing status part, the
        // part names match AddListing exactly.
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("user_id", user_id)
            .addFormDataPart("listing_id",listing_id)
            .addFormDataPart("listing_type", listing_type)
            .addFormDataPart("title", title)
            .addFormDataPart("type_property", type_property)
            .addFormDataPart("property_subtype", property_subtype)
            .addFormDataPart("city", city)
            .addFormDataPart("area", area)
            .addFormDataPart("address", address)
            .addFormDataPart("address_show", address_show)
            .addFormDataPart("property_size", property_size)
            .addFormDataPart("unit", unit)
            .addFormDataPart("price", price)
            .addFormDataPart("description", description)
            .addFormDataPart("phone", phone)
            .addFormDataPart("phone_2", phone_2)
            .addFormDataPart("build_year", build_year)
            .addFormDataPart("washrooms", washrooms)
            .addFormDataPart("bedrooms", bedrooms)
            .addFormDataPart("parking_space", parking_space)
            .addFormDataPart("features", features)
            .addFormDataPart("utilities", utilities)
            .addFormDataPart("expiry_date", expiry_date)
            .addFormDataPart("deal_type", deal_type)
            .addFormDataPart("rental_status", rental_status)
            .addFormDataPart("vaccating_date", vaccating_date)
            .addFormDataPart("video_link", video_link)
            .addFormDataPart("rental_income", rental_income)
            .addFormDataPart("latitude", latitude)
            .addFormDataPart("longitude", longitude)

        // Image and floor plan files are added with the same repeated part names as in AddListing.
        if (img_name.isNotEmpty()) {
            for (img in img_name) {
                val file = File(img.toURI())
                multipartBuilder.addFormDataPart("img_name[]", file.name,
                    file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            }
        }
        if (floor_plans.isNotEmpty()) {
            for (img in floor_plans) {
                val file = File(img.toURI())
                multipartBuilder.addFormDataPart("floor_plans[]", file.name,
                    file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            }
        }
        RetrofitClient.getInstance().create(EndPoints::class.java).updateListing(multipartBuilder.build()).enqueue(this)

    }

    /**
     * Passes the id and the notification id to seenAdminToUserNotif. deleteAdminToUserNotif takes
     * the same pair.
     */
    fun seenAdminToUserNotif(id: String,notifId: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .seenAdminToUserNotif(id,notifId).enqueue(this)
    }

    fun deleteAdminToUserNotif(id: String, notifId: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .deleteAdminToUserNotif(id,notifId).enqueue(this)
    }

    /**
     * Sends a listing id to getAdListingInfo. getAdProjectInfo below does the same with a project
     * id.
     */
    fun getAdListingInfo(listing_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .getAdListingInfo(listing_id).enqueue(this)
    }

    fun getAdProjectInfo(project_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .getAdProjectInfo(project_id).enqueue(this)
    }

    /**
     * Sends the user id to getQuotaDetailOfUser.
     */
    fun getQuotaDetailOfUser(user_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .getQuotaDetailOfUser(user_id).enqueue(this)
    }

    /**
     * A single status string is sent with the listing id to setDeleteHideShow.
     */
    fun setDeleteHideShow(listing_id: String, status: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .setDeleteHideShow(listing_id, status).enqueue(this)
    }

    /**
     * The thumbnail is sent as a string, thumb_url, to setThumbNail. No file is uploaded.
     */
    fun setThumbnail(listing_id: String, thumb_url: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .setThumbNail(listing_id, thumb_url).enqueue(this)
    }

    /**
     * Sends a developer user id to getDeveloperOwnProjects.
     */
    fun getDeveloperOwnProjects(u_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .getDeveloperOwnProjects(u_id).enqueue(this)
    }
    /**
     * Sends the project id to updationsInProperty.
     */
    fun updationsInProperty(p_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .updationsInProperty(p_id).enqueue(this)
    }
    /**
     * Sends the user id and the rank to updateUserRank.
     */
    fun updateUserRank(user_id: String, rank: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .updateUserRank(user_id, rank).enqueue(this)
    }

    fun getDeveloperOwnProjects(user_id: String, minlist: Int, maxlist: Int) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .getDeveloperOwnProjects(user_id).enqueue(this)
    }

    /**
     * Builds a multipart form with the project's text fields and one project_logo part, and posts
     * it to addUpdateBasicProjectInfo. The longitude value goes under the part name "logitude" and
     * address under "location". These names are what the server receives, so renaming the
     * parameters changes nothing on the wire.
     */
    fun addUpdateBasicProjectInfo(
        user_id: String,project_id: String,title: String, logo:String,existingLogo:String,city:String,area:String,
        latitude:String,longitude:String,address:String,min_price:String,max_price:String,
        size_unit:String,min_area:String,max_area:String,phone_1:String,phone_2:String,
        noc:String,vlink:String
    ) {

        val logoFile = File(logo)
        val multipartBuilder1 = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("user_id", user_id)
            .addFormDataPart("project_id", project_id)
            .addFormDataPart("title", title)
            .addFormDataPart("existing_logo",existingLogo )
            .addFormDataPart("city", city)
            .addFormDataPart("area", area)
            .addFormDataPart("latitude", latitude)
            .addFormDataPart("logitude", longitude)
            .addFormDataPart("location", address)
            .addFormDataPart("min_price", min_price)
            .addFormDataPart("max_price", max_price)
            .addFormDataPart("size_unit", size_unit)
            .addFormDataPart("min_area", min_area)
            .addFormDataPart("max_area", max_area)
            .addFormDataPart("phone_1", phone_1)
            .addFormDataPart("phone_2", phone_2)
            .addFormDataPart("noc", noc)
            .addFormDataPart("video_link", vlink)

        // An existing logo file is streamed with its full path as the filename. Otherwise the path
        // text becomes the content of project_logo, which matches the rule used for the signup
        // forms.
        if (logoFile.exists()) {
            var logoReq  = logoFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            multipartBuilder1.addFormDataPart("project_logo", logo, logoReq)
        } else
            multipartBuilder1.addFormDataPart(
                "project_logo",logoFile.toString(),
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), logoFile.toString()))


        RetrofitClient.getInstance().create(EndPoints::class.java)
            .addUpdateBasicProjectInfo(multipartBuilder1.build()).enqueue(this)
    }

    /**
     * Sends the project id and the description to addUpdateProjectDescription.
     */
    fun addUpdateProjectDescription(  p_id: String,des:String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .addUpdateProjectDescription(p_id, des).enqueue(this)
    }

    /**
     * propertyTypes is sent as one string. Any structure inside it is left to the caller and the
     * server.
     */
    fun addUpdateProjectPropertyTypes(p_id: String, propertyTypes: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .addUpdateProjectPropertyTypes(p_id, propertyTypes).enqueue(this)
    }

    /**
     * Sends the project id plus one "images[]" part per file, in array order.
     */
    fun addProjectLevelImages(p_id: String, img_name: Array<File>) {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("project_id", p_id)
        if (img_name.isNotEmpty()) {
            for (image in img_name) {
                val file = File(image.toURI())
                multipartBuilder.addFormDataPart("images[]", file.name,
                        file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            }
        }
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .addProjectLevelImages(multipartBuilder.build()).enqueue(this)
    }

    /**
     * Like the property types, projectfeatures is sent as one string.
     */
    fun addProjectFeatures(p_id: String, projectfeatures: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .addProjectFeatures(p_id, projectfeatures).enqueue(this)
    }

    /**
     * Sends the project id, the details string and the id to addUpdateProjectPropertiesDetails, in
     * that order.
     */
    fun addUpdateProjectPropertiesDetails(p_id: String, details: String, id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .addUpdateProjectPropertiesDetails(p_id, details, id).enqueue(this)
    }

    /**
     * Sends the project id and the id to deleteProjectPropertiesDetails.
     */
    fun deleteProjectPropertiesDetails(p_id: String, id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .deleteProjectPropertiesDetails(p_id, id).enqueue(this)
    }

    /**
     * Sends the project id, type, name and fid to updateProjectFeatures, in that order.
     */
    fun updateProjectFeatures(p_id: String, type: String, name: String
    , fid: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .updateProjectFeatures(p_id, type, name, fid).enqueue(this)
    }

    /**
     * Posts title, type and the files under "images[]" to the same endpoint that
     * addProjectBrouchersPDF uses. The two methods differ only in the media type of the file
     * parts, here application/octet-stream.
     */
    fun addProjectFloorPaymentPlanesSpecialAndBrouchersDetails(
            p_id: String, title: String, type: String,
            img_name: Array<File>
    ) {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("project_id", p_id)
                .addFormDataPart("title", title)
                .addFormDataPart("type", type)
        if (img_name.isNotEmpty()) {
            for (image in img_name) {
                val file = File(image.toURI())
                multipartBuilder.addFormDataPart("images[]", file.name,
                        file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            }
        }
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .addProjectFloorPaymentPlanesSpecialAndBrouchersDetails(multipartBuilder.build())
                .enqueue(this)
    }

/**
 * Identical to the method above except that every file part is labelled application/pdf. Both send
 * their files under "images[]".
 */
fun addProjectBrouchersPDF(p_id: String, title: String, type: String,
            img_name: Array<File>
    ) {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("project_id", p_id)
                .addFormDataPart("title", title)
                .addFormDataPart("type", type)
        if (img_name.isNotEmpty()) {
            for (image in img_name) {
                val file = File(image.toURI())
                multipartBuilder.addFormDataPart("images[]", file.name,
                        file.asRequestBody("application/pdf".toMediaTypeOrNull()))
            }
        }
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .addProjectFloorPaymentPlanesSpecialAndBrouchersDetails(multipartBuilder.build())
                .enqueue(this)
    }

    /**
     * Sends text parts only, even though the body is multipart. image goes as image_url and
     * description goes under "title".
     */
    fun projectAllImagesUpdation(
            p_id: String, image: String,
            description: String, type: String, updation: String
    ) {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("project_id", p_id)
                .addFormDataPart("image_url", image)
                .addFormDataPart("title", description)
                .addFormDataPart("type", type)
                .addFormDataPart("updation", updation)
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .projectAllImagesUpdation(multipartBuilder.build()).enqueue(this)
    }

    /**
     * Sends the project id and the user id to incrementProjectViews.
     */
    fun incrementProjectViews(project_id: String, u_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .incrementProjectViews(project_id, u_id).enqueue(this)
    }

    /**
     * Ten String arguments are forwarded by position to reserveProjectProperty, so their order
     * must match that declaration.
     */
    fun reserveProjectProperty(reserve_id: String, project_id: String, property_id: String
    , sender_id: String, d_id: String, sender_name: String, sender_email: String
    , sender_phone: String, message: String, status: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .reserveProjectProperty(reserve_id, project_id, property_id, sender_id, d_id, sender_name
                        , sender_email, sender_phone, message, status).enqueue(this)
    }

    /**
     * Sends the user id to reservationsRecord.
     */
    fun reservationsRecord(user_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .reservationsRecord(user_id).enqueue(this)
    }

    /**
     * Sends the user id to projectsReservations.
     */
    fun projectsReservations(user_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .projectsReservations(user_id).enqueue(this)
    }

    /**
     * Changes a reservation's status by its reserve_id. The reply comes back through the same
     * envelope handling as every other call.
     */
    fun reservationStatusUpdate(reserve_id: String, status: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .reservationStatusUpdate(reserve_id, status).enqueue(this)
    }

    /**
     * Sends the company id and then the user id to getCompanyProperties. The other company calls
     * below use the same order.
     */
    fun getCompanyProperties(company_id: String,user_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .getCompanyProperties(company_id,user_id).enqueue(this)
    }

    fun getCompanyProjects(company_id:String,user_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
                .getCompanyProjects(company_id,user_id).enqueue(this)
    }

    /**
     * Sends the company id and the user id to removeMemberFromAgency.
     */
    fun removeMemberFromAgency(company_id:String,user_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .removeMemberFromAgency(company_id,user_id).enqueue(this)
    }

    /**
     * Sends the property id and the user id to getPropertyDetailById, in that order.
     */
    fun getPropertyDetailById(pid:String,user_id: String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .getPropertyDetailById(pid,user_id).enqueue(this)
    }

}
