package com.zendemex.domain.menu.model

/**
 * Add-ons that pair with a course (modular add-ons), each selectable together with the course.
 */
data class AddonsPairing(
    val headline: String,
    val addons: List<ModularAddon>
)
