/*
 * Lazy: each element is read by getJSONObject only when reached, so a non-object element throws
 * JSONException at that point.
 */
package com.velrotor.reader.base.model.config

import org.json.JSONArray
import org.json.JSONObject

object JSONHelper {
    /**
     * The objects of the array, in order.
     */
    fun iterator(array: JSONArray): Iterator<JSONObject> = (0 until array.length()).asSequence().map { array.getJSONObject(it) }.iterator()
}
