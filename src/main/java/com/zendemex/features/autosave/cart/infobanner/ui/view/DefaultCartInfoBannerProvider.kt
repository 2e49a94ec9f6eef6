/*
 * Exposes the internal CartInfoBanner composable through the public provider interface. This lets
 * other modules draw the banner from a UI model without seeing the view itself.
 */
package com.zendemex.features.autosave.cart.infobanner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.food.autosave.cart.infobanner.api.ui.model.CartInfoBannerUiModel
import com.zendemex.food.autosave.cart.infobanner.api.ui.view.CartInfoBannerProvider

class DefaultCartInfoBannerProvider : CartInfoBannerProvider {
    @Composable
    override fun ProvideComposable(modifier: Modifier, uiModel: CartInfoBannerUiModel) {
        CartInfoBanner(uiModel = uiModel, modifier = modifier)
    }
}
