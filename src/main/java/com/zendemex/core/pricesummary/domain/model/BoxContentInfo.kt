package com.zendemex.core.pricesummary.domain.model

/**
 * The content of a week's box as the price calculation takes it: the chosen courses and add-ons by
 * their menu index.
 */
data class BoxContentInfo(
    val courses: List<Course>,
    val addons: List<Addon>,
) {
    data class Course(
        val index: Int,
        val quantity: Int,
    )

    data class Addon(
        val handle: String,
        val index: Int,
        val quantity: Int,
    )
}
