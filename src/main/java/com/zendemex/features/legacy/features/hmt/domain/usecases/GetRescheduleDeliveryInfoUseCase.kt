/*
 * Builds the data for rescheduling one delivery. It loads the customer, subscription and delivery
 * date together, then looks up the week-by-week delivery options for the chosen product and the
 * shipping postcode. It picks the selected option from those results and assembles a
 * RescheduleDeliveryDayInfo with localized weekday names, a shipping fee string and a seasonal
 * feature-flag value. Each source stream contributes only its first emission, and any error is
 * logged before it reaches the subscriber.
 */
package com.zendemex.features.legacy.features.hmt.domain.usecases

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import com.zendemex.domain.delivery.options.usecase.GetDeliveryDateOptionsInfoListByWeekUseCase
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.features.legacy.features.hmt.domain.RescheduleDeliveryDayInfo
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

/**
 * Use case whose single entry point is get; the private helpers only shape values for the result.
 */
class GetRescheduleDeliveryInfoUseCase @Inject constructor(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val customerRepository: CustomerRepository,
    private val configurationRepository: ConfigurationRepository,
    private val countryProvider: CountryProvider,
    private val universalToggle: UniversalToggle,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val getDeliveryDateOptionsInfoListByWeekUseCase: GetDeliveryDateOptionsInfoListByWeekUseCase,
    private val dateTimeUtils: DateTimeUtils
) : UseCase<GetRescheduleDeliveryInfoUseCase.Params, RescheduleDeliveryDayInfo> {

    /**
     * Single.zip waits for all three lookups; if any stream completes without emitting,
     * firstOrError fails with NoSuchElementException and the whole result errors.
     */
    override fun get(params: Params): Single<RescheduleDeliveryDayInfo> =
        Single.zip(
            customerRepository.getCustomer().firstOrError(),
            singleSubscriptionRepository.getSubscription(params.subscriptionId).firstOrError(),
            deliveryDateRepository.getDeliveryDate(params.subscriptionId, params.deliveryDateId).firstOrError(),
            ::Triple
        ).flatMap { (customer, subscription, deliveryDate) ->
            val postcode = subscription.shippingAddress.postcode
            // The delivery date's own product handle takes precedence; only an empty handle falls
            // back to the subscription's product sku.
            val sku = deliveryDate.productHandle.ifEmpty { subscription.product.sku }
            getDeliveryDateOptionsInfoListByWeekUseCase.observe(
                GetDeliveryDateOptionsInfoListByWeekUseCase.Params(
                    productHandle = sku,
                    postCode = postcode,
                    selectedDeliveryDateId = params.deliveryDateId
                )
            ).firstOrError()
                .map { deliveryOptionsInfo ->
                    val deliveryOption = getDeliveryOption(deliveryDate, deliveryOptionsInfo)
                    // A non-Valid option throws IllegalArgumentException inside map, which turns
                    // the Single into an error that doOnError logs.
                    require(deliveryOption is DeliveryOptionInfo.Valid) { "No selected delivery option" }

                    // Note that productHandle here is the subscription's family handle, not the
                    // sku used for the options lookup, and currentDeliveryDateId is passed through
                    // untouched.
                    RescheduleDeliveryDayInfo(
                        deliveryDate = deliveryDate,
                        productHandle = subscription.productType.family.handle,
                        availableOneOffOptions = deliveryOptionsInfo,
                        selectedDeliveryOption = deliveryOption,
                        subscriptionId = subscription.id,
                        customerId = customer.id,
                        currentDeliveryDateId = params.currentDeliveryDateId,
                        loyalty = customer.boxesReceived.toString(),
                        weekDay = getWeekDay(deliveryOption.deliveryDay),
                        holidayWeekDay = getWeekDayOf(deliveryDate.holidayDelivery),
                        shippingFee = getPrice(deliveryOption.priceInCents),
                        postCode = postcode,
                        country = countryProvider.getCountry(),
                        isHolidayShiftSeasonalExperienceEnabled = isHolidaySeasonalBannerEnabled()
                    )
                }
        }.doOnError { Timber.e(it) }

    // A price of zero is reported as the string "null"; otherwise cents are converted to the main unit.
    private fun getPrice(price: Int): String {
        // Worked examples: 599 cents gives "5.99", and 1000 cents gives "10.0" because
        // Float.toString keeps one decimal place.
        return if (price == 0) {
            "null"
        } else {
            (price / 100f).toString()
        }
    }

    private fun getWeekDay(deliveryDay: Int): String {
        // DayOfWeek.of accepts 1 for Monday through 7 for Sunday and throws DateTimeException
        // otherwise; the name uses the country's language, so 3 with English gives "Wednesday".
        return DayOfWeek.of(deliveryDay).getDisplayName(
            TextStyle.FULL,
            Locale(countryProvider.getCountry().language)
        )
    }

    private fun getWeekDayOf(dateTime: String): String {
        // A blank holiday date yields an empty string instead of being parsed.
        if (dateTime.isBlank()) return ""
        return getWeekDay(dateTimeUtils.getDateTime(dateTime).dayOfWeek.value)
    }

    private fun getDeliveryOption(
        deliveryDate: DeliveryDate,
        options: List<DeliveryDateOptionsInfo>
    ): DeliveryOptionInfo {
        // The handle of the option currently attached to the delivery date is the one preferred
        // for selection.
        val deliveryOptionHandle = deliveryDate.deliveryOption.handle
        val filteredOptions = options.getFilteredByWeekOptions()
        if (filteredOptions.isEmpty()) {
            return options.getFirstValidOption()
        }

        // Prefers the valid option matching the current handle; if none matches, the first valid
        // option in list order is used.
        return filteredOptions
            .firstOrNull { it.handle == deliveryOptionHandle }
            ?: filteredOptions.first()
    }

    private fun List<DeliveryDateOptionsInfo>.getFirstValidOption(): DeliveryOptionInfo {
        return this
            .firstOrNull { it.deliveryOptions.isNotEmpty() }
            ?.deliveryOptions?.filterIsInstance<DeliveryOptionInfo.Valid>()
            ?.first() ?: DeliveryOptionInfo.EMPTY
    }

    /**
     * Concatenates the Valid options of every week into one list, keeping input order, so first()
     * above means the first valid option of the earliest listed week that has one.
     */
    private fun List<DeliveryDateOptionsInfo>.getFilteredByWeekOptions(): List<DeliveryOptionInfo.Valid> {
        return this
            .map {
                it.deliveryOptions
                    .filterIsInstance<DeliveryOptionInfo.Valid>()
            }
            .fold(mutableListOf<DeliveryOptionInfo.Valid>()) { acc, list ->
                acc.addAll(list)
                acc
            }
            .toList()
    }

    private fun isHolidaySeasonalBannerEnabled(): Boolean {
        // The configuration supplies the feature key, and UniversalToggle decides whether that key
        // is enabled.
        return configurationRepository.getConfiguration().features.holidayShiftSeasonalBanner.let {
            universalToggle.isFeatureEnabled(it)
        }
    }

    /**
     * deliveryDateId drives both the repository lookup and the options selection, while
     * currentDeliveryDateId is only copied into the result.
     */
    data class Params(
        internal val currentDeliveryDateId: String,
        internal val deliveryDateId: String,
        internal val subscriptionId: String
    )
}
