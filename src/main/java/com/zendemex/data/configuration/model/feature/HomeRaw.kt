package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * The home screen's layout from the app configuration: its segments, top to bottom.
 */
@Serializable
data class HomeRaw(
    val segments: List<SegmentRaw> = emptyList(),
)
