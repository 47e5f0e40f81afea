/*
 * Serializable contract pairing an optional query with its list of search results.
 */
package com.velrotor.reader.model.content.search

import com.velrotor.reader.base.model.SearchResult

import java.io.Serializable

interface SearchResultSet: Serializable {
    val query: String?
    val results: List<SearchResult>
}
