/*
 * Thin wrappers over android.util.Log that return its int result, the number of bytes written.
 */
package com.velrotor.reader.base.utils

import android.util.Log

/**
 * The reader's log, by tag.
 */
object L {
    fun d(tag: String, message: String) = Log.d(tag, message)

    fun w(tag: String, message: String) = Log.w(tag, message)

    fun e(tag: String, message: String) = Log.e(tag, message)
}
