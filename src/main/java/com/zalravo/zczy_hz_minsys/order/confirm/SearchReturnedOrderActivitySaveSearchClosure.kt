/*
 * Clears the logged-in user's cached search list for typeName by storing an empty JSON array under
 * the key userId plus typeName.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import com.google.gson.Gson
import com.sfh.lib.AppCacheManager
import com.zalravo.comm.CommServer

class SearchReturnedOrderActivitySaveSearchClosure(
    private val typeName: String
) : () -> Unit {
    override fun invoke() {
        val userId = CommServer.getUserServer().login.userId
        val gson = Gson()
        AppCacheManager.putCache(userId + typeName,gson.toJson(ArrayList<String>()))
    }
}
