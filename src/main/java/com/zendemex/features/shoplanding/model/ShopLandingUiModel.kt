package com.zendemex.features.shoplanding.model

import com.zendemex.core.sustainabilitypromo.ui.model.SustainabilityPromoUiModel

/**
 * The texts, image and links of the shop landing page; [buildYourPlanUrl] is the web plans page its
 * button opens under [webViewTitle].
 */
data class ShopLandingUiModel(
    val toolBarTitle: String,
    val firstPartTitle: String,
    val secondPartTitle: String,
    val bigImage: String,
    val message: String,
    val shopPromoBanner: SustainabilityPromoUiModel,
    val buttonText: String,
    val buildYourPlanUrl: String,
    val webViewTitle: String,
) {
    companion object {
        val EMPTY = ShopLandingUiModel("", "", "", "", "", SustainabilityPromoUiModel.EMPTY, "", "", "")
    }
}
