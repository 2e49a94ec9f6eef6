/*
 * Declares a source that emits benefit banner info as an observable stream for one week and banner
 * source.
 */
package com.zendemex.benefitbanner.api

import com.zendemex.benefitbanner.api.model.BannerSource
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Observable

interface BenefitBannerDataProvider {
    fun provide(weekId: WeekId, bannerSource: BannerSource): Observable<BenefitBannerInfo>
}
