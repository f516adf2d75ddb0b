/*
 * Runs the same search and member-listing requests as a Retrofit callback and hands each reply to
 * Result under the constructor's requestCode. It packs five data fields into the success string,
 * where AdvanceSearchServicesFactory packs four. Both fetch methods enqueue this object, so all
 * replies return through onResponse or onFailure. For an error status, the error body is parsed,
 * and a reply missing only one result kind is still passed on as success. Every parse failure is
 * converted into an onFailure call.
 */
package com.veltavan.app.ui.services

import com.calrara.services.EndPoints
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class FinalAdvanceSearchServicesFactory(private val resultCallback: Result, private val requestCode: Int) :
    Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
        if (response.isSuccessful) {
            try {
                // A null body throws on the forced unwrap and is reported through the catch below.
                val myResponse = JSONObject(response.body()!!.string())
                if (myResponse.getBoolean("status")) {
                    // An empty data string with status true leaves the caller without any
                    // callback.
                    if (myResponse.get("data").toString().length > 0)
                        // For data, data1, data3, data2, data4 holding "A" to "E", the caller
                        // receives "A---B---C---D---E", with data3 placed before data2.
                        resultCallback.onSuccess(myResponse.get("data").toString()+"---"+myResponse.get("data1").toString()+"---"+myResponse.get("data3").toString()+"---"+myResponse.get("data2").toString()+"---"+myResponse.get("data4").toString(), requestCode)

                } else {
                    resultCallback.onFailure(myResponse.get("message").toString(), requestCode)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resultCallback.onFailure(e.message ?: "Something went wrong", requestCode)
            }
        } else {
            try {
            // A non-JSON error body or a missing key throws and is passed on through
            // onFailure with its message.
            val myResponse = JSONObject(response.errorBody()!!.string())
            // When the error body says status true, nothing is reported.
            if (!myResponse.getBoolean("status")) {
                // Exactly one placeholder makes this a success: real data with data2 equal to "no
                // project data", or the reverse in the branch below.
                if(!myResponse.get("data").toString().equals("no property data") && myResponse.get("data2").toString().equals("no project data")) {
                    resultCallback.onSuccess(
                        myResponse.get("data").toString() + "---" + myResponse.get(
                            "data1"
                        ).toString() + "---" + myResponse.get("data3").toString() + "---" + myResponse.get(
                            "data2"
                        ).toString()+"---"+myResponse.get("data4").toString(), requestCode
                    )
                }
                else{
                    if(myResponse.get("data").toString().equals("no property data") && !myResponse.get("data2").toString().equals("no project data")) {
                        resultCallback.onSuccess(
                            myResponse.get("data").toString() + "---" + myResponse.get(
                                "data1"
                            ).toString() + "---" + myResponse.get("data3").toString() + "---" + myResponse.get(
                                "data2"
                            ).toString()+"---"+myResponse.get("data4").toString(), requestCode
                        )
                    }
                    else{
                        // Reached when both placeholders are present or neither is.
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
        // The fallback text is used when the throwable carries no message.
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
        // Every argument is forwarded unchanged, and the reply arrives asynchronously at
        // onResponse.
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
     * Its reply also needs the data through data4 keys, because any missing key sends it to
     * onFailure.
     */
    fun memberPropertiesAndProjects(user_id:String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .memberPropertiesAndProjects(user_id)
            .enqueue(this)
    }
}
