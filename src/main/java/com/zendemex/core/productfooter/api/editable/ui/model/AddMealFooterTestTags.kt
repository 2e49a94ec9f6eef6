package com.zendemex.core.productfooter.api.editable.ui.model

/** Test tags of the add footer; [suffix] tells the footers of one list apart. */
data class AddMealFooterTestTags(val suffix: String = "") {
    val button: String get() = "TAG_ADD_MEAL_FOOTER_BUTTON$suffix"
    val icon: String get() = "TAG_ADD_MEAL_FOOTER_ICON$suffix"
    val info: String get() = "TAG_ADD_MEAL_FOOTER_INFO$suffix"
    val subscription: String get() = "TAG_ADD_MEAL_FOOTER_SUBSCRIPTION$suffix"
}
