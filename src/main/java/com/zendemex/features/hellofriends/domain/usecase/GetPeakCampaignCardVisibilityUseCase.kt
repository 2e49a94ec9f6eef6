/*
 * Maps one feature flag to the partner campaign card state: Data when the flag is on, NoData
 * otherwise.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.hellofriends.domain.model.PeakCampaignCard
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetPeakCampaignCardVisibilityUseCase @Inject constructor(
    private val statsigFeatureFlagProvider: FeatureFlagProvider
) {

    /**
     * Read on each get call, so the returned Single reflects the flag at call time.
     */
    private val isEnabled: Boolean get() = statsigFeatureFlagProvider.isEnabled(PARTNER_CAMPAIGN_FLAG_KEY)

    fun get(): Single<PeakCampaignCard> =
        Single.just(if (isEnabled) PeakCampaignCard.Data else PeakCampaignCard.NoData)

    private companion object {
        const val PARTNER_CAMPAIGN_FLAG_KEY: String = "hf_raf_partner_campaign"
    }
}
