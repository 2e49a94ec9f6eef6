package com.zendemex.features.menuviewinterface.ui.composable

/** Test tags of the selected recipes carousel of the week [weekId]. */
data class MenuViewInterfaceSelectedRecipesCarouselTestTags(val weekId: String) {
    val component: String = "MVI_SELECTED_RECIPES_CAROUSEL_$weekId"
    val otherMeals: String = "MVI_SELECTED_RECIPES_CAROUSEL_OTHER_MEALS_$weekId"
}
