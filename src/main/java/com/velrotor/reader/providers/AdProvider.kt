/*
 * Page numbers come back as a primitive IntArray, so Java callers receive an int[].
 */
package com.velrotor.reader.providers

import androidx.fragment.app.Fragment
import com.velrotor.reader.base.model.Spread

/**
 * Ads between the pages of the reader: the pages they go on, and a fragment per ad spread.
 */
interface AdProvider {
    fun getAdPages(): IntArray

    fun getAdFragment(id: Int, spread: Spread): Fragment

    fun unload()
}
