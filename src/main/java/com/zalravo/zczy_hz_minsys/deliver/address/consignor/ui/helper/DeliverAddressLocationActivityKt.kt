/*
 * Decides whether the map's centre lies inside a district boundary from an AMap district search,
 * and draws that boundary on the map. getDistrictItem picks one district from a search result.
 * parseData turns the district's boundary strings into rings of LatLng. getMapCenterPoint converts
 * the view's middle pixel into a coordinate, and isContain tests that coordinate against each ring
 * with a ray-casting check. addPolygon draws the same rings; the only state shared across these
 * functions is the log tag.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.helper

import android.graphics.Color
import android.graphics.Point
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.services.district.DistrictItem
import com.amap.api.services.district.DistrictResult
import com.sfh.lib.utils.UtilLog

private const val TAG = "DeliverAddressEditActivityUtil"

/**
 * @return > 获取高德地图中心坐标位置经纬度
 *          [LatLng]
 * */
fun MapView.getMapCenterPoint(): LatLng {
    val aMap = this.map

    val left = this.left
    val top = this.top
    val right = this.right
    val bottom = this.bottom
    // Half the view's width and height, in pixels relative to the view itself: a 1080×1920 view
    // gives (540, 960), and integer division floors odd sizes.
    val lX = (right - left) / 2
    val lY = (bottom - top) / 2

    val projection = aMap.projection

    UtilLog.e(TAG, "getMapCenterPoint:  aMap = $aMap, lX = $lX , lY = $lY")

    return projection.fromScreenLocation(Point(lX, lY))
}

/**
 * @return  > 获取高德地图区编码得到对应区的实体
 * */
fun DistrictResult?.getDistrictItem(areaCode: String): DistrictItem? {
    UtilLog.e(TAG, "areaCode = $areaCode")

    if (this == null) return null

    return when {
        this.district.size == 1 -> {
            // 只有一个区数据时直接使用
            val item = this.district[0]
            item
        }

        // With several districts, the one whose adcode equals areaCode is used; if none matches,
        // the first is returned rather than null, while an empty list falls through to null.
        this.district.size > 1 -> {
            this.district.firstOrNull { it.adcode == areaCode } ?: this.district[0]
        }

        else -> null
    }
}

/**
 * @return  > 将高德地图拿到的二维数组经纬度数区解析成二维 List
 * */
fun DistrictItem.parseData(): List<List<LatLng>>? {
    val polyStr = districtBoundary()

    if (polyStr == null || polyStr.isEmpty()) return null

    //polylines 用于判断点是否在多边形内
    val listPolyList = ArrayList<List<LatLng>>()
    polyStr.forEach { lineStr ->

        val polyList = ArrayList<LatLng>()
        var first: LatLng? = null
        // Each boundary string is one ring of "lng,lat" pairs separated by semicolons; trailing
        // empty pieces from a final separator are dropped.
        lineStr.split(";".toRegex()).dropLastWhile { it.isEmpty() }
            .forEach {

                val lats = it.split(",".toRegex()).dropLastWhile { it.isEmpty() }

                if (first == null) {
                    // Pairs are longitude first, so index 1 becomes the latitude.
                    first = LatLng(lats[1].toDouble(), lats[0].toDouble())
                }
                polyList.add(LatLng(lats[1].toDouble(), lats[0].toDouble()))
            }

        // Rings that yielded no points are skipped, so isPtInPoly never receives an empty list.
        if (first != null) {
            listPolyList.add(polyList)
        }
    }

    return listPolyList
}

fun List<List<LatLng>>.isContain(mapCenterPoint: LatLng): Boolean {
    this.forEach { list ->
        val isCon = mapCenterPoint.run {
            // x holds latitude and y longitude, so the ray in isPtInPoly runs toward increasing
            // longitude.
            val currentPoint = Point2D(latitude, longitude)

            val pts = list.map {
                Point2D(it.latitude, it.longitude)
            }

            isPtInPoly(currentPoint, pts)
        }

        // The point counts as contained as soon as any single ring contains it.
        if (isCon) return isCon
    }

    return false
}

/**
 * 射线法判断点是否在多边形内（落在边或顶点上也算在内）
 * */
private fun isPtInPoly(point: Point2D, pts: List<Point2D>): Boolean {
    val N = pts.size
    val boundOrVertex = true
    var intersectCount = 0
    val precision = 2e-10
    var p1 = pts[0]
    // i runs to N and pts[i % N] wraps to pts[0], so the last edge closes the ring.
    for (i in 1..N) {
        if (point == p1) return boundOrVertex

        val p2 = pts[i % N]
        // An edge whose x range excludes the point cannot cross a ray drawn along y.
        if (point.x < Math.min(p1.x, p2.x) || point.x > Math.max(p1.x, p2.x)) {
            p1 = p2
            continue
        }

        if (point.x > Math.min(p1.x, p2.x) && point.x < Math.max(p1.x, p2.x)) {
            if (point.y <= Math.max(p1.y, p2.y)) {
                if (p1.x == p2.x && point.y >= Math.min(p1.y, p2.y)) {
                    return boundOrVertex
                }

                if (p1.y == p2.y) {
                    if (p1.y == point.y) {
                        return boundOrVertex
                    } else {
                        intersectCount++
                    }
                } else {
                    // y of the edge at the point's x; a value within precision of point.y puts the
                    // point on the edge.
                    val xinters = (point.x - p1.x) * (p2.y - p1.y) / (p2.x - p1.x) + p1.y
                    if (Math.abs(point.y - xinters) < precision) {
                        return boundOrVertex
                    }
                    if (point.y < xinters) {
                        intersectCount++
                    }
                }
            }
        } else {
            // The ray passes through vertex p2: if the neighbours p1 and p3 lie on opposite sides
            // in x it counts one crossing, otherwise the touch adds two and parity is unchanged.
            if (point.x == p2.x && point.y <= p2.y) {
                val p3 = pts[(i + 1) % N]
                if (point.x >= Math.min(p1.x, p3.x) && point.x <= Math.max(p1.x, p3.x)) {
                    intersectCount++
                } else {
                    intersectCount += 2
                }
            }
        }
        p1 = p2
    }

    // An odd number of crossings means the point is inside.
    return intersectCount % 2 != 0
}

fun List<List<LatLng>>.addPolygon(aMap: AMap) {
    forEach { list ->
        val polygonOption = PolygonOptions()
        polygonOption.addAll(list)
        polygonOption.fillColor(0)
        polygonOption.strokeColor(Color.parseColor("#3393e4"))

        // An eight-digit colour string carries alpha before the RGB digits.
        polygonOption.fillColor(Color.parseColor("#264985db"))
        polygonOption.strokeWidth(6f)

        aMap.addPolygon(polygonOption)
    }
}
