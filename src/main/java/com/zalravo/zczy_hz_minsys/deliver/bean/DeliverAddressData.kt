package com.zalravo.zczy_hz_minsys.deliver.bean

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.widget.span.MyImageSpan
import com.zalravo.zczy_hz_minsys.deliver.R

/**
 * Holds one delivery address; every field defaults to an empty string, and the extensions below
 * treat empty as "not set" rather than using null.
 */
data class DeliverAddressData(
    var id:String = "",//id号
    var consType:String = "",
    var consName:String = "", //'姓名',
    var consMobile:String = "",  //'手机号码',
    var encryptedConsMobile:String = "",  //'加密手机号码',
    var consProvince:String = "",  //'省',
    var consCity:String = "",  //'市',
    var consArea:String = "",  //'县/区',
    var consProCode:String = "",  //'省Code',
    var consCityCode:String = "",  //'市Code',
    var consDisCode:String = "",  //'县/区Code',
    var consDetailAddr:String = "",  //'详细地址',
    var defaultType:String = "",//是否默认地址
    var childDefaultType:String = "",
    var consCompanyName:String = "",  //客户名称
    var spareMobile:String = "",  //备用电话
    var consCoordinateX:String = "", //地址坐标x
    var consCoordinateY: String = ""//地址坐标y
)

/**
 * Builds a list row in this order: default flag, chosen flag, address with search hits
 * highlighted, then the spare mobile. If a flag drawable cannot be loaded, that flag is skipped
 * and the row still shows as text.
 */
@JvmOverloads
/** 格式化地址列表显示 */
fun DeliverAddressData.formatAddressList(isChoose: Boolean, searchKey: String = ""): SpannableStringBuilder {
  val spannableString = SpannableStringBuilder()
  if (StringUtil.isTrue(defaultType)) {
    // Bounds must be set before the span can draw; the drawable's minimum size is used.
    ResUtil.getResDrawable(R.drawable.base_flag_default)?.also { drawable ->
      drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
      // The "#" is one placeholder character covered by the image span, so each flag takes one
      // character plus a two-space gap.
      val spannableFlag = SpannableString("#")
      val span = MyImageSpan(drawable, 1)
      spannableFlag.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      spannableString.append(spannableFlag).append("  ")
    }
  }
  if (isChoose) {
    ResUtil.getResDrawable(R.drawable.base_flag_choose)?.also { drawable ->
      drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
      val spannableFlag = SpannableString("#")
      val span = MyImageSpan(drawable, 1)
      spannableFlag.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      spannableString.append(spannableFlag).append("  ")
    }
  }
  spannableString.append(formatAddress(searchKey))
  if (spareMobile.isNotEmpty()) { // 备用手机号
    // For spareMobile "123" this appends "  123(备用)", separated from the address by the two
    // leading spaces.
    val spareMobileString = SpannableString("  $spareMobile(备用)")
    spareMobileString.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), 0, spareMobileString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    // The true flag makes the size 14 dip, so the suffix scales with screen density.
    spareMobileString.setSpan(AbsoluteSizeSpan(14, true), 0, spareMobileString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableString.append(spareMobileString)
  }
  return spannableString
}

/** 格式化地址显示 */
@JvmOverloads
fun DeliverAddressData.formatAddress(searchKey: String = ""): CharSequence {
  val spannableBuilder = SpannableStringBuilder()
  // Province, city and area are joined with no separator, and the search key is matched only
  // inside the detail address.
  spannableBuilder.append(consProvince).append(consCity).append(consArea)
  if (searchKey.isEmpty()) {
    spannableBuilder.append(consDetailAddr)
  } else {
    // Splitting on the key and re-inserting it between pieces colours every occurrence. For
    // example, detail "A1B1" with key "1" splits into ["A","B",""], so the key follows pieces 0
    // and 1 but not the last, and the text is rebuilt unchanged. Matching is literal and
    // case-sensitive.
    consDetailAddr.split(searchKey).forEachIndexed { index, text ->
      spannableBuilder.append(text)
      if (index < (consDetailAddr.split(searchKey).size - 1)) {
        val searchKeyString = SpannableString(searchKey)
        searchKeyString.setSpan(ForegroundColorSpan(Color.parseColor("#5086FC")), 0, searchKeyString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableBuilder.append(searchKeyString)
      }
    }
  }
  return spannableBuilder
}

/** 姓名、手机 */
fun DeliverAddressData.formatNamePhone(): String {
  // Only the plain text is returned. An empty name leaves the result starting with two spaces.
  val spannableStringBuilder = SpannableStringBuilder()
  spannableStringBuilder.append(consName).append("  ").append(consMobile)
  return spannableStringBuilder.toString()
}

/** 单位名称 */
fun DeliverAddressData.formatCompanyName(): String {
  // An empty company name returns an empty string rather than a bare label.
  var companyNameString = ""
  if (consCompanyName.isNotEmpty()) {
    val spannableStringBuilder = SpannableStringBuilder()
    companyNameString = spannableStringBuilder.append("单位地址：").append(consCompanyName).toString()
  }
  return companyNameString
}

/**
 * Any missing region level sets both its name and its code to empty, so no value from an earlier
 * selection is left behind.
 */
fun DeliverAddressData.setECityAddress(address: ECityAddress) {
  consProvince = address.pro?.areaName ?: ""
  consCity = address.city?.areaName ?: ""
  consArea = address.area?.areaName ?: ""

  consProCode = address.pro?.areaCode ?: ""
  consCityCode = address.city?.areaCode ?: ""
  consDisCode = address.area?.areaCode ?: ""
}

/** 是否完整 */
fun DeliverAddressData.checkComplete(): Boolean {
  // Spare mobile, encrypted mobile and the three region codes are not checked here.
  return consCompanyName.isNotEmpty() &&
      consName.isNotEmpty() &&
      consMobile.isNotEmpty() &&
      consProvince.isNotEmpty() &&
      consCity.isNotEmpty() &&
      consArea.isNotEmpty() &&
      consDetailAddr.isNotEmpty() &&
      consCoordinateX.isNotEmpty() &&
      consCoordinateY.isNotEmpty()
}
