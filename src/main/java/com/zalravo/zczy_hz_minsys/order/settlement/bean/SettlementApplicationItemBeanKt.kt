/*
 * Shortens place text, so "ABCDEFGH" becomes "ABCDEF...", while text of six or fewer characters
 * comes back unchanged.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

fun SettlementApplicationItemBean.formatPlace(place : String) : String{
    return if (place.length > 6) "${place.substring(0,6)}..." else place
}
