/*
 * d tags with the runtime class of source; e logs the throwable's toString with its stack trace.
 */
package com.velrotor.reader.base.utils

import android.util.Log

/**
 * Logs under the class name of the source.
 */
object Logging {
    fun d(source: Any, message: String) = Log.d(source.javaClass.simpleName, message)

    fun e(throwable: Throwable, source: Class<*>) = Log.e(source.simpleName, throwable.toString(), throwable)
}
