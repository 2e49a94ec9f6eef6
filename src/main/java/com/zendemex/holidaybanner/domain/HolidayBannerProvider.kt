/*
 * Emits the holiday banner state for one delivery, combining its status info with the subscription
 * and recomputing whenever either emits. With the holidayBanner flag off it emits None once;
 * otherwise ineligible deliveries get None, deliveries past cut-off get a banner without the
 * reschedule link, and the rest ask ShouldShowHmtReschedulingUseCase whether to show the link.
 * switchMap drops a pending reschedule check when newer inputs arrive.
 */
package com.zendemex.holidaybanner.domain

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.deliveryheader.banner.api.BannerProvider
import com.zendemex.deliveryheader.banner.api.BannerTypePriority
import com.zendemex.deliveryheader.banner.api.generateBannerId
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.options.reschedule.ShouldShowHmtReschedulingUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.holidaybanner.domain.model.HolidayBanner
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository

import io.reactivex.rxjava3.core.Observable

import org.threeten.bp.LocalDate

internal class HolidayBannerProvider(
    private val shouldShowHmtReschedulingUseCase: ShouldShowHmtReschedulingUseCase,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val dateTimeUtils: DateTimeUtils,
    private val featureFlagProvider: FeatureFlagProvider
) : BannerProvider<HolidayBanner> {
    /**
     * Both flags are read once, on first use, and kept for this provider's lifetime, so later flag
     * changes are not picked up.
     */
    private val isHolidayBannerEnabled by lazy { featureFlagProvider.isEnabled(HOLIDAY_BANNER_FF) }
    private val isHolidayShiftSeasonalBannerEnabled by lazy { featureFlagProvider.isEnabled(HOLIDAY_SHIFT_SEASONAL_BANNER_FF) }

    override fun observe(params: BannerProvider.Params): Observable<HolidayBanner> {
        if (!isHolidayBannerEnabled) {
            // None is emitted once and the stream completes without subscribing to delivery or
            // subscription data.
            return Observable.just(HolidayBanner.None)
        }
        // combineLatest produces nothing until both sources have emitted at least once.
        return Observable.combineLatest(
            deliveryStatusInfoProvider.getDeliveryStatusInfo(params.deliveryDateId),
            singleSubscriptionRepository.getSubscription(params.subscriptionId)
        ) { info, subscription -> info to subscription }
            .switchMap { (info, subscription) ->
                if (info.isNotEligibleForHolidayDelivery()) {
                    return@switchMap Observable.just(HolidayBanner.None)
                }

                // Once the cut-off date is in the past, the link is forced off and the reschedule
                // use case is not called.
                if (isPostCutoff(info.deliveryInfo.dates.cutOffDate)) {
                    return@switchMap Observable.just(
                        info.deliveryInfo.createHolidayBanner(
                            shouldShowRescheduleDrawer = false,
                            subscriptionId = params.subscriptionId
                        )
                    )
                }
                determineRescheduleDrawerVisibilityAndCreateHolidayBanner(subscription, info.deliveryInfo)
            }
    }

    /**
     * Ineligible when the delivery is not flagged as a holiday delivery, is paused or donated, or
     * counts as delivered by the holiday date.
     */
    private fun DeliveryStatusInfo.isNotEligibleForHolidayDelivery() =
        !deliveryInfo.deliveryFlags.isHolidayDelivery ||
            deliveryStatus.isPausedOrDonated() ||
            isDeliveredAndDateNotPassed()

    /**
     * The id is derived from the subscription id, the HOLIDAY priority and the week id.
     */
    private fun DeliveryInfo.createHolidayBanner(shouldShowRescheduleDrawer: Boolean, subscriptionId: String) = HolidayBanner.Available(
        id = generateBannerId(
            subscriptionId = subscriptionId,
            priority = BannerTypePriority.HOLIDAY,
            tag = this.weekId
        ),
        weekId = weekId,
        withLink = shouldShowRescheduleDrawer,
        showSeasonalExperience = isHolidayShiftSeasonalBannerEnabled,
        holidayDelivery = this.dates.holidayDeliveryDate,
        deliveryDate = this.dates.defaultDeliveryDate,
        deliveryOption = this.deliveryOption
    )

    private fun DeliveryStatus.isPausedOrDonated() = this is DeliveryStatus.Paused || this is DeliveryStatus.Donated

    private fun isPostCutoff(date: String) = dateTimeUtils.isDateInThePast(date)

    // True when the holiday delivery date is today or earlier
    private fun DeliveryStatusInfo.isDeliveredAndDateNotPassed() =
        dateTimeUtils.getDateTime(deliveryInfo.dates.holidayDeliveryDate).toLocalDate()
            .isBefore(LocalDate.now().plusDays(1L)) && deliveryStatus.isDelivered()

    /**
     * Only ReadyForFeedback and ReadyToCook count as delivered; with the date test above, a
     * ReadyToCook delivery whose holiday date is today suppresses the banner, while the same
     * status with tomorrow's date does not.
     */
    private fun DeliveryStatus.isDelivered() =
        this is DeliveryStatus.ReadyForFeedback || this is DeliveryStatus.ReadyToCook

    private fun determineRescheduleDrawerVisibilityAndCreateHolidayBanner(
        subscription: Subscription,
        deliveryInfo: DeliveryInfo
    ): Observable<HolidayBanner> {
        // The holiday-shift flag and one-off changeability come from the delivery, while product
        // family, postcode and delivery option handle come from the subscription.
        val rescheduleUseCaseParams = ShouldShowHmtReschedulingUseCase.Params(
            ShouldShowHmtReschedulingUseCase.Params.DeliveryInfo(
                deliveryId = deliveryInfo.weekId,
                productHandle = deliveryInfo.productHandle,
                deliveryOptionHandle = deliveryInfo.deliveryOption.handle,
                isModifiable = deliveryInfo.deliveryFlags.isOneOffChangeable,
                hasHolidayShift = deliveryInfo.deliveryFlags.isHolidayDelivery
            ),
            subscription.productType.family.handle,
            subscription.shippingAddress.postcode,
            subscription.deliveryOption.handle
        )

        // The use case result is converted to an Observable and mapped to a banner whose link
        // follows that result and whose id uses subscription.id.
        return shouldShowHmtReschedulingUseCase.get(rescheduleUseCaseParams)
            .toObservable()
            .map { showHMTRescheduling ->
                deliveryInfo.createHolidayBanner(
                    showHMTRescheduling,
                    subscription.id
                )
            }
    }

    private companion object {
        private const val HOLIDAY_BANNER_FF = "holidayBanner"
        private const val HOLIDAY_SHIFT_SEASONAL_BANNER_FF = "holidayShiftSeasonalBanner"
    }
}
