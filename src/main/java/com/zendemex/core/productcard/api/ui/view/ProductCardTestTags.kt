/*
 * Builds the test tag strings for one product card from a prefix and list position; for example,
 * prefix HOME and position 2 give HOME_PRODUCT_CARD_TITLE_2. As a data class, two instances are
 * equal when prefix and position match.
 */
package com.zendemex.core.productcard.api.ui.view

data class ProductCardTestTags(
    private val position: Int,
    private val prefix: String,
) {
    private val card = "${prefix}_PRODUCT_CARD_COMPONENT_$position"
    val title = "${prefix}_PRODUCT_CARD_TITLE_$position"
    val subtitle = "${prefix}_PRODUCT_CARD_SUBTITLE_$position"
    val image = "${prefix}_PRODUCT_CARD_IMAGE_$position"
    val label = "${prefix}_PRODUCT_CARD_LABEL_$position"
    val infoList = "${prefix}_PRODUCT_CARD_INFO_LIST_$position"
    val tags = "${prefix}_PRODUCT_CARD_TAGS_$position"
    val indicator = "${prefix}_PRODUCT_CARD_INDICATOR_$position"
    val footer = "${prefix}_PRODUCT_CARD_FOOTER_$position"
}
