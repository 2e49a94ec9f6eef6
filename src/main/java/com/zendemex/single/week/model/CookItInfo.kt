/*
 * Immutable holder bundling cook-it items with two flags and a people count.
 */
package com.zendemex.single.week.model

data class CookItInfo(
    val isExpanded: Boolean,
    val hasSelectedItemsOnly: Boolean,
    val cookItItems: List<CookItItem>,
    val numberOfPeople: Int
)
