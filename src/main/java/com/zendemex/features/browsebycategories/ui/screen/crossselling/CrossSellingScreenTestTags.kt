/*
 * Holds string test tags for the cross-selling screen, each with a default value.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling

data class CrossSellingScreenTestTags(
    private val loader: String = "TAG_BROWSE_CROSS_SELLING_LOADER",
    val component: String = "TAG_BROWSE_CROSS_SELLING_COMPONENT",
    val meals: String = "TAG_BROWSE_CROSS_SELLING_MEALS"
)
