/*
 * Reads the contact at a picked Uri and returns its display name at index 0 and its phone number
 * at index 1. It returns null when the context is null or the query finds no row.
 */
package com.zalravo.zczy_hz_minsys.libcomm.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/**
 * 根据Uri获取联系人 Array<String>  getPhoneContacts(activity)[0]名字 getPhoneContacts(activity)[1]电话
 */
fun Uri.getPhoneContacts(context: Context?): Array<String>? {
    if (context == null) return null
    val contact = arrayOf("", "")
    val contentResolver: ContentResolver = context.contentResolver
    //通过uri返回一个游标，游标定位于查询到的数据
    val cursor = contentResolver.query(this, null, null, null, null)
    if (cursor != null && cursor.moveToFirst()) { //游标不为空并且能够定位到第一行
        //获取游标指示的当前行的names字段所对应的列的索引值
        val nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
        //根据这个索引值获取此列、指定行的对应的联系人名字
        contact[0] = cursor.getString(nameFieldColumnIndex)
        //获取指定行的电话字段所对应的列的索引值
        //根据这个索引值获取此列、指定行的对应的联系人的手机号码
        contact[1] =
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
        cursor.close()
        // Only the first row is read, and the cursor is closed before the filled array is
        // returned.
        return contact
    }
    // This is reached when the cursor is null or empty, and an empty cursor is still closed here.
    cursor?.close()
    return null
}
