/*
 * Serialized shape of the carousel widget payload, with the week under "week".
 */
package com.zendemex.widgets.categoriescarousel.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CategoriesCarouselWidgetRaw(
    @SerialName(value = "week") val weekId: String,
)
