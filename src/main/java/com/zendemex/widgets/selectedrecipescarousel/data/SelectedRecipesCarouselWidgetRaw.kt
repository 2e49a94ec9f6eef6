/*
 * Mirrors the widget's JSON payload, where the week identifier arrives under the key week; all
 * three strings are required.
 */
package com.zendemex.widgets.selectedrecipescarousel.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
internal data class SelectedRecipesCarouselWidgetRaw(
    @SerialName("week")
    val weekId: String,
    val defaultTitleKey: String,
    val customTitleKey: String
)
