/*
 * Takes the first delivery that the week's delivery stream emits and checks whether its cut-off
 * still lies after the current time.
 */
package com.zendemex.domain.delivery

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.isBeforeCutOff
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the week's cut-off is still ahead (the week can still be changed).
 */
class IsDeliveryDatePreCutoffUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val dateTimeUtils: DateTimeUtils,
) : UseCase<WeekId, Boolean> {

    /**
     * firstOrError turns the ongoing delivery stream into a one-time answer, and a stream that
     * ends empty fails. A blank cut-off date counts as already passed.
     */
    override fun get(params: WeekId): Single<Boolean> =
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.id))
            .firstOrError()
            .map { deliveryDate -> deliveryDate.isBeforeCutOff(dateTimeUtils) }
}
