/*
 * Fetches every reschedule option for a delivery, using the current subscription's postcode. It
 * then summarises them into the first and last available dates plus the latest window cutoff.
 * Options not dated after the current moment keep their place in the list but lose their windows,
 * so only later dates with windows count as available. If the validator reports only invalid
 * options the result is None. Otherwise Data is built from the filtered list. The steps run as one
 * Single: subscription lookup, options fetch, date filtering, then validation.
 */
package com.zendemex.core.deliverystatusinfo.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.toZonedDateTime
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.domain.delivery.options.reschedule.GetDeliveryOptionsForRescheduleUseCase
import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.domain.delivery.status.UltimateUnpauseOptionsValidator
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single

import org.threeten.bp.ZonedDateTime

internal class GetUltimateUnpauseOptionsUseCase(
    private val dateTimeUtils: DateTimeUtils,
    private val getDeliveryOptionsForRescheduleUseCase: GetDeliveryOptionsForRescheduleUseCase,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val ultimateUnpauseOptionsValidator: UltimateUnpauseOptionsValidator
) : UseCase<DeliveryDate, GetUltimateUnpauseOptionsUseCase.Result> {

    override fun get(deliveryDate: DeliveryDate): Single<Result> {
        return getDeliveryOptions(deliveryDate)
            .map { deliveryOptions -> deliveryOptions.map { disableIfBeforeToday(it) } }
            .flatMap { options -> getResult(options) }
    }

    // region Private functions
    private fun getResult(options: List<DeliveryOneOffChangeDayOption>): Single<out Result> {
        // createResult needs at least one option with windows, because first, last and maxOf throw
        // NoSuchElementException when nothing matches.
        return if (ultimateUnpauseOptionsValidator.hasOnlyInvalidOptions(options)) {
            Single.just(Result.None)
        } else {
            createResult(options)
        }
    }

    /**
     * The subscription is fetched first because the options request needs its shipping postcode.
     * The delivery's id, product handle and option handle identify it, with Filter.ALL as the
     * filter.
     */
    private fun getDeliveryOptions(deliveryDate: DeliveryDate) =
        getCurrentSubscriptionUseCase.get(Unit)
            .flatMap { subscription ->
                getDeliveryOptionsForRescheduleUseCase.get(
                    GetDeliveryOptionsForRescheduleUseCase.Params(
                        deliveryId = deliveryDate.id,
                        boxSlug = deliveryDate.productHandle,
                        postcode = subscription.shippingAddress.postcode,
                        optionActionHandle = deliveryDate.deliveryOptionHandle,
                        filter = DeliveryOneOffOptionsMapper.Filter.ALL
                    )
                )
            }

    private fun disableIfBeforeToday(deliveryOption: DeliveryOneOffChangeDayOption): DeliveryOneOffChangeDayOption {
        // isAfter is strict and compares against the current instant. An option whose date
        // converts to now or any earlier moment keeps its date but gets an empty window list.
        return if (deliveryOption.date.toZonedDateTime().isAfter(ZonedDateTime.now())) {
            deliveryOption
        } else {
            deliveryOption.copy(windows = emptyList())
        }
    }

    private fun createResult(options: List<DeliveryOneOffChangeDayOption>): Single<Result.Data> {
        return Single.just(
            Result.Data(
                firstAvailableDeliveryDate = getFirstAvailableDeliveryDate(options),
                lastAvailableDeliveryDate = getLastAvailableDeliveryDate(options),
                ultimateCutoffDate = getTheLatestCutoffDate(options)
            )
        )
    }

    /**
     * cutoffDate is a String here, so maxOf picks the lexically greatest value. That matches time
     * order only when every cutoff shares one fixed-width format. Windows of disabled options were
     * emptied earlier and add nothing.
     */
    private fun getTheLatestCutoffDate(options: List<DeliveryOneOffChangeDayOption>): String {
        return options
            .flatMap { it.windows }
            .maxOf { window -> window.cutoffDate }
    }

    /**
     * Takes the first option in list order that has windows, not the minimum date, and formats its
     * date with the given pattern.
     */
    private fun getFirstAvailableDeliveryDate(options: List<DeliveryOneOffChangeDayOption>): String {
        return options
            .first { it.windows.isNotEmpty() }
            .let { dateTimeUtils.dateToString(it.date.toZonedDateTime(), "yyyy-MM-dd'T'HH:mm:ssZ") }
    }

    /**
     * Mirror of the first-date lookup: the last option in list order with windows, formatted the
     * same way.
     */
    private fun getLastAvailableDeliveryDate(options: List<DeliveryOneOffChangeDayOption>): String {
        return options
            .last { it.windows.isNotEmpty() }
            .let { dateTimeUtils.dateToString(it.date.toZonedDateTime(), "yyyy-MM-dd'T'HH:mm:ssZ") }
    }
    // endregion

    sealed class Result {
        /**
         * All three dates are already-formatted strings, not date objects.
         */
        data class Data(
            val firstAvailableDeliveryDate: String,
            val lastAvailableDeliveryDate: String,
            val ultimateCutoffDate: String
        ) : Result()

        /**
         * Returned when the validator finds only invalid options.
         */
        data object None : Result()
    }
}
