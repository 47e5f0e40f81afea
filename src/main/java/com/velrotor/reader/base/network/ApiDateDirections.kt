/*
 * Two constants: look before a date (PAST) or after it (FUTURE).
 */
package com.velrotor.reader.base.network

/**
 * Which way from a date issues are asked for: older or newer.
 */
enum class ApiDateDirections {
    PAST, FUTURE
}
