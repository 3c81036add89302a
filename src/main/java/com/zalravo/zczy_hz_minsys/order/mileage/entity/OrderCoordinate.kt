/*
 * Carries an order's despatch and delivery X and Y coordinates and place texts, all as strings
 * that default to empty.
 */
package com.zalravo.zczy_hz_minsys.order.mileage.entity

import com.zalravo.comm.http.entity.ResultData

data class OrderCoordinate(
    var despatchCoordinateX: String="",
    var despatchCoordinateY: String="",
    var deliverCoordinateX: String="",
    var deliverCoordinateY: String="",
    var despatchProCityDisPlace: String="",
    var deliverProCityDisPlace: String=""
) : ResultData()
