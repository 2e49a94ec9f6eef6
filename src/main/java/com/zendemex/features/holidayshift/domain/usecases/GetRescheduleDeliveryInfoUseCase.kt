/*
 * Builds the data a reschedule screen needs for one delivery week. It loads the current
 * subscription, then that week's delivery date, then the delivery options offered for the week,
 * and merges them into a RescheduleDeliveryDayInfo. Each stage takes only the first emission of
 * its stream through firstOrError. Any error is logged as a warning and fails the whole Single.
 * Day numbers and the holiday date are turned into weekday names in the country's language, and a
 * feature flag sets the seasonal banner.
 */
package com.zendemex.features.holidayshift.domain.usecases

import javax.inject.Inject
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import com.zendemex.domain.delivery.options.usecase.GetDeliveryDateOptionsInfoListByWeekUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.holidayshift.domain.RescheduleDeliveryDayInfo
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Single
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle
import timber.log.Timber
import java.util.Locale

/**
 * Keeps no mutable state, so each call to get starts an independent chain over the injected use
 * cases.
 */
class GetRescheduleDeliveryInfoUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryDateOptionsInfoListByWeekUseCase: GetDeliveryDateOptionsInfoListByWeekUseCase,
    private val countryProvider: CountryProvider,
    private val rcsFeatureFlagProvider: FeatureFlagProvider,
    private val dateTimeUtils: DateTimeUtils,
) {

    /**
     * The steps run one after another because the options request needs the subscription's id and
     * postcode and the delivery date's product handle. The same id is used as the delivery date
     * id, the selected option id and the resulting weekId.
     */
    fun get(deliveryDateId: String): Single<RescheduleDeliveryDayInfo> =
        getCurrentSubscriptionUseCase.get(Unit)
            .doOnError { Timber.w(it) }
            .flatMap { currentSubscription ->
                getDeliveryDateUseCase.observe(getDeliveryDateParam(currentSubscription, deliveryDateId))
                    .firstOrError()
                    .doOnError { Timber.w(it) }
                    .flatMap { deliveryDate ->
                        getDeliveryInfo(
                            deliveryDateId = deliveryDateId,
                            subscription = currentSubscription,
                            deliveryDate = deliveryDate
                        )
                    }
            }

    private fun getDeliveryDateParam(subscription: Subscription, deliveryDateId: String) = GetDeliveryDateUseCase.Params(
        subscriptionId = subscription.id,
        deliveryDateId = deliveryDateId
    )

    private fun getDeliveryInfo(
        deliveryDateId: String,
        subscription: Subscription,
        deliveryDate: DeliveryDate
    ): Single<RescheduleDeliveryDayInfo> =
        getDeliveryDateOptionsInfoListByWeekUseCase.observe(
            getDeliveryDateOptionInfoParam(deliveryDate, subscription, deliveryDateId)
        ).firstOrError()
            .doOnError { Timber.w(it) }
            .map { deliveryDateOptionsInfoList ->
                val deliveryOptionInfo = getDeliveryOption(deliveryDate, deliveryDateOptionsInfoList) as? DeliveryOptionInfo.Valid
                // An exception thrown inside map, here or from first() on an empty option list,
                // reaches subscribers as an error of the Single rather than escaping.
                require(deliveryOptionInfo != null)
                // currentDeliveryDate is the present calendar year-week, not the week being
                // rescheduled. holidayWeekDay stays empty when the delivery has no holiday date.
                RescheduleDeliveryDayInfo(
                    weekId = deliveryDateId,
                    subscriptionId = subscription.id,
                    deliveryDate = deliveryDate,
                    weekDay = getWeekDay(deliveryOptionInfo.deliveryDay),
                    holidayWeekDay = getWeekDayOf(deliveryDate.holidayDelivery),
                    currentDeliveryDate = HFCalendar.YearWeek.now().toString(),
                    isPaused = deliveryDate.status == DeliveryDate.Status.PAUSED,
                    isHolidayShiftSeasonalExperienceEnabled = isHolidaySeasonalBannerEnabled()
                )
            }

    private fun getDeliveryDateOptionInfoParam(deliveryDate: DeliveryDate, subscription: Subscription, weekId: String) =
        GetDeliveryDateOptionsInfoListByWeekUseCase.Params(
            productHandle = getProductHandle(deliveryDate, subscription),
            postCode = subscription.shippingAddress.postcode,
            selectedDeliveryDateId = weekId
        )

    /**
     * A delivery date with an empty product handle falls back to the subscription's product SKU.
     * For example, "" becomes the SKU, while a non-empty handle is kept as it is.
     */
    private fun getProductHandle(deliveryDate: DeliveryDate, subscription: Subscription): String =
        deliveryDate.productHandle.ifEmpty { subscription.product.sku }

    /**
     * orderDay follows ISO numbering from 1 for Monday to 7 for Sunday, so 3 gives Wednesday's
     * full name. Values outside 1..7 make DayOfWeek.of throw.
     */
    private fun getWeekDay(orderDay: Int): String =
        DayOfWeek.of(orderDay).getDisplayName(
            TextStyle.FULL,
            Locale(countryProvider.getCountry().language)
        )

    /**
     * Blank input, including whitespace only, returns "" without parsing. Otherwise the parsed
     * date's ISO day number goes through getWeekDay.
     */
    private fun getWeekDayOf(dateTime: String): String =
        if (dateTime.isBlank()) {
            ""
        } else {
            getWeekDay(dateTimeUtils.getDateTime(dateTime).dayOfWeek.value)
        }

    private fun getDeliveryOption(
        deliveryDate: DeliveryDate,
        deliveryDateOptionsInfo: List<DeliveryDateOptionsInfo>
    ): DeliveryOptionInfo {
        // This is the option the delivery currently uses, and it is matched against this week's
        // offered options.
        val deliveryOptionHandle = deliveryDate.deliveryOption.handle
        return getAvailableDeliveryOption(
            getFilteredByWeekOptions(deliveryDateOptionsInfo),
            deliveryOptionHandle
        )
    }

    // Falls back to the first valid option when the current one is not offered this week
    private fun getAvailableDeliveryOption(
        filteredByWeekOptions: List<DeliveryOptionInfo.Valid>,
        deliveryOptionHandle: String
    ): DeliveryOptionInfo =
        findMatchDeliveryOption(filteredByWeekOptions, deliveryOptionHandle)
            ?: filteredByWeekOptions.first()

    /**
     * If several options share the handle, the earliest one in the flattened order wins.
     */
    private fun findMatchDeliveryOption(filteredByWeekOptions: List<DeliveryOptionInfo.Valid>, deliveryOptionHandle: String) =
        filteredByWeekOptions.firstOrNull { it.handle == deliveryOptionHandle }

    /**
     * Flattens every date entry's options in order and drops non-Valid ones. The fallback in
     * getAvailableDeliveryOption is therefore the first valid option of the earliest entry that
     * has one.
     */
    private fun getFilteredByWeekOptions(deliveryDateOptionsInfo: List<DeliveryDateOptionsInfo>) =
        deliveryDateOptionsInfo
            .flatMap { deliveryDateOptionsInfoElement -> deliveryDateOptionsInfoElement.deliveryOptions }
            .filterIsInstance<DeliveryOptionInfo.Valid>()

    /**
     * The flag is read on every call, so a changed value applies the next time get runs.
     */
    private fun isHolidaySeasonalBannerEnabled(): Boolean = rcsFeatureFlagProvider.isEnabled(
        FEATURE_FLAG_HOLIDAY_SHIFT_SEASONAL_BANNER
    )

    private companion object {
        private const val FEATURE_FLAG_HOLIDAY_SHIFT_SEASONAL_BANNER = "holidayShiftSeasonalBanner"
    }
}
