package com.zendemex.food.autosave.cart.infobanner.api.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.food.autosave.cart.infobanner.api.ui.model.CartInfoBannerUiModel

/**
 * Draws the cart's info banner for the screens that show it.
 */
interface CartInfoBannerProvider {
    @Composable
    fun ProvideComposable(modifier: Modifier, uiModel: CartInfoBannerUiModel)
}
