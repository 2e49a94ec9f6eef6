package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.domain

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the new day may be kept for all later deliveries too: only for the first delivery of the subscription
 * whose cut-off has not passed yet. Uses the first list of deliveries emitted.
 */
class IsPermanentSwitchEnabledUseCase @Inject constructor(
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    val dateTimeUtils: DateTimeUtils,
) : UseCase<IsPermanentSwitchEnabledUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> =
        getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(params.subscriptionId))
            .firstOrError()
            .map(FirstEditableWeekMapper(params, this))

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
    )
}
