/*
 * Decides whether stored teaser data is stale compared with the provisional item's content version
 * and, if it is, asks the teaser repository for newer teasers. The returned Single emits a flag
 * set: 0 when nothing changed and 2 when the teaser version advanced. When it advances and the
 * stored catalog holds full content, blank pages may be removed first, and then the catalog is
 * written back, handed to a new DownloadManager and the article data holder is cleared. The
 * database helper is fetched lazily and shared by the checks and the update mapping.
 */
package com.velrotor.reader.model.network

import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.AbstractCatalogData
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.utils.ArticleDataHolder
import com.velrotor.reader.base.utils.Logging

import io.reactivex.rxjava3.core.Single

class UpdateTeasersAndCatalogTask(
    private val provisional: ProvisionalItem,
    private val teaserRepository: TeaserRepository,
) {
    /**
     * DatabaseHelper.getInstance() runs on the first read of database, not when the task is
     * constructed.
     */
    private val databaseLazy = lazy { DatabaseHelper.getInstance() }

    private val database
        get() = databaseLazy.value

    fun updateTeasers(): Single<Int> {
        val customer = provisional.customer
        val catalog = provisional.catalog
        val currentTeaserVersion = database.getTeaserVersion(customer, catalog)
        // A stored teaser version of 0 returns an empty flag set without calling the repository.
        if (currentTeaserVersion == 0) return Single.just(0)
        val contentVersion = provisional.contentVersion ?: return Single.just(0)
        // Only a strictly newer content version triggers a request; for example, stored 5 and
        // content 5 emits 0.
        if (contentVersion <= currentTeaserVersion) return Single.just(0)
        Logging.d(this, "UpdateTeasersTask, catalog=$catalog")
        // The catch only sees exceptions thrown while the Single is being built; errors the
        // repository Single emits later skip the map and reach the subscriber as they are.
        return try {
            // Blocks the calling thread for two seconds before the request is built; an
            // interruption ends up in the catch below as an error Single.
            Thread.sleep(2000)
            // The repository gets the current version, and its Single emits the version now
            // stored, which the map compares with the old one.
            teaserRepository.updateTeasers(customer, catalog, currentTeaserVersion)
                .map { newTeaserVersion: Int ->
                    var flags = 0
                    // An equal or lower version only logs, so flags stays 0.
                    if (newTeaserVersion > currentTeaserVersion) {
                        val catalogData = database.getCatalog(customer, catalog)
                        // A missing catalog, or one that is not fully loaded, is left alone, but
                        // the teaser flag is still set.
                        if (catalogData != null && catalogData.getPartialContent() == AbstractCatalogData.PartialContent.Full) {
                            // The provisional item has a newer spread version than the stored catalog
                            if (provisional.spreadVersion > catalogData.getSpreadVersion()) {
                                // Removal happens before refreshCatalog so that the stored and
                                // downloaded catalog no longer has the blank pages.
                                removeBlankPages(catalogData)
                            }
                            // Order matters here: the catalog is persisted, then downloaded, then
                            // cached article data is dropped.
                            refreshCatalog(catalogData)
                        }
                        Logging.d(
                            this,
                            "Teaser data updated from $currentTeaserVersion to $newTeaserVersion"
                        )
                        // Flag: teasers were updated
                        flags = flags or 2
                    } else {
                        Logging.d(this, "No new teasers, version=$currentTeaserVersion")
                    }
                    // Either 0 or 2 at this point; bit 2 marks updated teasers.
                    flags
                }
        } catch (ex: Exception) {
            Logging.e(ex, javaClass)
            Single.error(ex)
        }
    }

    private fun removeBlankPages(currentCatalogData: Catalog) {
        // removeBlankPages runs only when hasBlankPages is true, and the log line appears only if
        // it reports a change.
        if (currentCatalogData.hasBlankPages() && currentCatalogData.removeBlankPages()) {
            Logging.d(this, "Some blank pages removed")
        }
    }

    private fun refreshCatalog(catalog: Catalog) {
        // Uses DatabaseHelper.getInstance() directly rather than the lazy database property.
        DatabaseHelper.getInstance().updateCatalog(catalog)
        val manager = DownloadManager()
        manager.download(catalog)
        ArticleDataHolder.getInstance().clear()
    }
}
