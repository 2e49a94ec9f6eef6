/*
 * Decides whether the home screen shows a holiday delivery shift banner and which delivery it
 * refers to. When the holiday banner flag is off the result is Hidden. Otherwise it takes the
 * current subscription's delivery dates and picks the first one that fits. That id is wrapped as
 * Visible.Seasonal or Visible.Default, depending on a second flag. Having no matching date, or any
 * upstream error, becomes a single Hidden.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.data.configuration.FeatureLoader
import com.zendemex.data.configuration.extension.isEnabled
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.features.home.domain.models.HolidayDeliveryShiftBannerInfo
import com.zendemex.features.legacy.features.home.domain.models.HolidayDeliveryShiftBannerInfo.Hidden
import com.zendemex.features.legacy.features.home.domain.models.HolidayDeliveryShiftBannerInfo.Visible
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetHolidayDeliveryShiftBannerInfoUseCase @Inject constructor(
    private val getHomeDeliveryDatesUseCase: GetHomeDeliveryDatesUseCase,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val featureLoader: FeatureLoader,
    private val dateTimeUtils: DateTimeUtils
) : ObservableUseCase<Unit, HolidayDeliveryShiftBannerInfo> {

    override fun observe(params: Unit): Observable<HolidayDeliveryShiftBannerInfo> {
        // The main flag is read once, when observe is called, so later flag changes do not affect
        // a stream that was already returned.
        if (!isHolidayBannerEnabled()) {
            return Observable.just(Hidden)
        }

        return getCurrentSubscriptionUseCase.get(Unit)
            .flatMapObservable { subscription ->
                findHolidayDelivery(subscription.id)
            }
            .map<HolidayDeliveryShiftBannerInfo> { holidayDeliveryDateId: String ->
                if (isHolidaySeasonalBannerEnabled()) {
                    // The seasonal flag is read again for each emitted list of dates, so the
                    // banner variant can change between emissions.
                    Visible.Seasonal(holidayDeliveryDateId)
                } else {
                    Visible.Default(holidayDeliveryDateId)
                }
            }
            .onErrorReturnItem(Hidden)
    }

    private fun isHolidayBannerEnabled() = featureLoader { holidayBanner }.isEnabled()

    private fun findHolidayDelivery(subscriptionId: String): Observable<String> {
        // Throwing when nothing matches ends the stream with an error, which observe turns into
        // one Hidden item; no later delivery date lists are observed after that.
        return getHomeDeliveryDatesUseCase
            .observe(GetHomeDeliveryDatesUseCase.Params(subscriptionId))
            .map { it.firstOrNull(::isSuitableHolidayDelivery)?.id ?: throw HolidayDeliveryNotFoundException() }
    }

    private fun isHolidaySeasonalBannerEnabled() = featureLoader { holidayShiftSeasonalBanner }.isEnabled()

    /**
     * Qualifies only if not PAUSED, holidayDelivery is non-empty and calculatedDeliveryDate is not
     * in the past; among several matches, list order decides.
     */
    private fun isSuitableHolidayDelivery(deliveryDate: DeliveryDate): Boolean {
        return deliveryDate.status != DeliveryDate.Status.PAUSED &&
            deliveryDate.holidayDelivery.isNotEmpty() &&
            !dateTimeUtils.isDateInThePast(deliveryDate.calculatedDeliveryDate)
    }

    private class HolidayDeliveryNotFoundException : Exception()
}
