/*
 * Default test tags for the parent category page's component and its meals.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage

data class ParentCategoryScreenTestTags(
    val component: String = "TAG_BROWSE_PARENT_CATEGORY_COMPONENT",
    val meals: String = "TAG_BROWSE_PARENT_CATEGORY_MEALS"
)
