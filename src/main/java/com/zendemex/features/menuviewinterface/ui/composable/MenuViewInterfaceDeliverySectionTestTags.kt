package com.zendemex.features.menuviewinterface.ui.composable

/** Test tags of the delivery section of a week's menu view. */
data class MenuViewInterfaceDeliverySectionTestTags(
    val wrapper: String = "MVI_DELIVERY_SECTION",
    val title: String = "MVI_DELIVERY_SECTION_TITLE",
    val message: String = "MVI_DELIVERY_SECTION_MESSAGE",
    val icon: String = "MVI_DELIVERY_SECTION_ICON",
)
