/*
 * Serializable form of the subcategory pills widget JSON, with weekId read from the "week" key.
 */
package com.zendemex.widgets.subcategorypills.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SubcategoryPillsWidgetRaw(
    @SerialName("week") val weekId: String,
    val titleKey: String,
    val categorySlug: String,
)
