package com.velrotor.reader.ui.kioskcontent

/**
 * Told when a kiosk list is collapsed.
 */
interface OnListCollapsedListener
