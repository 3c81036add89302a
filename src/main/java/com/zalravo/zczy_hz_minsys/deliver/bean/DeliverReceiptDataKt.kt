/*
 * Builds display text for a DeliverReceiptData address. formatAddressList puts optional default
 * and chosen flag images in front, then appends formatAddress, which joins the region fields and
 * the detail address and puts any search key back between the split pieces. checkComplete tells
 * whether every required field is non-empty.
 */
@file:JvmName("DeliverReceiptDataKt")

package com.zalravo.zczy_hz_minsys.deliver.bean

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan

import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.widget.span.MyImageSpan
import com.zalravo.zczy_hz_minsys.deliver.R

/**
 * 地址列表格式化
 */
fun DeliverReceiptData.formatAddressList(
    isChoose: Boolean,
    searchKey: String = ""
): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    // 默认标记
    if(StringUtil.isTrue(defaultType)){
        val span = ResUtil.getResDrawable(R.drawable.base_flag_default)?:null
        // If the drawable is missing, neither the flag nor its spacing is added.
        span?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            val ss = SpannableString("#")
            val span1 = MyImageSpan(it, DynamicDrawableSpan.ALIGN_BASELINE)
            ss.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(ss)
            builder.append("  ")
        }
    }

    // 选中标记
    if(isChoose){
        // Same steps as the default flag; when both apply, the default image comes first.
        val span = ResUtil.getResDrawable(R.drawable.base_flag_choose)?:null
        span?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            val ss = SpannableString("#")
            val span1 = MyImageSpan(it, DynamicDrawableSpan.ALIGN_BASELINE)
            ss.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(ss)
            builder.append("  ")
        }
    }

    builder.append(formatAddress(searchKey))
    return builder
}


fun DeliverReceiptData.formatAddress(searchKey : String = ""): String {
    val builder =SpannableStringBuilder()
    // 省、市、区县
    builder.append(receiptProvince)
    builder.append(receiptCity)
    builder.append(receiptArea)

    // 详细地址
    receiptDetailAddr.let {
        // An empty key would split between every character, so the detail address is appended as
        // it is.
        if(searchKey.isEmpty()){
            builder.append(it)
        }else{
            // With detail A1B1C and key 1, split gives [A, B, C], and the loop puts the key back
            // between them.
            val split = it.split(searchKey)
            split.forEachIndexed { index, s ->
                builder.append(s)
                // The key goes only into the gaps, so AB1 splits to [AB, empty] and still gets its
                // one key back.
                if(index < split.size -1){
                    val spannableString = SpannableString(searchKey)
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#5086FC")), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.append(spannableString)
                }
            }
        }
    }
    // toString keeps only the characters, with the fields joined without separators.
    return builder.toString()
}

/**
 * Name, mobile, title and all four address parts must be non-empty; encryptedReceiptMobile and
 * defaultType are not checked.
 */
fun DeliverReceiptData.checkComplete(): Boolean {
    return receiptTitle.isNotEmpty() &&
            receiptDetailAddr.isNotEmpty() &&
            receiptArea.isNotEmpty() &&
            receiptCity.isNotEmpty() &&
            receiptProvince.isNotEmpty() &&
            receiptMobile.isNotEmpty() &&
            receiptName.isNotEmpty()
}
