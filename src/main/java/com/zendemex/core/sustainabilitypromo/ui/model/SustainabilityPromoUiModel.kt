package com.zendemex.core.sustainabilitypromo.ui.model

/**
 * A sustainability promo banner: [title], [description] and a link ([linkText] opening [linkUrl],
 * a deep link when [isDeeplink], a web page otherwise); [EMPTY] for no banner.
 */
data class SustainabilityPromoUiModel(
    val title: String,
    val description: String,
    val linkText: String,
    val linkUrl: String,
    val isDeeplink: Boolean,
) {
    companion object {
        val EMPTY = SustainabilityPromoUiModel(title = "", description = "", linkText = "", linkUrl = "", isDeeplink = false)
    }
}
