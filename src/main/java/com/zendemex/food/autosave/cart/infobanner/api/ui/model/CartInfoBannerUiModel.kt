/*
 * Holds the UI state of the cart info banner: an inline message variant, its text and an optional
 * icon made of an Int drawable and a Compose tint Color. EMPTY gives the Information variant with
 * an empty message and no icon.
 */
package com.zendemex.food.autosave.cart.infobanner.api.ui.model

import androidx.compose.ui.graphics.Color

import com.zendemex.design.component.inlinemessage.InlineMessageVariant

public data class CartInfoBannerUiModel(
    val inlineMessageVariant: InlineMessageVariant,
    val message: String,
    val icon: Icon?
) {
    public data class Icon(
        val drawable: Int,
        val tintColor: Color
    )

    public companion object {
        public val EMPTY: CartInfoBannerUiModel = CartInfoBannerUiModel(InlineMessageVariant.Information, "", null)
    }
}
