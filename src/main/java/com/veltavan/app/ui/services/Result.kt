/*
 * Receives each request's outcome as text, with the caller's request code echoed back.
 */
package com.veltavan.app.ui.services

interface Result {
    fun onSuccess(data: String, requestCode: Int)
    fun onFailure(cause: String, requestCode: Int)
}
