package com.zendemex.features.seasonalbox.data.model

import kotlinx.serialization.Serializable

/** The seasonal box of a voucher, as the backend sends it. */
@Serializable
data class SeasonalBoxRaw(
    val code: String = "",
    val handle: String = "",
    val title: String = "",
    val products: List<SeasonalProductRaw> = emptyList(),
)

/** A product of a seasonal box; [cutoffDate] (yyyy-MM-dd) is the last day to order it. */
@Serializable
data class SeasonalProductRaw(
    val handle: String = "",
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val cutoffDate: String = "",
)
