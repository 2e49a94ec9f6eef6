/*
 * Steps an editable order summary can be launched from, each paired with a fixed stepName string.
 */
package com.zendemex.route

enum class EditableOrderSummaryLauncherStep(val stepName: String) {
    MENU_VIEW_MVI("step_1_meals"),
    BROWSE_CONFIRM("browse_step_confirm"),
    STOREFRONT_CONFIRM("step_storefront_confirm"),
    PARENT_CATEGORY_CONFIRM("step_parent_category_confirm"),
    CROSS_SELLING_CONFIRM("step_parent_cross_selling_confirm")
}
