/*
 * Sends search and member-listing requests through the Retrofit EndPoints service and turns each
 * JSON reply into one call on the supplied Result. Both request methods enqueue this object as
 * their callback, so every reply comes back through onResponse or onFailure, tagged with the
 * requestCode fixed at construction. A successful reply joins several data fields with "---" into
 * one string. An error reply is read from the error body, and it can still count as success when
 * exactly one kind of result is missing. Parsing problems never escape; they reach Result through
 * onFailure.
 */
package com.veltavan.app.ui.services

import com.calrara.services.EndPoints
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class AdvanceSearchServicesFactory(private val resultCallback: Result, private val requestCode: Int) :
    Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
        if (response.isSuccessful) {
            try {
                // body() is forced non-null, so a null body throws an exception that the catch
                // below turns into onFailure.
                val myResponse = JSONObject(response.body()!!.string())
                if (myResponse.getBoolean("status")) {
                    // When status is true but data is an empty string, neither callback is called.
                    if (myResponse.get("data").toString().length > 0)
                        // The order is data, data1, data3, data2, so for "A", "B", "C", "D" in
                        // those keys the caller gets "A---B---C---D".
                        resultCallback.onSuccess(myResponse.get("data").toString()+"---"+myResponse.get("data1").toString()+"---"+myResponse.get("data3").toString()+"---"+myResponse.get("data2").toString(), requestCode)

                } else {
                    resultCallback.onFailure(myResponse.get("message").toString(), requestCode)
                }
            } catch (e: Exception) {
                // A missing key or a non-boolean status throws a JSONException from org.json and
                // lands here.
                e.printStackTrace()
                resultCallback.onFailure(e.message ?: "Something went wrong", requestCode)
            }
        } else {
            try {
            // An error body that is not JSON, or a missing key, throws here and reaches onFailure
            // with the exception message.
            val myResponse = JSONObject(response.errorBody()!!.string())
            // An error body whose status is true produces no callback at all.
            if (!myResponse.getBoolean("status")) {
                // Success needs exactly one placeholder: here data is real and data2 reads "no
                // project data", and the branch below covers the reverse case.
                if(!myResponse.get("data").toString().equals("no property data") && myResponse.get("data2").toString().equals("no project data")) {
                    resultCallback.onSuccess(
                        myResponse.get("data").toString() + "---" + myResponse.get(
                            "data1"
                        ).toString() + "---" + myResponse.get("data3").toString() + "---" + myResponse.get(
                            "data2"
                        ).toString(), requestCode
                    )
                }
                else{
                    if(myResponse.get("data").toString().equals("no property data") && !myResponse.get("data2").toString().equals("no project data")) {
                        resultCallback.onSuccess(
                            myResponse.get("data").toString() + "---" + myResponse.get(
                                "data1"
                            ).toString() + "---" + myResponse.get("data3").toString() + "---" + myResponse.get(
                                "data2"
                            ).toString(), requestCode
                        )
                    }
                    else{
                        // Both placeholders present, or neither, ends here with the server
                        // message.
                        resultCallback.onFailure(myResponse.get("message").toString(), requestCode)
                    }
                }
            }
            } catch (e: Exception) {
                e.printStackTrace()
                resultCallback.onFailure(e.message ?: "Something went wrong", requestCode)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Transport errors such as a lost connection report the throwable's message, or the
        // fallback text when it has none.
        resultCallback.onFailure(t.message ?: "Something went wrong", requestCode)
    }


    fun getListingBYAdvancedSearch1(
        category: String,
        city: String,
        city_area: String,
        property_type: String,
        property_subtype: String,
        size_unit: String,
        min_size: Int,
        max_size: Int,
        min_price: Int,
        max_price: Int,
        bedrooms: Int,
        bathrooms: Int,
        portions: Int,
        user_id: String,
        minlist: Int,
        maxlist: Int,
        minproj: Int,
        maxproj: Int,
        pre_last: Int,
        fea_last: Int,
        basic_last: Int
    ) {
        // Passes all 21 arguments through unchanged, in order, and enqueues the call
        // asynchronously with this object as its callback.
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .getListingByAdvanceSearch1(
                category,
                city,
                city_area,
                property_type,
                property_subtype,
                size_unit,
                min_size,
                max_size,
                min_price,
                max_price,
                bedrooms,
                bathrooms,
                portions,
                user_id,
                minlist,
                maxlist,
                minproj,
                maxproj,
                pre_last,
                fea_last,
                basic_last
            )
            .enqueue(this)
    }

    /**
     * Shares onResponse with the search, so its reply must carry the same data keys; otherwise the
     * lookup throws and ends in onFailure.
     */
    fun memberPropertiesAndProjects(user_id:String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .memberPropertiesAndProjects(user_id)
            .enqueue(this)
    }
}
