/*
 * Declares a source that delivers benefit banner info as a Flow for a menu week and a banner
 * source.
 */
package com.zendemex.benefitbanner

import com.zendemex.benefitbanner.api.model.BannerSource
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.food.menu.api.WeekId
import kotlinx.coroutines.flow.Flow

interface BenefitBannerInfoProvider {

    fun provide(weekId: WeekId, bannerSource: BannerSource): Flow<BenefitBannerInfo>
}
