/*
 * Asks the reader server's content/teasers.php for a catalog's teasers, passing the version the
 * caller holds. The answer is stored through DatabaseHelper only when the server's version is
 * higher.
 */
package com.velrotor.reader.base.network.repository

import com.velrotor.reader.Application
import com.velrotor.reader.base.database.DatabaseHelper
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class TeaserRepository(private val client: OkHttpClient = OkHttpClient()) {

    /**
     * Fetches the catalog's teasers newer than version; newer ones are stored with their version,
     * which is emitted. Blocks the subscribing thread.
     */
    fun updateTeasers(customer: String, catalog: Int, version: Int): Single<Int> = Single.fromCallable {
        val url = Application.getServerUrl().toHttpUrl().newBuilder().addPathSegments("content/teasers.php")
            .addQueryParameter("customer", customer)
            .addQueryParameter("catalog", catalog.toString())
            .addQueryParameter("version", version.toString())
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use {
            if (!it.isSuccessful) throw IOException("Unexpected code $it")
            val json = JSONObject(it.body!!.string())
            val newVersion = json.getInt("version")
            // Example: holding 3, a server version of 3 writes nothing and emits 3; a server
            // version of 4 stores the teasers as JSON text and emits 4.
            if (newVersion > version) {
                DatabaseHelper.getInstance().setTeasers(customer, catalog, newVersion, json.getJSONArray("teasers").toString())
            }
            newVersion
        }
    }
}
