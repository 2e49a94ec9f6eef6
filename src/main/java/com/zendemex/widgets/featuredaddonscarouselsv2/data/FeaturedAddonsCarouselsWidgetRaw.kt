/*
 * Mirrors the second-version JSON payload, reading its required "week" key into weekId.
 */
package com.zendemex.widgets.featuredaddonscarouselsv2.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FeaturedAddonsCarouselsWidgetRaw(

    @SerialName("week")
    val weekId: String
)
