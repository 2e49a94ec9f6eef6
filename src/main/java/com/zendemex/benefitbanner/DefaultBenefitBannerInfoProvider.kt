/*
 * Adapts the RxJava-based BenefitBannerDataProvider to the Flow-based BenefitBannerInfoProvider
 * and passes both arguments through.
 */
package com.zendemex.benefitbanner

import com.zendemex.benefitbanner.api.BenefitBannerDataProvider
import com.zendemex.benefitbanner.api.model.BannerSource
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.food.menu.api.WeekId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

class DefaultBenefitBannerInfoProvider(
    private val benefitDataProvider: BenefitBannerDataProvider
) : BenefitBannerInfoProvider {

    override fun provide(weekId: WeekId, bannerSource: BannerSource): Flow<BenefitBannerInfo> {
        // asFlow subscribes to the Observable only when the Flow is collected, and cancelling the
        // collection disposes that subscription.
        return benefitDataProvider.provide(weekId, bannerSource).asFlow()
    }
}
