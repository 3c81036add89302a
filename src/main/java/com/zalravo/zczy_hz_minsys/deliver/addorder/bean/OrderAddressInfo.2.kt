package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

import android.text.SpannableStringBuilder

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
        msg.append("  ")
        msg.append(despatchMobile)
        return msg.toString()
    }

/**
 * 发货地址企业名称
 */
fun OrderAddressInfo.formatStartCompanyName(): String {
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
        if (deliverCompanyName.isEmpty()) {
            return ""
        }
        val msg = SpannableStringBuilder()
        msg.append("单位地址：")
        msg.append(deliverCompanyName)
        return msg.toString()
    }
