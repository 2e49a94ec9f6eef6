package com.zendemex.features.menuviewinterface.ui.composable

/** Test tags of the delivery layer bar on top of a week's menu view. */
data class MenuViewInterfaceDeliveryLayerBarTestTags(
    val editableComponent: String = "MVI_DELIVERY_LAYER_BAR_EDITABLE",
    val skippedComponent: String = "MVI_DELIVERY_LAYER_BAR_SKIPPED",
    val status: String = "MVI_DELIVERY_LAYER_BAR_STATUS",
    val deliveryDate: String = "MVI_DELIVERY_LAYER_BAR_DELIVERY_DATE",
    val message: String = "MVI_DELIVERY_LAYER_BAR_MESSAGE",
    val button: String = "MVI_DELIVERY_LAYER_BAR_BUTTON",
    val sectionTitle: String = "MVI_DELIVERY_LAYER_BAR_SECTION_TITLE",
    val sectionMessage: String = "MVI_DELIVERY_LAYER_BAR_SECTION_MESSAGE",
) {
    /** The bar's wrapper for one week, so tests tell the weeks' bars apart. */
    fun wrapper(weekId: String): String = "MVI_DELIVERY_LAYER_BAR_$weekId"
}
