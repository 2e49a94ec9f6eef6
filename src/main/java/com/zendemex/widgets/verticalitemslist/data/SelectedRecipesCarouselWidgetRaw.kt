/*
 * Holds the JSON payload shape, whose "week" key is read into weekId.
 */
package com.zendemex.widgets.verticalitemslist.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SelectedRecipesCarouselWidgetRaw(
    @SerialName("week") val weekId: String
)
