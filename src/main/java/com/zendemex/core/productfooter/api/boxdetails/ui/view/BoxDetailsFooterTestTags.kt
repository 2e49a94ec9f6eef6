/*
 * Test tag strings the footer views attach to their image, text and empty spacer; each default can
 * be overridden.
 */
package com.zendemex.core.productfooter.api.boxdetails.ui.view

data class BoxDetailsFooterTestTags(
    val text: String = "MENU_VIEW_INTERFACE_RECIPE_CARD_INFO_FOOTER_TEXT",
    val image: String = "MENU_VIEW_INTERFACE_RECIPE_CARD_INFO_FOOTER_IMAGE",
    val empty: String = "MENU_VIEW_INTERFACE_RECIPE_CARD_INFO_FOOTER_EMPTY",
)
