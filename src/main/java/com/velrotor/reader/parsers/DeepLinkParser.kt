/*
 * Turns a deep-link path into a flat map of string keys and values. Branches are chosen by
 * substring tests in a fixed order ("/latest", "/titles/", "/control", "/search"), and the first
 * match wins. A path matching none of them gives an empty map. For example,
 * "/titles/c1/news/publications/123/pages/4" yields customer=c1, title=c1/news, argument=open,
 * catalog=123 and page=4.
 */
package com.velrotor.reader.parsers

import java.net.URLDecoder

fun parseDeepLink(path: String): Map<String, String> {

    // Reads one trailing "kind/value" segment. "pages/4" sets page=4, "articles/7" sets article=7
    // and a bare "articles" sets article to an empty string; any other kind is ignored. Because of
    // limit = 2, "articles/7/x" gives article "7/x".
    fun putSegment(segment: String, parsedLink: HashMap<String, String>)
    {
        val parameter = segment.split("/", limit = 2)
        if(parameter.size>1)
        {
            if (parameter[0] == "pages") {
                parsedLink.put("page", parameter[1])
            } else if (parameter[0] == "articles") {
                parsedLink.put("article", parameter[1])
            }; // else ignore
        } else if ((parameter.isNotEmpty()) && (parameter[0] == "articles")) {
            // special case for articles with no explicit article id
            parsedLink.put("article", "")
        }
    }

    val parsedLink: HashMap<String, String> = HashMap<String, String>()

    if(path.contains("/latest"))
    {
        parsedLink.put("argument","open")
    }
    else if(path.contains("/titles/"))
    {
        val titleAndBelow = path.removePrefix("/titles/")
        val customer = titleAndBelow.substringBefore("/")
        // The title key combines customer and title, for example "c1/news".
        val title = titleAndBelow.removePrefix(customer+"/").substringBefore("/")
        parsedLink.put("customer", customer)
        parsedLink.put("title", "$customer/$title")

        // What remains begins with "/" when anything follows the title, for example
        // "/publications/123/pages/4".
        val below = titleAndBelow.removePrefix(customer+"/$title")

        if(below.contains("/publications/"))
        {
            val toParse = below.removePrefix("/publications/")
            // With nothing after "/publications/", only customer and title are put, and no
            // argument key is set.
            if(toParse.isNotEmpty()) {
                parsedLink.put("argument", "open")

                // The first part is the catalog id, and the optional rest is passed to putSegment.
                val parameters  = toParse.split("/", limit = 2)
                if(parameters.isNotEmpty()) {
                    parsedLink.put("catalog", parameters[0])
                }
                if(parameters.size>1) {
                    putSegment(parameters[1], parsedLink)
                }
            }
        }
        else if(below.contains("/dates/"))
        {
            val toParse = below.removePrefix("/dates/")
            if(toParse.isNotEmpty())
            {
                parsedLink.put("argument","open")

                // Same as the publications case, except the first part is stored as date.
                val parameters  = toParse.split("/", limit = 2)
                if(parameters.isNotEmpty()) {
                    parsedLink.put("date", parameters[0])
                }
                if(parameters.size>1) {
                    putSegment(parameters[1], parsedLink)
                }
            }

        }
        else if(below.contains("/latest"))
        {
            parsedLink.put("argument", "open")
            val toParse = below.removePrefix("/latest").removePrefix("/")
            if(toParse.isNotEmpty()) {
                putSegment(toParse, parsedLink)
            }
        }
        else if(below.contains("/search"))
        {
            // Title-level search keeps the customer and title keys alongside argument=search.
            parsedLink.put("argument","search")
        }
        else //just titles
        {
            // Reached by a bare title path such as "/titles/c1/news" and by any unknown suffix.
            parsedLink.put("argument","show")
        }
    }
    else if(path.contains("/control"))
    {
        parsedLink.put("argument","control")

        val stripped = path.removePrefix("/control")
        // Without "/goto/", the map holds only argument=control.
        if(stripped.contains("/goto/"))
        {
            val urlEncoded = stripped.removePrefix("/goto/")
            // Decodes percent escapes and turns "+" into a space; a malformed escape throws
            // IllegalArgumentException, and nothing here catches it.
            val decoded =  URLDecoder.decode(urlEncoded, "UTF-8")
            parsedLink.put("goto",decoded)
        }

    }
    else if (path.contains("/search"))
    {
        parsedLink.put("argument","search")
    }

    return parsedLink
}
