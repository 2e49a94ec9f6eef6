/*
 * Supplies the test tag strings for a dropdown menu component, and any of them can be replaced
 * through the constructor. Fixed parts such as the root, the text field and the popup are exposed
 * directly. The per-item popup tags are private and reached only through the index-suffixed
 * getters, so each popup row gets its own tag.
 */
package com.zendemex.design.component.dropdown

data class DropdownTestTags(
    val root: String = "TAG_DROPDOWN_MENU_COMPONENT",
    val textField: String = "TAG_DROPDOWN_MENU_TEXT_FIELD",
    val textFieldLabel: String = "TAG_DROPDOWN_MENU_TEXT_FIELD_LABEL",
    val textFieldArrowIcon: String = "TAG_DROPDOWN_MENU_TEXT_FIELD_ARROW_ICON",
    val textFieldStatusIcon: String = "TAG_DROPDOWN_MENU_TEXT_FIELD_STATUS_ICON",
    val textFieldLeadingIcon: String = "TAG_DROPDOWN_MENU_TEXT_FIELD_LEADING_ICON",
    private val textFieldFeedbackMessage: String = "TAG_DROPDOWN_MENU_TEXT_FIELD_FEEDBACK_MESSAGE",
    val popup: String = "TAG_DROPDOWN_MENU_POPUP",
    private val popupItem: String = "TAG_DROPDOWN_MENU_POPUP_ITEM",
    private val popupItemLabel: String = "TAG_DROPDOWN_MENU_POPUP_ITEM_LABEL",
    private val popupItemLeadingIcon: String = "TAG_DROPDOWN_MENU_POPUP_ITEM_LEADING_ICON",
    private val popupItemHelperText: String = "TAG_DROPDOWN_MENU_POPUP_ITEM_HELPER_TEXT",
    private val popupItemSelectedItemCheckmark: String = "TAG_DROPDOWN_MENU_POPUP_ITEM_SELECTED_ITEM_CHECKMARK"
) {
    /**
     * Appends an underscore and the index to the private prefix. With the defaults, index 2 gives
     * TAG_DROPDOWN_MENU_POPUP_ITEM_2, and the other item getters below follow the same pattern.
     */
    fun getPopupItem(index: Int): String {
        return "${popupItem}_$index"
    }

    fun getPopupItemLabel(index: Int): String {
        return "${popupItemLabel}_$index"
    }

    fun getPopupItemLeadingIcon(index: Int): String {
        return "${popupItemLeadingIcon}_$index"
    }

    fun getPopupItemHelperText(index: Int): String {
        return "${popupItemHelperText}_$index"
    }

    fun getPopupItemSelectedItemCheckmark(index: Int): String {
        return "${popupItemSelectedItemCheckmark}_$index"
    }
}
