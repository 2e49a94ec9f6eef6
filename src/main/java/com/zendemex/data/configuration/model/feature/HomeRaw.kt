package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * The home screen's layout from the app configuration: its segments, top to bottom, and [order],
 * the segment types by name in the order the screen lists them ("banner" places the top banners).
 */
@Serializable
data class HomeRaw(
    val segments: List<SegmentRaw> = emptyList(),
    val order: List<String> = emptyList(),
)
