/*
 * Abstract base for kiosk tab fragments, with a callback carrying position, offset and dy.
 */
package com.velrotor.reader.ui.kioskcontent

import androidx.fragment.app.Fragment

/**
 * A tab of the kiosk.
 */
abstract class KioskFragment : Fragment() {
    interface OnScrolledListener {
        fun scrollContent(position: Int, offset: Int, dy: Int)
    }
}
