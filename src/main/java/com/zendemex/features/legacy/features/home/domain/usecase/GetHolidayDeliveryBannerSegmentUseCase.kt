/*
 * Combines the holiday delivery shift banner state with the current subscription to build one home
 * banner. Both sources are zipped as Singles, so the mapper runs once, after both succeed, and
 * gets the banner info plus the subscription id. An error from either source fails the returned
 * Observable.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.features.home.domain.mappers.HomeHolidayDeliveryShiftBannerMapper
import com.zendemex.features.legacy.features.home.domain.models.HolidayDeliveryShiftBannerInfo
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class GetHolidayDeliveryBannerSegmentUseCase @Inject constructor(
    private val getHolidayDeliveryShiftBannerInfoUseCase: GetHolidayDeliveryShiftBannerInfoUseCase,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val bannerMapper: HomeHolidayDeliveryShiftBannerMapper
) : ObservableUseCase<Unit, HomeBannerRaw> {

    override fun observe(params: Unit): Observable<HomeBannerRaw> {
        // firstOrError uses only the first banner state, so later emissions of the info stream are
        // ignored; an empty info stream becomes an error.
        return Single.zip(
            getHolidayDeliveryShiftBannerInfoUseCase.observe(Unit).firstOrError(),
            getCurrentSubscriptionUseCase.get(Unit),
            BiFunction { bannerInfo: HolidayDeliveryShiftBannerInfo, subscription: Subscription ->
                bannerMapper.apply(bannerInfo, subscription.id)
            }
        ).toObservable()
    }
}
