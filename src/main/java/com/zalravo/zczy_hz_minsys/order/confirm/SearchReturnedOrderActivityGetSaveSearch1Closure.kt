/*
 * Restores a saved search list for the logged-in user into the shared AtomicReference. The cache
 * key is the user id joined with typeName, and the stored JSON string is parsed back into a
 * mutable list of strings.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sfh.lib.AppCacheManager
import com.zalravo.comm.CommServer
import java.util.concurrent.atomic.AtomicReference

class SearchReturnedOrderActivityGetSaveSearch1Closure(
    private val typeName: String,
    private val array: AtomicReference<MutableList<String>?>
) : () -> Unit {
    override fun invoke() {
        val gson = Gson()
        val userId = CommServer.getUserServer().login.userId
        val wayBillKey = AppCacheManager.getCache(userId + typeName, String::class.java)
        // When no cached text exists, the reference keeps whatever it already held.
        if (!TextUtils.isEmpty(wayBillKey)) {
            // The anonymous TypeToken keeps the element type, so Gson builds a list of strings.
            val listType = object : TypeToken<MutableList<String>>() {}.type
            array.set(gson.fromJson<Any>(wayBillKey, listType) as MutableList<String>)
        }
    }
}
