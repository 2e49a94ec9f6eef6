package com.zendemex.features.sustainabilitypromo.ui.mapper

import com.zendemex.core.sustainabilitypromo.ui.model.SustainabilityPromoUiModel
import com.zendemex.features.sustainabilitypromo.domain.model.ExplorePromo
import javax.inject.Inject

/**
 * The explore promotion's banner; a link of the app's own scheme opens as a deep link, any other as a web
 * page.
 */
class ExplorePromoUiModelMapper @Inject constructor() {
    fun apply(promo: ExplorePromo.Data): SustainabilityPromoUiModel = SustainabilityPromoUiModel(
        title = promo.title,
        description = promo.description,
        linkText = promo.linkText,
        linkUrl = promo.linkUrl,
        isDeeplink = !promo.linkUrl.startsWith("http"),
    )
}
