/*
 * Builds the Explore screen model from promo data and a layout flag. The flag decides which
 * localised toolbar title key is resolved. The promo becomes either a mapped banner model or the
 * EMPTY banner.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.mapper

import com.zendemex.core.sustainabilitypromo.ui.model.SustainabilityPromoUiModel
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreScreenUiModel
import com.zendemex.features.sustainabilitypromo.domain.model.ExplorePromo
import com.zendemex.features.sustainabilitypromo.ui.mapper.ExplorePromoUiModelMapper
import com.zendemex.localisation.api.stringprovider.StringProvider

class ExploreScreenUiModelMapper(
    private val stringProvider: StringProvider,
    private val explorePromoUiModelMapper: ExplorePromoUiModelMapper,
) {

    fun apply(params: Params): ExploreScreenUiModel = ExploreScreenUiModel(
        toolbarTitle = getToolbarTitle(params.shouldShowGuestHomeRevamp),
        bannerUiModel = getExploreBanner(params.explorePromo),
    )

    /**
     * A true flag resolves the recipes title key; a false flag resolves the explore title key.
     */
    private fun getToolbarTitle(shouldShowGuestHomeRevamp: Boolean) = if (shouldShowGuestHomeRevamp) {
        stringProvider.getString("mainScreen.title.recipes")
    } else {
        stringProvider.getString("explore.explore.title")
    }

    /**
     * The match covers both promo cases. NoData gives EMPTY, which the reducer treats as a hidden
     * banner.
     */
    private fun getExploreBanner(banner: ExplorePromo): SustainabilityPromoUiModel = when (banner) {
        is ExplorePromo.Data -> explorePromoUiModelMapper.apply(banner)
        ExplorePromo.NoData -> SustainabilityPromoUiModel.EMPTY
    }

    companion object

    data class Params(
        val explorePromo: ExplorePromo,
        val shouldShowGuestHomeRevamp: Boolean,
    )
}
