package com.zendemex.domain.menu.model

/**
 * The week's add-ons; [selectionLimit] caps the sum of all add-on quantities (0 = no limit).
 */
data class Extras(
    val addons: List<Addon>,
    val selectionLimit: Int
)
