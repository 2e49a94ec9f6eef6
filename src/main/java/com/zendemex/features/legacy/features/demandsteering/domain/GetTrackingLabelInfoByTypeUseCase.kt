/*
 * Builds a pipe-separated analytics label, plus a TrackingLabelInfo holding the same values as
 * separate fields, for a delivery-option change flow. get loads the customer, the subscription and
 * the delivery date together, then loads that week's delivery options. mapOptions then passes the
 * combined data to one builder per LabelType variant. Every builder starts from a shared prefix of
 * customer id, subscription id, boxes received, the current year-week, the delivery date id and
 * the current weekday, and appends variant-specific fields. Option lookups use `!!`, so a handle
 * missing from the valid options makes the returned Single fail.
 */
package com.zendemex.features.legacy.features.demandsteering.domain

import com.zendemex.calendar.HFCalendar
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import com.zendemex.domain.delivery.options.usecase.GetDeliveryDateOptionsInfoListByWeekUseCase
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle
import java.util.Locale
import javax.inject.Inject

/**
 * Injected use case whose only public entry point is get; all other members are private helpers
 * called from mapOptions.
 */
class GetTrackingLabelInfoByTypeUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val customerRepository: CustomerRepository,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getDeliveryDateOptionsInfoListByWeekUseCase: GetDeliveryDateOptionsInfoListByWeekUseCase,
) : UseCase<GetTrackingLabelInfoByTypeUseCase.Params, TrackingLabelInfo> {
    /**
     * Each source is reduced with firstOrError, so only its first emission is used, and a stream
     * that completes without emitting fails the result. If any of the three zipped Singles fails,
     * the whole chain fails before options are loaded.
     */
    override fun get(params: Params): Single<TrackingLabelInfo> {
        val customerSingle = customerRepository.getCustomer().firstOrError()
        val subscriptionSingle =
            singleSubscriptionRepository.getSubscription(params.subscriptionId).firstOrError()
        val deliveryDateSingle = getDeliveryDateUseCase.observe(
            GetDeliveryDateUseCase.Params(
                params.subscriptionId,
                params.deliveryDateId
            )
        ).firstOrError()

        return Single.zip(customerSingle, subscriptionSingle, deliveryDateSingle) { customer, subscription, deliveryDate ->
            Triple(customer, subscription, deliveryDate)
        }.flatMap { (customer, subscription, deliveryDate) ->
            val postcode = subscription.shippingAddress.postcode
            // The options query is keyed by the delivery date's product handle. An empty handle
            // falls back to the subscription's product SKU: handle "" with SKU "ABC" queries
            // "ABC".
            val keyword = deliveryDate.productHandle.ifEmpty { subscription.product.sku }
            getDeliveryDateOptionsInfoListByWeekUseCase.observe(
                GetDeliveryDateOptionsInfoListByWeekUseCase.Params(keyword, postcode, params.deliveryDateId)
            ).firstOrError().map { options ->
                mapOptions(
                    deliveryDate,
                    options,
                    customer,
                    params,
                    subscription,
                    params.labelType
                )
            }
        }
    }

    /**
     * Converts the loaded data into one TrackingLabelInfo. It computes the values every variant
     * shares once, then dispatches exhaustively on the sealed LabelType.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun mapOptions(
        deliveryDate: DeliveryDate,
        options: List<DeliveryDateOptionsInfo>,
        customer: Customer,
        params: Params,
        subscription: Subscription,
        labelType: LabelType
    ): TrackingLabelInfo {
        // The current option is the valid option whose handle equals the delivery date's option
        // handle. If there is no match, the `!!` throws inside the Rx map, and the Single emits
        // that error.
        val deliveryOption = getDeliveryOption(deliveryDate.deliveryOption.handle, options)!!
        // The week comes from the clock at tracking time, not from the delivery date.
        val yearWeek = HFCalendar.YearWeek.now().toString()
        val oldDeliveryDay = getWeekDay(deliveryOption.deliveryDay)
        // For example, customer "c1", subscription "s1", 3 boxes and delivery date "d1" on day 1
        // give "c1|s1|3|<week>|d1|monday".
        val labelPrefix =
            "${customer.id}|${params.subscriptionId}|${customer.boxesReceived}|$yearWeek|${params.deliveryDateId}|$oldDeliveryDay"
        // Joins the raw from/to strings with a hyphen: "8" and "10" give "8-10".
        val oldDeliveryWindow = toTimeIntervalString(
            deliveryOption.deliveryFrom,
            deliveryOption.deliveryTo
        )
        // Fees are in cents: 499 gives "4.99", 500 gives "5.0", and 0 gives "null".
        val oldShippingFee = getPrice(deliveryOption.priceInCents)
        return when (labelType) {
            LabelType.Base -> getBaseTrackingLabelInfo(
                labelPrefix,
                customer,
                subscription,
                oldDeliveryDay,
                oldDeliveryWindow,
                oldShippingFee
            )
            LabelType.StickTheSameDay -> getStickTheSameDayTrackingLabelInfo(
                labelPrefix,
                oldShippingFee,
                customer,
                subscription,
                oldDeliveryDay,
                oldDeliveryWindow
            )
            LabelType.GreatThanks -> getGreatThanksTrackingLabelInfo(
                deliveryOption,
                labelPrefix,
                customer,
                subscription
            )
            is LabelType.CancelButton -> getCancelButtonTrackingLabelInfo(
                labelPrefix,
                oldDeliveryWindow,
                oldShippingFee,
                labelType,
                customer,
                subscription,
                oldDeliveryDay
            )
            is LabelType.NextButtonClicked -> getNextButtonClickedTrackingLabelInfo(
                labelType,
                options,
                deliveryOption,
                labelPrefix,
                customer,
                subscription,
                oldDeliveryDay,
                oldDeliveryWindow,
                oldShippingFee
            )
            is LabelType.PermanentSwitchLabel -> {
                // Only this branch and the next one look up a second option by the handle carried
                // in the label type.
                getPermanentSwitchLabelTrackingLabelInfo(
                    labelType,
                    options,
                    labelPrefix,
                    oldDeliveryWindow,
                    oldShippingFee,
                    customer,
                    subscription,
                    oldDeliveryDay
                )
            }
        }
    }

    /**
     * Records a permanent switch. The label holds both the old and the new day, window and fee,
     * and every TrackingLabelInfo field is filled.
     */
    private fun getPermanentSwitchLabelTrackingLabelInfo(
        labelType: LabelType.PermanentSwitchLabel,
        options: List<DeliveryDateOptionsInfo>,
        labelPrefix: String,
        oldDeliveryWindow: String?,
        oldShippingFee: String?,
        customer: Customer,
        subscription: Subscription,
        oldDeliveryDay: String?
    ): TrackingLabelInfo {
        // The chosen option must be among the valid options. Otherwise this throws, just like the
        // lookup of the current option.
        val deliveryOptionSelected = getDeliveryOption(
            labelType.newDeliveryOptionHandle,
            options
        )!!
        val newDeliveryWindow = toTimeIntervalString(
            deliveryOptionSelected.deliveryFrom,
            deliveryOptionSelected.deliveryTo
        )
        val newDeliveryDay = getWeekDay(deliveryOptionSelected.deliveryDay)
        val newShippingFee = getPrice(deliveryOptionSelected.priceInCents)
        // The new day is not repeated before the old window, because the old day already ends the
        // prefix.
        val labelValue = "$labelPrefix|$oldDeliveryWindow|$oldShippingFee|$newDeliveryDay|$newDeliveryWindow|$newShippingFee"
        return TrackingLabelInfo(
            labelValue,
            customer.id,
            subscription.id,
            customer.boxesReceived,
            oldDeliveryDay,
            oldDeliveryWindow,
            oldShippingFee,
            newDeliveryDay,
            newDeliveryWindow,
            newShippingFee,
        )
    }

    /**
     * The label is prefix, then window and fee from the current option, then the option count,
     * then day and fee from the chosen option. In the TrackingLabelInfo, the new window is left
     * null.
     */
    private fun getNextButtonClickedTrackingLabelInfo(
        labelType: LabelType.NextButtonClicked,
        options: List<DeliveryDateOptionsInfo>,
        deliveryOption: DeliveryOptionInfo.Valid,
        labelPrefix: String,
        customer: Customer,
        subscription: Subscription,
        oldDeliveryDay: String?,
        oldDeliveryWindow: String?,
        oldShippingFee: String?
    ): TrackingLabelInfo {
        // The chosen option supplies only the new day and the selected fee.
        val deliveryOptionSelected = getDeliveryOption(
            labelType.newDeliveryOptionHandle,
            options
        )!!
        val newDeliveryWindow = toTimeIntervalString(
            deliveryOption.deliveryFrom,
            deliveryOption.deliveryTo
        )
        val newShippingFee = getPrice(deliveryOption.priceInCents)
        val newDeliveryDay = getWeekDay(deliveryOptionSelected.deliveryDay)
        val newShippingFeeSelected = getPrice(deliveryOptionSelected.priceInCents)
        // numberAvailableOptions is a String and is inserted as given.
        val labelValue = "$labelPrefix|$newDeliveryWindow|$newShippingFee|${labelType.numberAvailableOptions}|$newDeliveryDay|$newShippingFeeSelected"
        return TrackingLabelInfo(
            labelValue,
            customer.id,
            subscription.id,
            customer.boxesReceived,
            oldDeliveryDay,
            oldDeliveryWindow,
            oldShippingFee,
            newDeliveryDay,
            null,
            newShippingFeeSelected,
            labelType.numberAvailableOptions
        )
    }

    /**
     * No new values exist for a cancel, so the three new-value fields are null and only the option
     * count is added.
     */
    private fun getCancelButtonTrackingLabelInfo(
        labelPrefix: String,
        oldDeliveryWindow: String?,
        oldShippingFee: String?,
        labelType: LabelType.CancelButton,
        customer: Customer,
        subscription: Subscription,
        oldDeliveryDay: String?
    ): TrackingLabelInfo {
        val labelValue = "$labelPrefix|$oldDeliveryWindow|$oldShippingFee|${labelType.numberAvailableOptions}"
        return TrackingLabelInfo(
            labelValue,
            customer.id,
            subscription.id,
            customer.boxesReceived,
            oldDeliveryDay,
            oldDeliveryWindow,
            oldShippingFee,
            null,
            null,
            null,
            labelType.numberAvailableOptions
        )
    }

    /**
     * The old fields are left null. The new day, window and fee all come from the option passed
     * in, which mapOptions matched from the delivery date's current handle.
     */
    private fun getGreatThanksTrackingLabelInfo(
        deliveryOption: DeliveryOptionInfo.Valid,
        labelPrefix: String,
        customer: Customer,
        subscription: Subscription
    ): TrackingLabelInfo {
        val newShippingFee = getPrice(deliveryOption.priceInCents)
        val newDeliveryDay = getWeekDay(deliveryOption.deliveryDay)
        val newDeliveryWindow = toTimeIntervalString(
            deliveryOption.deliveryFrom,
            deliveryOption.deliveryTo
        )
        val labelValue = "$labelPrefix|$newDeliveryWindow|$newShippingFee"
        return TrackingLabelInfo(
            labelValue,
            customer.id,
            subscription.id,
            customer.boxesReceived,
            null,
            null,
            null,
            newDeliveryDay,
            newDeliveryWindow,
            newShippingFee
        )
    }

    private fun getStickTheSameDayTrackingLabelInfo(
        labelPrefix: String,
        oldShippingFee: String?,
        customer: Customer,
        subscription: Subscription,
        oldDeliveryDay: String?,
        oldDeliveryWindow: String?
    ): TrackingLabelInfo {
        // The window is not written into the label string, although it is still stored in the
        // returned info.
        val labelValue = "$labelPrefix|$oldShippingFee"
        return TrackingLabelInfo(
            labelValue,
            customer.id,
            subscription.id,
            customer.boxesReceived,
            oldDeliveryDay,
            oldDeliveryWindow,
            oldShippingFee
        )
    }

    /**
     * The label string is the shared prefix unchanged, with no extra fields.
     */
    private fun getBaseTrackingLabelInfo(
        labelPrefix: String,
        customer: Customer,
        subscription: Subscription,
        oldDeliveryDay: String?,
        oldDeliveryWindow: String?,
        oldShippingFee: String?
    ): TrackingLabelInfo = TrackingLabelInfo(
        labelPrefix,
        customer.id,
        subscription.id,
        customer.boxesReceived,
        oldDeliveryDay,
        oldDeliveryWindow,
        oldShippingFee
    )

    /**
     * Uses ISO numbering where 1 is Monday and 7 is Sunday, so 3 gives "wednesday". Values outside
     * 1 to 7 make DayOfWeek.of throw DateTimeException.
     */
    private fun getWeekDay(deliveryDay: Int): String {
        return DayOfWeek.of(deliveryDay)
            .getDisplayName(TextStyle.FULL, Locale("en"))
            .lowercase(Locale.ROOT)
    }

    /**
     * Both ends are used verbatim, with no formatting or validation.
     */
    private fun toTimeIntervalString(deliveryFrom: String, deliveryTo: String) = "$deliveryFrom-$deliveryTo"

    /**
     * Searches the valid options of all groups in list order and returns the first handle match.
     * If a handle appears twice, the earlier one wins, and if it is absent the result is null.
     */
    private fun getDeliveryOption(handle: String, options: List<DeliveryDateOptionsInfo>) = getValidOptions(options).find {
        handle == it.handle
    }

    /**
     * Flattens the per-group option lists and drops every entry that is not
     * DeliveryOptionInfo.Valid, since only valid options carry the day, times and price read here.
     */
    private fun getValidOptions(options: List<DeliveryDateOptionsInfo>) = options.flatMap {
        it.deliveryOptions.mapNotNull { deliveryOptionInfo ->
            deliveryOptionInfo as? DeliveryOptionInfo.Valid
        }
    }

    // A price of zero is tracked as the literal text "null"
    private fun getPrice(price: Int) = if (price == 0) {
        "null"
    } else {
        (price.toFloat() / 100).toString()
    }

    /**
     * Both ids are copied into the label prefix, and the deliveryDateId also selects the options
     * week and the delivery date.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
        val labelType: LabelType
    )

    /**
     * Object variants need only the shared data. Class variants carry values the UI supplies for
     * the label, and the handle-carrying variants are resolved against the loaded options.
     */
    sealed class LabelType {
        object StickTheSameDay : LabelType()
        object GreatThanks : LabelType()
        object Base : LabelType()
        class CancelButton(val numberAvailableOptions: String) : LabelType()
        class PermanentSwitchLabel(val newDeliveryOptionHandle: String) : LabelType()
        class NextButtonClicked(
            val numberAvailableOptions: String,
            val newDeliveryOptionHandle: String
        ) : LabelType()
    }

    companion object
}
