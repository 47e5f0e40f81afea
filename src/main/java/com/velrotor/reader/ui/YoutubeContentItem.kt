package com.velrotor.reader.ui

import java.io.Serializable

/**
 * A video of the kiosk.
 */
class YoutubeContentItem : Serializable
