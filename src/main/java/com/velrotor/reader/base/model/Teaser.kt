package com.velrotor.reader.base.model

import java.io.Serializable

/**
 * An article teaser of one catalog (issue).
 */
data class Teaser(val catalog: Int, val title: String) : Serializable
