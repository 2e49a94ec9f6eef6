/*
 * Refreshes or removes the referral banner in the home list when a ShowHomeRafPromoBanner intent
 * arrives. Big banners tagged "RAF" are rebuilt through the banner mapper, and an EMPTY banner
 * drops them from the list. This reducer never adds a banner when the list holds none.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.features.legacy.features.home.ui.models.HomeBannerUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.models.SubscriptionType
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.HomeBannerMapper
import com.zendemex.home.config.api.model.HomeBanner
import com.zendemex.support.mvi.Reducer
import com.zendemex.support.presentation.model.UiModel
import javax.inject.Inject

internal class HomeRafPromoBannerReducer @Inject constructor(
    private val homeBannerMapper: HomeBannerMapper
) : Reducer<HomeState, HomeIntents.Internal.ShowHomeRafPromoBanner> {

    override fun invoke(old: HomeState, intent: HomeIntents.Internal.ShowHomeRafPromoBanner): HomeState {
        // Only the items list changes; every other field of the state is carried over by copy.
        return old.copy(items = updateHomeRafPromoBanner(old, intent))
    }

    private fun updateHomeRafPromoBanner(
        old: HomeState,
        intent: HomeIntents.Internal.ShowHomeRafPromoBanner
    ): List<UiModel> {
        return old.items
            .mapNotNull {
                when {
                    // Small banners and Big banners of other categories are kept as they are.
                    it is HomeBannerUiModel.Big && it.campaignCategory == "RAF" -> getUpdatedRafBannerUiModel(
                        intent.homeBanner,
                        intent.isActive,
                        intent.isReactivationBannerEnabled,
                        old.subscriptionId
                    )
                    else -> it
                }
            }
    }

    // An empty banner removes the RAF banner from the list
    private fun getUpdatedRafBannerUiModel(
        homeBanner: HomeBanner,
        isActive: Boolean,
        isReactivationBannerEnabled: Boolean,
        subscriptionId: String
    ): HomeBannerUiModel? {
        return when {
            // Checked first, so an EMPTY banner removes the item whatever the active and
            // reactivation flags are.
            homeBanner == HomeBanner.EMPTY -> null
            // An inactive subscription with reactivation off still maps as ACTIVE. For example,
            // isActive false with the flag true gives REACTIVATION, and isActive false with the
            // flag false gives ACTIVE.
            !isActive && isReactivationBannerEnabled -> homeBannerMapper.apply(homeBanner, SubscriptionType.REACTIVATION, subscriptionId)
            else -> homeBannerMapper.apply(homeBanner, SubscriptionType.ACTIVE, subscriptionId)
        }
    }
}
