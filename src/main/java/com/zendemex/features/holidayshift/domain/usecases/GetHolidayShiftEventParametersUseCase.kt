/*
 * Builds the tracking parameter map for holiday shift events by pairing the first customer
 * emission with the first delivery date for the given subscription and week. The delivery date's
 * default date is reduced to a lowercased weekday name and joined with the ids into a
 * pipe-separated label. Any error from either source or from the combining function is logged and
 * turned into an empty map, so the returned Single always succeeds.
 */
package com.zendemex.features.holidayshift.domain.usecases

import javax.inject.Inject
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import timber.log.Timber
import java.util.Locale

class GetHolidayShiftEventParametersUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val dateTimeUtils: DateTimeUtils,
) : UseCase<GetHolidayShiftEventParametersUseCase.Params, Map<String, String>> {

    data class Params(
        val currentDeliveryDateId: String,
        val deliveryDateId: String,
        val subscriptionId: String,
        val newDeliveryDay: String? = null
    )

    /**
     * firstOrError on both sources makes the Single wait for one value from each; a source that
     * completes without emitting fails, and that failure ends as an empty map.
     */
    override fun get(params: Params): Single<Map<String, String>> {
        return customerRepository.getCustomer()
            .firstOrError()
            .zipWith(
                getDeliveryDateUseCase.observe(
                    GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId)
                ).firstOrError(),
                BiFunction<Customer, DeliveryDate, Map<String, String>> { customer, deliveryDate ->
                    val formattedDeliveryDate = getFormattedDay(deliveryDate.defaultDeliveryDate)
                    val newDeliveryDay = getNewDeliveryDayToBeAppended(params.newDeliveryDay)
                    // Example: customer c1 with 3 boxes, subscription s1, weeks W1 and W2, day
                    // monday and new day friday give c1|s1|3|W1|W2|monday|friday.
                    val eventLabel = "${customer.id}|${params.subscriptionId}|${customer.boxesReceived}|" +
                        "${params.currentDeliveryDateId}|${params.deliveryDateId}|$formattedDeliveryDate" +
                        newDeliveryDay

                    // new_delivery_date is put whenever the param is non-null, so a blank value
                    // still lands in the map even though the label leaves it out.
                    mutableMapOf(
                        "customer_id" to customer.id,
                        "subscription_id" to params.subscriptionId,
                        "loyalty" to customer.boxesReceived.toString(),
                        "current_hf_week" to params.currentDeliveryDateId,
                        "hf_week" to params.deliveryDateId,
                        "original_delivery_date" to formattedDeliveryDate,
                        "event_label" to eventLabel
                    )
                        .apply { if (params.newDeliveryDay != null) put("new_delivery_date", params.newDeliveryDay) }
                        .toMap()
                }
            )
            .doOnError { Timber.w(it) }
            .onErrorReturn { emptyMap() }
    }

    /**
     * Reparses the timestamp from INPUT_DATE_FORMAT into the EEEE pattern, then lowercases it
     * using the default locale.
     */
    private fun getFormattedDay(deliveryDate: String): String = dateTimeUtils.reformatDate(
        deliveryDate, INPUT_DATE_FORMAT, OUTPUT_DAY_FORMAT
    ).lowercase(Locale.getDefault())

    private fun getNewDeliveryDayToBeAppended(
        newDeliveryDay: String?
    ) = if (newDeliveryDay.isNullOrBlank()) "" else "|$newDeliveryDay"

    companion object {
        private const val INPUT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
        private const val OUTPUT_DAY_FORMAT = "EEEE"
    }
}
