package com.velrotor.reader.base.model

import java.io.Serializable

/**
 * One hit of a search.
 */
open class SearchResult : Serializable
