/*
 * Mirrors the widget JSON payload, reading its required "week" key into weekId.
 */
package com.zendemex.widgets.featuredaddonscarousels.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FeaturedAddonsCarouselsWidgetRaw(

    @SerialName("week")
    val weekId: String
)
