/*
 * Holds the shipper side and the consignee side of an order's address as strings that default to
 * empty, with extension functions that read them. Each emptiness check returns true only when all
 * eleven fields of its side are empty, so one filled field, even a coordinate, makes the side
 * count as present. The format functions build display text from one side's current field values:
 * the joined region and street, the contact name with mobile, and a labelled company name.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

import android.text.SpannableStringBuilder

/**
 * Every field is a mutable String with an empty default, so OrderAddressInfo() starts with both
 * sides empty, and equality and copy cover all twenty-two fields.
 */
data class OrderAddressInfo(

        /**发货方公司id*/
        var despatchId: String = "",
        /**发货方公司名称*/
        var despatchCompanyName: String = "",
        /**发货方联系人姓名*/
        var despatchName: String = "",
        /**发货方联系人手机号*/
        var despatchMobile: String = "",
        /**发货方 备用电话*/
        var despatchBackupMobile: String = "",
        /**发货方省*/
        var despatchPro: String = "",
        /**发货方市*/
        var despatchCity: String = "",
        /**发货方区*/
        var despatchDis: String = "",
        /**发货方具体地址*/
        var despatchPlace: String = "",
        /**发货方纬度*/
        var despatchCoordinateX: String = "",
        /**发货方经度*/
        var despatchCoordinateY: String = "",
        /**收货方公司id*/
        var deliverId: String = "",
        /**收货方公司名称*/
        var deliverCompanyName: String = "",
        /**收货方联系人姓名*/
        var deliverName: String = "",
        /**收货方联系人手机号*/
        var deliverMobile: String = "",
        /**收货方备用电话*/
        var deliverBackupMobile: String = "",
        /**收货方省*/
        var deliverPro: String = "",
        /**收货方市*/
        var deliverCity: String = "",
        /**收货方区*/
        var deliverDis: String = "",
        /**收货方具体地址*/
        var deliverPlace: String = "",
        /**收货方 纬度*/
        var deliverCoordinateX: String = "",
        /**收货方经度*/
        var deliverCoordinateY: String = ""
)

/**
 * 发货地址信息是否为空
 */
fun OrderAddressInfo.isDespatchEmpty(): Boolean =
            despatchId.isEmpty()
                    && despatchCompanyName.isEmpty()
                    && despatchName.isEmpty()
                    && despatchMobile.isEmpty()
                    && despatchBackupMobile.isEmpty()
                    && despatchPro.isEmpty()
                    && despatchCity.isEmpty()
                    && despatchDis.isEmpty()
                    && despatchPlace.isEmpty()
                    && despatchCoordinateX.isEmpty()
                    && despatchCoordinateY.isEmpty();

/**
 * 收货地址信息是否为空
 */
fun OrderAddressInfo.isDeliverEmpty(): Boolean = deliverId.isEmpty()
        && deliverCompanyName.isEmpty()
        && deliverName.isEmpty()
        && deliverMobile.isEmpty()
        && deliverBackupMobile.isEmpty()
        && deliverPro.isEmpty()
        && deliverCity.isEmpty()
        && deliverDis.isEmpty()
        && deliverPlace.isEmpty()
        && deliverCoordinateX.isEmpty()
        && deliverCoordinateY.isEmpty();

/**
 * 发货地址信息格式化（省/市/区/街道）
 */
fun OrderAddressInfo.formatStartAddress(): String {
        // Parts are joined with no separator, so province "A", city "B", district "C" and place
        // "D" give "ABCD", and an empty part simply drops out.
        val msg = SpannableStringBuilder()
        msg.append(despatchPro)
        msg.append(despatchCity)
        msg.append(despatchDis)
        msg.append(despatchPlace)
        return msg.toString()
    }

/**
 * 发货地址发货人及电话号码
 */
fun OrderAddressInfo.formatStartNamePhone(): String {
        val msg = SpannableStringBuilder()
        msg.append(despatchName)
        // The two-space gap is always added, so when both name and mobile are empty the result is
        // "  " rather than an empty string.
        msg.append("  ")
        msg.append(despatchMobile)
        return msg.toString()
    }

/**
 * 发货地址企业名称
 */
fun OrderAddressInfo.formatStartCompanyName(): String {
        // An empty company name returns "" instead of the bare label, so callers can test the
        // result for emptiness.
        if (despatchCompanyName.isEmpty()) {
            return ""
        }
        val msg = SpannableStringBuilder()
        msg.append("单位地址：")
        msg.append(despatchCompanyName)
        return msg.toString()
    }

/**
 * 收货地址详细地址（省/市/区/街道）
 */
fun OrderAddressInfo.formatEndAddress(): String {
        // Joins the consignee fields the same way as the shipper address.
        val msg = SpannableStringBuilder()
        msg.append(deliverPro)
        msg.append(deliverCity)
        msg.append(deliverDis)
        msg.append(deliverPlace)
        return msg.toString()
    }

/**
 * 收货地址收货人及电话号码
 */
fun OrderAddressInfo.formatEndNamePhone(): String {
        // As on the shipper side, the fixed gap means the result is never empty.
        val msg = SpannableStringBuilder()
        msg.append(deliverName)
        msg.append("  ")
        msg.append(deliverMobile)
        return msg.toString()
    }

/**
 * 收货地址企业名称
 */
fun OrderAddressInfo.formatEndCompanyName(): String {
        // As on the shipper side, the label is added only when a name is present.
        if (deliverCompanyName.isEmpty()) {
            return ""
        }
        val msg = SpannableStringBuilder()
        msg.append("单位地址：")
        msg.append(deliverCompanyName)
        return msg.toString()
    }
