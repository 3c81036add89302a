/*
 * A minimal ParameterizedType describing raw<args> with no owner, so Gson can deserialize generic
 * types such as a List of a class chosen at runtime.
 */
package com.zalravo.comm.utils.json

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(private val raw: Class<*>, private val args: Array<Type> = arrayOf()) : ParameterizedType {

    override fun getActualTypeArguments(): Array<out Type> = args
    override fun getRawType(): Type = raw
    override fun getOwnerType(): Type? = null
}
