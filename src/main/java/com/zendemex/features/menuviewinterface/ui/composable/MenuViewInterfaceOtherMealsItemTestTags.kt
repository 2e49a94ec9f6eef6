package com.zendemex.features.menuviewinterface.ui.composable

/** Test tags of the "other meals" item closing the selected recipes carousel. */
data class MenuViewInterfaceOtherMealsItemTestTags(
    val component: String = "MVI_OTHER_MEALS_ITEM",
    val image: String = "MVI_OTHER_MEALS_ITEM_IMAGE",
    val text: String = "MVI_OTHER_MEALS_ITEM_TEXT",
)
