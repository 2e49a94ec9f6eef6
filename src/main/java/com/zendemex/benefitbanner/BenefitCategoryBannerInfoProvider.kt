/*
 * Declares a Flow of benefit banner info for one category of a week's menu, taking the screen
 * source alongside the category id.
 */
package com.zendemex.benefitbanner

import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.menu.api.WeekId
import kotlinx.coroutines.flow.Flow

interface BenefitCategoryBannerInfoProvider {

    fun provide(
        weekId: WeekId,
        categoryId: String,
        screenSource: ScreenSource
    ): Flow<BenefitBannerInfo>
}
