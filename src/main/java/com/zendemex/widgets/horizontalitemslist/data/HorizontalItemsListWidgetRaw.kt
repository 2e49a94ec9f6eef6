/*
 * Describes the payload's JSON shape, mapping wire keys such as week and categorySlug onto
 * domain-style names; only subCategorySlug may be absent, decoding to null.
 */
package com.zendemex.widgets.horizontalitemslist.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class HorizontalItemsListWidgetRaw(
    @SerialName("week") val weekId: String,
    val titleKey: String,
    @SerialName("categorySlug") val categoryId: String,
    @SerialName("subCategorySlug") val subcategoryId: String? = null
)
