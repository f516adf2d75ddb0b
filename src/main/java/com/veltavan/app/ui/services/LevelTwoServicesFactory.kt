/*
 * Fetches package and message data through the Retrofit EndPoints service and reports each reply
 * to Result with the constructor's requestCode. Both fetch methods enqueue this object as their
 * callback. A reply with status true joins data, data1 and data2 with "---", but only when data1
 * is non-empty. An error reply only ever leads to onFailure with its message.
 */
package com.veltavan.app.ui.services

import com.calrara.services.EndPoints
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class LevelTwoServicesFactory(private val resultCallback: Result, private val requestCode: Int) :
    Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
        if (response.isSuccessful) {
            try {
                // A null body throws on the forced unwrap and ends in onFailure through the catch.
                val myResponse = JSONObject(response.body()!!.string())
                if (myResponse.getBoolean("status")) {
                    // The check is on data1, not data, so an empty data1 means no callback fires.
                    if (myResponse.get("data1").toString().length > 0)
                        // For "X", "Y", "Z" in data, data1 and data2, the result is "X---Y---Z".
                        resultCallback.onSuccess(myResponse.get("data").toString()+"---"+myResponse.get("data1").toString()+"---"+myResponse.get("data2").toString(), requestCode)

                } else {
                    resultCallback.onFailure(myResponse.get("message").toString(), requestCode)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resultCallback.onFailure(e.message ?: "Something went wrong", requestCode)
            }
        } else {
            // Guarded by try, so a non-JSON error body is reported through onFailure.
            try {
            val myResponse = JSONObject(response.errorBody()!!.string())
            // An error body with status true produces no callback.
            if (!myResponse.getBoolean("status")) {
                    resultCallback.onFailure(myResponse.get("message").toString(), requestCode)
            }
            } catch (e: Exception) {
                e.printStackTrace()
                resultCallback.onFailure(e.message ?: "Something went wrong", requestCode)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Network-level failures use the throwable's message, or the fallback text.
        resultCallback.onFailure(t.message ?: "Something went wrong", requestCode)
    }

    /**
     * The reply is handled by the shared onResponse above.
     */
    fun getPacakges(user_id:String) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .getPacakges(user_id).enqueue(this)
    }

    /**
     * Calls fetchMessages with minlist and maxlist passed straight through. Its reply carries the
     * same requestCode as getPacakges on this instance.
     */
    fun setReadMessage(user_id:String,sender_id:String,minlist:Int,maxlist:Int) {
        RetrofitClient.getInstance().create(EndPoints::class.java)
            .fetchMessages(user_id,sender_id,minlist,maxlist).enqueue(this)
    }
}
