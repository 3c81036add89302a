/*
 * Mutable x/y pair of doubles for the point-in-polygon test.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.helper

data class Point2D(var x: Double = 0.0, var y: Double = 0.0)
