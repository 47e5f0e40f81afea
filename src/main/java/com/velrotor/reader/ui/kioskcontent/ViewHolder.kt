package com.velrotor.reader.ui.kioskcontent

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a kiosk list.
 */
open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
