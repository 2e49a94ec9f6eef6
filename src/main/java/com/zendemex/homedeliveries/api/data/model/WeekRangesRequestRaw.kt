/*
 * Serializable request body that wraps a list of week ranges.
 */
package com.zendemex.homedeliveries.api.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class WeekRangesRequestRaw(
    val weeks: List<WeekRangeRaw>
)
