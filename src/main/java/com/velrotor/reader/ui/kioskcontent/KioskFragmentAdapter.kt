package com.velrotor.reader.ui.kioskcontent

/**
 * The kiosk's tab adapter, as the kiosk activities name it.
 */
typealias KioskFragmentAdapter = KioskFragmentPagerAdapter
