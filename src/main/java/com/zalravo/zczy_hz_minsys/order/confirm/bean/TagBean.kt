/*
 * Wraps a single tag string as an immutable value.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

data class TagBean(val value: String)
