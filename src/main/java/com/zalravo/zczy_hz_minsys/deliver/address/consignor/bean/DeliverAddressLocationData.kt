/*
 * Mutable holder for a search area, a detailed address and a map location. Extension functions
 * clear the location, set coordinates from a map point, or fill both coordinates and address text
 * from a chosen point of interest.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem

/**
 * 地址定位数据（地图选点页面之间以 JSON 传递）
 */
data class DeliverAddressLocationData(
    /** 检索区域名称（区县，市辖区时为城市） */
    var area: String = "",
    /** 检索区域编码 */
    var areaCode: String = "",
    /** 详细地址 */
    var address: String = "",
    /** 纬度 */
    var latitude: Double = 0.0,
    /** 经度 */
    var longitude: Double = 0.0,
    /** 地图定位地址 */
    var locationAddress: String = ""
)

/** 清除定位信息 */
fun DeliverAddressLocationData.clearLocation() {
    /**
     * Resets to 0.0, which matches the defaults, so zero coordinates mean no location. The area
     * and detailed address are kept.
     */
    latitude = 0.0
    longitude = 0.0
    locationAddress = ""
}

/** 地图中心点坐标 */
fun DeliverAddressLocationData.setLatLonPoint(point: LatLonPoint) {
    latitude = point.latitude
    longitude = point.longitude
}

/** 选中的兴趣点 */
fun DeliverAddressLocationData.setPoiItem(poiItem: PoiItem) {
    // A POI with no point keeps the earlier coordinates, but its address text still replaces the
    // old one.
    poiItem.latLonPoint?.let { setLatLonPoint(it) }
    // Null parts become empty strings. For example, a null district gives the city name followed
    // directly by the title.
    locationAddress = "${poiItem.cityName.orEmpty()}${poiItem.adName.orEmpty()}${poiItem.title.orEmpty()}"
}
