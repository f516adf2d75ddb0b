/*
 * Sends requests to the listings API through one shared Retrofit instance and turns each HTTP
 * reply into at most one call on the given Result, tagged with the request code fixed at
 * construction. Every request method builds an EndPoints proxy from RetrofitClient.getInstance()
 * and enqueues its call with this object as callback, so replies from all endpoints meet in
 * onResponse or onFailure. A reply counts as success only when it is a 2xx response whose JSON has
 * a true "status" and a non-empty "data1". Failures carry the server "message" or an exception
 * text. Since the request code is per instance, one instance cannot tell apart replies from its
 * different request methods.
 */
package com.veltavan.app.ui.services

import com.calrara.services.EndPoints
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * resultCallback receives every outcome, and requestCode is passed back unchanged with it, so a
 * caller sharing one Result across several instances can tell which instance answered.
 */
class ListingsServicesFactory(private val resultCallback:Result,private val requestCode:Int) :Callback<ResponseBody>{


    /**
     * Called when no HTTP response arrived, such as a network error or timeout; a Throwable
     * without a message is reported with the fixed fallback text.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        resultCallback.onFailure(t.message?:"Something went wrong",requestCode)

    }


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        // isSuccessful holds for status codes 200 to 299; any other code, even with a JSON body,
        // goes to the error branch below.
        if(response.isSuccessful){
            try {

                // A null body makes !! throw, which the catch below reports; string() consumes the
                // body, so it can be read only once.
                val data= response.body()!!.string()
                val jsonObject=JSONObject(data)
                // getBoolean throws when "status" is missing or not a boolean, and that exception
                // is reported as the failure.
                if (jsonObject.getBoolean("status")){

                    // Both payloads are passed on joined by a "---" separator
                    if (jsonObject.get("data1").toString().length>0){
                        // get throws when "data" or "data1" is absent, ending in the catch below.
                        // For example, data {"id":1} and data1 [2] yield the string
                        // {"id":1}---[2]. When data1 prints as an empty string, no callback is
                        // made for this reply.
                        resultCallback.onSuccess(jsonObject.get("data").toString()+"---"+jsonObject.get("data1").toString(),requestCode)
                    }

                }
                else{
                    // A false status passes the server "message" text on; if that key is missing,
                    // get throws and the exception text is reported instead.
                    resultCallback.onFailure(jsonObject.get("message").toString(),requestCode)
                }

            }catch (ex:Exception){
                ex.printStackTrace()
                // Catches JSON parse errors, missing keys and the null-body case, so a malformed
                // 2xx reply still reaches onFailure rather than being lost.
                resultCallback.onFailure(ex.message?:"Something went wrong",requestCode)
            }

        }
        else{

            // A missing error body, non-JSON error text or a missing "status" key is caught below
            // and reported as a failure.
            try {
                // Only a false "status" is reported here; an error body whose status is true
                // produces no callback at all.
                val errorBody: ResponseBody = response.errorBody()!!
                val jsonObject=  JSONObject(errorBody.string())
                if (!jsonObject.getBoolean("status")){
                    resultCallback.onFailure(jsonObject.get("message").toString(),requestCode)
                }
            }catch (ex:Exception){
                ex.printStackTrace()
                // Same fallback as the success branch: a null exception message becomes the fixed
                // text.
                resultCallback.onFailure(ex.message?:"Something went wrong",requestCode)
            }

        }


    }

    fun sendEmailForRetrievePassword(user_id:String){
        // Each request method builds an EndPoints proxy from the shared Retrofit, then enqueue
        // runs the call asynchronously and routes its reply back to this object's onResponse or
        // onFailure.
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.sendEmailForRetrievePassword(user_id)
            .enqueue(this)
    }

    fun getListingBYAdvancedSearch(category:String, city:String, city_area:String, property_type:String, property_subtype:String, size_unit:String, min_size:Int, max_size:Int, min_price:Int, max_price:Int, bedrooms:Int, bathrooms:Int, portions:Int, user_id:String, minlist:Int, maxlist:Int, minproj:Int, maxproj:Int){
        // All eighteen arguments are forwarded in the same order to getListingByAdvanceSearch, so
        // a reorder on either side shifts values into the wrong parameters.
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getListingByAdvanceSearch(category, city, city_area, property_type, property_subtype, size_unit, min_size, max_size, min_price, max_price, bedrooms, bathrooms, portions, user_id, minlist, maxlist, minproj, maxproj)
            .enqueue(this)
    }

    fun getSimilarProperties(listing:String,user_id:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getSimilarProperties(listing, user_id)
            .enqueue(this)
    }

    fun getHomeProperties(city:String,category:String,user_id:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getHomeProperties(city, category, user_id)
            .enqueue(this)
    }

    fun getHomeProjects(city:String,user_id:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getHomeProjects(city, user_id)
            .enqueue(this)
    }

    fun getHomeAgents(city:String,user_id:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getHomeAgents(city, user_id)
            .enqueue(this)
    }

    fun getHomeDevelopers(city:String,user_id:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getHomeDevelopers(city, user_id)
            .enqueue(this)
    }

    fun advanceSearchProjects(city:String,area:String,title:String,user_id:String,min:Int,max:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.advanceSearchProjects(city, area, title, user_id)
            .enqueue(this)
    }

    fun fetchAllProjectsCitiesAreasTitles(){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.fetchAllProjectsCitiesAreasTitles()
            .enqueue(this)
    }

    fun getAdminToUserNotifs(user:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getAdminToUserNotifs(user)
            .enqueue(this)
    }

    fun getAdminPromotionalNotifs(){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getAdminPromotionalNotifs()
            .enqueue(this)
    }

    fun getAllCityListings(city:String,user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        // The endpoint method is getAllListings; minlist and maxlist are forwarded unchanged, as
        // in the other list requests that take them.
        servicesFactory.getAllListings(city, user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun getAllCityAreaListings(area:String,city:String,user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        // Calls getAllAreaListing with area before city, the same order this method takes.
        servicesFactory.getAllAreaListing(area, city, user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun getListingBYHomes(area:String,city:String,user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getListingByHomes(area, city, user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun getListingBYRentals(area:String,city:String,user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getListingByRentals(area, city, user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun getListingBYAgents(city:String,user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getListingByAgents(city, user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun getListingBYOwners(city:String,user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getListingByOwners(city, user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun getPlotListing(area:String,city:String,user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getPlotListing(area, city, user_id, minlist, maxlist)
            .enqueue(this)
    }


    fun getAreasAndCompaniesAgentSearch(city:String,userType:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        // No user id is sent; only city and userType reach getAreasAndCompaniesAgentSearch.
        servicesFactory.getAreasAndCompaniesAgentSearch(city,userType)
            .enqueue(this)
    }

    fun getAgentAgentsBYAdvanceSearch(
        userType: String,
        city: String,
        area: String,
        company: String,
        type: String,
        user_id: String,
        minlist: Int,
        maxlist: Int
    ){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getAgentAgentsBYAdvanceSearch(userType, city, area, company, type, user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun getAgentsByNameText(
        userType: String,
        city: String,
        text: String,
        user_id: String
    ){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        // user_id is passed third and text fourth, unlike this method's own parameter order.
        servicesFactory.getAgentsByNameText(userType, city, user_id, text)
            .enqueue(this)
    }

    fun getOtherAgentsListings(agent_id:String,user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getOtherAgentsListings(agent_id, user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun getOtherDeveloperProjects(agent_id:String,user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getOtherDeveloperProjects(agent_id, user_id)
            .enqueue(this)
    }

    fun getSavedAgents(user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        // getSavedAgents and getSavedListings below send the same user_id, minlist and maxlist
        // triple.
        servicesFactory.getSavedAgents(user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun getSavedListings(user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getSavedListings(user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun getContactList(user_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.getContactList(user_id, minlist, maxlist)
            .enqueue(this)
    }

    fun fetchMessage(user_id:String,sender_id:String,minlist:Int,maxlist:Int){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.fetchMessages(user_id, sender_id, minlist, maxlist)
            .enqueue(this)
    }

    fun serviceChatCall(user_id:String,sender_id:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.serviceChatCall(user_id, sender_id)
            .enqueue(this)
    }

    fun userCompanyDetails(listingholderid:String,listingid:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.userCompanyDetails(listingholderid, listingid)
            .enqueue(this)
    }

    fun getDraftOrder(u_id:String,oid:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        // getDraftOrder receives u_id then oid unchanged.
        servicesFactory.getDraftOrder(u_id, oid)
            .enqueue(this)
    }

    fun newListingRecords(){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        servicesFactory.newListingRecords()
            .enqueue(this)
    }

    fun fetchReservationProjectDetails(project_id:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        // project_id is the only value sent for fetchReservationProjectDetails.
        servicesFactory.fetchReservationProjectDetails(project_id)
            .enqueue(this)
    }

    fun getCompanyTeam(company_id:String,user_id:String){
        val servicesFactory = RetrofitClient.getInstance().create(EndPoints::class.java)
        // company_id and user_id go to getCompanyTeam in the order received; the reply is tagged
        // with this instance's requestCode like every other.
        servicesFactory.getCompanyTeam(company_id, user_id)
            .enqueue(this)
    }


}
