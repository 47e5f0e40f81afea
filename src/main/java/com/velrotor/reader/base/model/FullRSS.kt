package com.velrotor.reader.base.model

import java.io.Serializable

/**
 * A news item of the kiosk's RSS feed; region is "" when it has none; date is ISO 8601, so its text sorts by time.
 */
data class FullRSS(val title: String, val region: String, val date: String) : Serializable
