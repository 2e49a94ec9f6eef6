/*
 * Decides whether a subscription's delivery date can be offered an ultimate unpause, and if so
 * with which cutoff and delivery window bounds. The checks run one after another, and each later
 * step is reached only if the earlier one passes: the feature flag, then the suitability use case,
 * then the fetched delivery options, then the validator. The Suitable result is built from the
 * same option list the validator accepted. Any error along the chain becomes Unsuitable, so
 * callers never see a failed Single.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.toZonedDateTime
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsEligibleForUltimateUnpauseUseCase @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val getDeliveryOptionsForUltimateUnpauseUseCase: GetDeliveryOptionsForUltimateUnpauseUseCase,
    private val isSuitableForUltimateUnpauseUseCase: IsSuitableForUltimateUnpauseUseCase,
    private val isUltimateUnpauseEnabledUseCase: IsUltimateUnpauseEnabledUseCase,
    private val ultimateUnpauseOptionsValidator: UltimateUnpauseOptionsValidator
) : UseCase<IsEligibleForUltimateUnpauseUseCase.Params, IsEligibleForUltimateUnpauseUseCase.Result> {

    override fun get(params: Params): Single<Result> {
        // onErrorReturnItem sits at the very end, so it also catches exceptions thrown inside the
        // flatMap lambdas. For example, first, last or maxOf throw NoSuchElementException when no
        // option has windows, and the caller gets Unsuitable instead.
        return isUltimateUnpauseEnabledUseCase.get(Unit)
            .flatMap { isEnabled ->
                if (isEnabled) isDeliverySuitableForUltimateUnpause(
                    params
                ) else Single.just(Result.Unsuitable)
            }
            .onErrorReturnItem(Result.Unsuitable)
    }

    /**
     * Only a Suitable answer carries the DeliveryDate that is needed to look up delivery options.
     * An Unsuitable answer stops the chain here.
     */
    private fun isDeliverySuitableForUltimateUnpause(params: Params): Single<Result> =
        isSuitableForUltimateUnpauseUseCase.get(
            IsSuitableForUltimateUnpauseUseCase.Params(params.subscriptionId, params.deliveryDateId)
        ).flatMap { suitability ->
            when (suitability) {
                is IsSuitableForUltimateUnpauseUseCase.Result.Suitable -> validateDeliveryOptionsAndCreateResult(
                    params.subscriptionId,
                    suitability.deliveryDate
                )

                IsSuitableForUltimateUnpauseUseCase.Result.Unsuitable -> Single.just(Result.Unsuitable)
            }
        }

    private fun validateDeliveryOptionsAndCreateResult(
        subscriptionId: String,
        deliveryDate: DeliveryDate
    ): Single<Result> = getDeliveryOptionsForUltimateUnpauseUseCase.get(
        GetDeliveryOptionsForUltimateUnpauseUseCase.Params(subscriptionId, deliveryDate)
    ).flatMap { options ->
        if (ultimateUnpauseOptionsValidator.hasOnlyInvalidOptions(options)) {
            // The validator reports that every option is invalid, so no result is built from these
            // options.
            Single.just(Result.Unsuitable)
        } else {
            createResult(options)
        }
    }

    /**
     * All three values are computed eagerly from the same list before it is wrapped in
     * Single.just.
     */
    private fun createResult(options: List<DeliveryOneOffChangeDayOption>) = Single.just(
        Result.Suitable(
            ultimateCutoffDate = getTheLatestCutoffDate(options),
            firstAvailableDeliveryDate = getFirstAvailableDeliveryDate(options),
            lastAvailableDeliveryDate = getLastAvailableDeliveryDate(options)
        )
    )

    /**
     * Picks the first option, in list order, that has at least one window, not the earliest date.
     * Its date is formatted with a pattern whose Z gives a numeric offset such as +0100.
     */
    private fun getFirstAvailableDeliveryDate(options: List<DeliveryOneOffChangeDayOption>): String =
        options.first { it.windows.isNotEmpty() }.date.toZonedDateTime()
            .let { dateTimeUtils.dateToString(it, "yyyy-MM-dd'T'HH:mm:ssZ") }

    /**
     * Picks the last option in list order that has any window. This is the latest date only if the
     * list is sorted by date.
     */
    private fun getLastAvailableDeliveryDate(options: List<DeliveryOneOffChangeDayOption>): String =
        options.last { it.windows.isNotEmpty() }.date.toZonedDateTime()
            .let { dateTimeUtils.dateToString(it, "yyyy-MM-dd'T'HH:mm:ssZ") }

    /**
     * Takes the windows of all options together and compares cutoffDate as Strings, so the maximum
     * is lexicographic. For example, "b" beats "ab".
     */
    private fun getTheLatestCutoffDate(options: List<DeliveryOneOffChangeDayOption>) =
        options.map { it.windows }
            .flatten()
            .maxOf { option -> option.cutoffDate }

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )

    /**
     * Unsuitable covers a disabled feature, an unsuitable date, options that are all invalid, and
     * every error.
     */
    sealed class Result {
        object Unsuitable : Result()
        data class Suitable(
            val ultimateCutoffDate: String,
            val firstAvailableDeliveryDate: String,
            val lastAvailableDeliveryDate: String
        ) : Result()
    }
}
