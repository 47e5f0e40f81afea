/*
 * Pins down the map parseDeepLink returns for each path shape. Title paths yield the customer, the
 * title (customer plus paper) and an argument, plus either a catalog and page or a date and
 * article. Other prefixes yield control, search or an empty map.
 */
package com.velrotor.reader.parsers

import org.junit.Assert.assertEquals
import org.junit.Test

class DeepLinkParserTest {
    @Test
    fun titlePathsGiveTheirParts() {
        assertEquals(mapOf("customer" to "cust", "title" to "cust/paper", "argument" to "open", "catalog" to "123", "page" to "4"),
            parseDeepLink("/titles/cust/paper/publications/123/pages/4"))
        // An articles segment without a value gives an empty article string, not a missing key.
        assertEquals(mapOf("customer" to "cust", "title" to "cust/paper", "argument" to "open", "date" to "2026-12-15", "article" to ""),
            parseDeepLink("/titles/cust/paper/dates/2026-12-15/articles"))
        // A publications segment without a number gives customer and title only, with no argument.
        assertEquals(mapOf("customer" to "cust", "title" to "cust/paper"), parseDeepLink("/titles/cust/paper/publications/"))
        assertEquals("search", parseDeepLink("/titles/cust/paper/search")["argument"])
        assertEquals("show", parseDeepLink("/titles/cust/paper")["argument"])
    }

    @Test
    fun otherPaths() {
        // latest under a title gives only the open argument, with no customer, title or page.
        assertEquals(mapOf("argument" to "open"), parseDeepLink("/titles/cust/paper/latest/pages/2"))
        // The goto value is URL-decoded: %2F becomes a slash and + becomes a space.
        assertEquals(mapOf("argument" to "control", "goto" to "a/b c"), parseDeepLink("/control/goto/a%2Fb+c"))
        assertEquals(mapOf("argument" to "search"), parseDeepLink("/search"))
        assertEquals(emptyMap<String, String>(), parseDeepLink("/unknown"))
    }
}
