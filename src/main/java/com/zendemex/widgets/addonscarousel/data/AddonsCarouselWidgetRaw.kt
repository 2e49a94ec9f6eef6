/*
 * Serialized shape of an add-ons carousel widget, where JSON slug fields map to id properties and
 * subCategorySlug becomes null when absent.
 */
package com.zendemex.widgets.addonscarousel.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AddonsCarouselWidgetRaw(
    @SerialName("week")
    val weekId: String,
    @SerialName("titleKey")
    val titleKey: String,
    @SerialName("categorySlug")
    val categoryId: String,
    @SerialName("subCategorySlug")
    val subcategoryId: String? = null
)
