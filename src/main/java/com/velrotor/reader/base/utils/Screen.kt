/*
 * Uses smallestScreenWidthDp, so rotating the device never changes the answer.
 */
package com.velrotor.reader.base.utils

import com.velrotor.reader.Application

object Screen {
    /**
     * A screen at least 600dp wide on its shortest side.
     */
    fun isTablet(): Boolean = Application.getVR().configuration.smallestScreenWidthDp >= 600
}
