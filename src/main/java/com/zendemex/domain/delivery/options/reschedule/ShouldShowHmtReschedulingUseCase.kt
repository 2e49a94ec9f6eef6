package com.zendemex.domain.delivery.options.reschedule

import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * A week whose delivery day moved for a holiday offers to pick another day, as long as the
 * delivery can still be changed.
 */
class ShouldShowHmtReschedulingUseCase @Inject constructor() : UseCase<ShouldShowHmtReschedulingUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> = Single.fromCallable {
        with(params.deliveryInfo) { hasHolidayShift && isModifiable && deliveryId.isNotEmpty() }
    }

    data class Params(
        val deliveryInfo: DeliveryInfo,
        val familyHandle: String,
        val postCode: String,
        val deliveryOptionHandle: String,
    ) {
        data class DeliveryInfo(
            val deliveryId: String,
            val productHandle: String,
            val deliveryOptionHandle: String,
            val isModifiable: Boolean,
            val hasHolidayShift: Boolean,
        )
    }
}
