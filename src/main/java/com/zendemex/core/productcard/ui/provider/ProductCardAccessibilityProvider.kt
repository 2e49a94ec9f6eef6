/*
 * Builds the spoken description of a product card. Title and subtitle, joined by a space, fill the
 * content string. When items are chosen, an in-box prefix and a localized count surround that
 * content.
 */
package com.zendemex.core.productcard.ui.provider

import com.zendemex.localisation.api.stringprovider.StringProvider

class ProductCardAccessibilityProvider(private val stringProvider: StringProvider) {

    operator fun invoke(title: String, subtitle: String, quantityChosen: Int): String {
        val recipeName = listOf(title, subtitle).joinToString(" ")
        val content = stringProvider.getString(CONTENT_ACCESSIBILITY_LABEL, recipeName)
        val inBox = stringProvider.getString(IN_BOX)
        val numberOfItems = stringProvider.getString(MY_DELIVERIES_EXPERIMENTS_MULTIPLE_UP_SELECTED, quantityChosen)
        // For quantityChosen 0 or below, only the content string is returned, even though the
        // count string was already fetched above.
        return if (quantityChosen > 0) {
            "$inBox, $content $numberOfItems"
        } else {
            content
        }
    }

    private companion object {
        private const val CONTENT_ACCESSIBILITY_LABEL = "content_recipe"
        private const val IN_BOX = "in_box"
        private const val MY_DELIVERIES_EXPERIMENTS_MULTIPLE_UP_SELECTED = "my-deliveries-experiments.multiple-up.selected"
    }
}
