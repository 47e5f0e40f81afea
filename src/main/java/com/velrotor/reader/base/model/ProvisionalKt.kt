/*
 * Holds only ProvisionalItem, which Java names ProvisionalKt.ProvisionalItem; KioskActivity builds
 * these from the kiosk JSON.
 */
package com.velrotor.reader.base.model

import java.io.Serializable

class ProvisionalKt {
    /**
     * An issue as the server lists it; contentVersion is null when the server gives none.
     */
    data class ProvisionalItem(
        val customer: String,
        val catalog: Int,
        val publicationDate: String,
        val contentVersion: Int?,
        val spreadVersion: Int,
    ) : Serializable
}
