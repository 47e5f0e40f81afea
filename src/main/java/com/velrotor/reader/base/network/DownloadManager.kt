/*
 * Downloads every page image of a catalog from the reader server's content/page.php into local
 * files. Each call starts one new thread, and pages are fetched one after another.
 */
package com.velrotor.reader.base.network

import com.velrotor.reader.Application
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.utils.Logging
import java.io.File
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadManager(private val client: OkHttpClient = OkHttpClient()) {

    /**
     * Fetches the catalog's page files into the app's files folder, as customer-catalog-page.jpg,
     * on a thread of its own.
     */
    fun download(catalog: Catalog) {
        Thread {
            for (page in catalog.pages) {
                // addPathSegments appends to the server URL's path, and the builder encodes the
                // query values.
                val url = Application.getServerUrl().toHttpUrl().newBuilder().addPathSegments("content/page.php")
                    .addQueryParameter("customer", catalog.customer)
                    .addQueryParameter("catalog", catalog.catalog.toString())
                    .addQueryParameter("page", page.number.toString())
                    .build()
                // Example: customer abc, catalog 12, page 3 gives abc-12-3.jpg; an existing file
                // of that name is overwritten.
                val file = File(Application.getAppContext().filesDir, "${catalog.customer}-${catalog.catalog}-${page.number}.jpg")
                try {
                    client.newCall(Request.Builder().url(url).build()).execute().use {
                        if (!it.isSuccessful) throw IOException("Unexpected code $it")
                        file.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                    }
                } catch (e: IOException) {
                    // A failed page is only logged, and the loop goes on to the next page.
                    Logging.e(e, javaClass)
                }
            }
        }.start()
    }
}
