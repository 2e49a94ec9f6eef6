/*
 * Builds the holiday-shift delivery banner for one subscription's delivery. If the holiday banner
 * toggle is off it emits None once; otherwise it pairs the latest delivery date with the latest
 * subscription and, for each pair, switchMaps to a fresh banner stream, so a newer pair drops any
 * reschedule check still running for an older one. A delivery qualifies when it has a holiday
 * date, is neither paused nor donated, and is not a delivered one dated before tomorrow. Past the
 * cutoff the banner is built directly with a false flag; before the cutoff the reschedule use case
 * supplies that flag.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.banner.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.Status
import com.zendemex.domain.delivery.options.reschedule.ShouldShowHmtReschedulingUseCase
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner.HolidayShift
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner.None
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import org.threeten.bp.LocalDate
import javax.inject.Inject

/**
 * Creates a UseCase which gets all the data regarding the current or next upcoming Holiday Shifted delivery
 * and decides on the UI to present depending on that data and several toggle conditions:
 * - Returns an Observable of [DeliveryBanner.None] if the user isn't eligible for the banner.
 * - Returns an Observable with a banner depending on the delivery date, the subscription and the toggles.
 *
 * @property getDeliveryDateUseCase [GetDeliveryDateUseCase]
 * @property shouldShowHmtReschedulingUseCase [ShouldShowHmtReschedulingUseCase]
 */
class GetHolidayShiftUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val shouldShowHmtReschedulingUseCase: ShouldShowHmtReschedulingUseCase,
    private val universalToggle: UniversalToggle,
    private val configurationRepository: ConfigurationRepository,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val dateTimeUtils: DateTimeUtils
) : ObservableUseCase<GetHolidayShiftUseCase.Params, DeliveryBanner> {

    /**
     * subscriptionId is used for both the delivery date lookup and the subscription lookup;
     * deliveryDateId only for the delivery date.
     */
    data class Params(val subscriptionId: String, val deliveryDateId: String)

    override fun observe(params: Params): Observable<DeliveryBanner> {
        /**
         * The toggle is read once, when observe is called, so a later toggle change does not alter
         * a stream already returned.
         */
        if (!isHolidayBannerEnabled()) return Observable.just(None)
        /**
         * combineLatest emits nothing until both sources have emitted at least once; after that,
         * every emission from either source re-runs the checks below with the newest pair.
         */
        return Observable.combineLatest(
            getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId)),
            singleSubscriptionRepository.getSubscription(params.subscriptionId),
            ::Pair
        )
            .switchMap { (deliveryDate, subscription) ->
                if (isHolidayShiftDelivery(deliveryDate) && isStatusValid(deliveryDate) && !isDeliveredAndDateNotPassed(deliveryDate)) {
                    // Once the cutoff has passed, the reschedule use case is never queried and the
                    // flag is always false.
                    if (isPostCutoff(deliveryDate)) {
                        Observable.just(createBanner(deliveryDate, false))
                    } else {
                        // Before the cutoff the banner depends on an asynchronous answer, so it
                        // appears only after that check emits.
                        checkIfRescheduleDrawerShouldBeSeenAndCreateModel(subscription, deliveryDate)
                    }
                } else {
                    Observable.just(None)
                }
            }
    }

    /**
     * Reads the configuration on every call rather than caching it.
     */
    private fun isHolidayBannerEnabled(): Boolean =
        universalToggle.isFeatureEnabled(configurationRepository.getConfiguration().features.holidayBanner)

    /**
     * True once the delivery's cutoff date lies in the past according to dateTimeUtils.
     */
    private fun isPostCutoff(
        deliveryDate: DeliveryDate
    ) = dateTimeUtils.isDateInThePast(deliveryDate.cutoffDate)

    /**
     * Copies delivery fields (id, handles, modifiability, holiday flag) and subscription fields
     * (family handle, postcode, delivery option handle) into the reschedule query.
     */
    private fun checkIfRescheduleDrawerShouldBeSeenAndCreateModel(
        subscription: Subscription,
        deliveryDate: DeliveryDate
    ): Observable<HolidayShift> = shouldShowHmtReschedulingUseCase.get(
        ShouldShowHmtReschedulingUseCase.Params(
            deliveryInfo = ShouldShowHmtReschedulingUseCase.Params.DeliveryInfo(
                deliveryId = deliveryDate.id,
                productHandle = deliveryDate.productHandle,
                deliveryOptionHandle = deliveryDate.deliveryOptionHandle,
                isModifiable = deliveryDate.isOneOffChangable,
                hasHolidayShift = deliveryDate.hasHolidayShift
            ),
            familyHandle = subscription.productType.family.handle,
            postCode = subscription.shippingAddress.postcode,
            deliveryOptionHandle = subscription.deliveryOption.handle
        )
    )
        .toObservable()
        .map {
            // Every value the reschedule check emits produces its own banner.
            createBanner(deliveryDate, it)
        }

    /**
     * The boolean is stored as hasSeenOneoffNotification. Both the shifted and the original dates
     * come from the same DeliveryDate.
     */
    private fun createBanner(deliveryDate: DeliveryDate, shouldShowRescheduleDrawer: Boolean): HolidayShift {
        return HolidayShift(
            hasSeenOneoffNotification = shouldShowRescheduleDrawer,
            isHolidaySeasonalBanner = isHolidaySeasonalBannerEnabled(),
            holidayShiftDeliveryDate = deliveryDate.holidayDelivery,
            originalDeliveryDate = deliveryDate.defaultDeliveryDate,
            deliveryOption = deliveryDate.deliveryOption
        )
    }

    /**
     * Checked each time a banner is built, so two banners from one stream can differ if this
     * toggle changes between them.
     */
    private fun isHolidaySeasonalBannerEnabled(): Boolean =
        universalToggle.isFeatureEnabled(configurationRepository.getConfiguration().features.holidayShiftSeasonalBanner)

    /**
     * Any non-empty holidayDelivery counts as a holiday shift.
     */
    private fun isHolidayShiftDelivery(deliveryDate: DeliveryDate) =
        deliveryDate.holidayDelivery.isNotEmpty()

    /**
     * Every other status, DELIVERED included, passes here; delivered ones are filtered separately.
     */
    private fun isStatusValid(deliveryDate: DeliveryDate) =
        !setOf(Status.PAUSED, Status.DONATED).contains(deliveryDate.status)

    /**
     * Compares against LocalDate.now() plus one day. If today is the 10th, a delivered holiday
     * date of the 10th or earlier returns true and hides the banner, while the 11th returns false.
     */
    private fun isDeliveredAndDateNotPassed(deliveryDate: DeliveryDate) =
        deliveryDate.status == Status.DELIVERED &&
            dateTimeUtils.getDateTime(deliveryDate.holidayDelivery).toLocalDate().isBefore(LocalDate.now().plusDays(1))
}
