/*
 * Classifies a delivery date as delayed, early or other from its sub-status: DELAYED and EARLY
 * each go to their own use case, and any other sub-status resolves at once to OTHER without
 * further calls.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetEarlyOrDelayedResultUseCase @Inject constructor(
    private val getDelayedResultUseCase: GetDelayedResultUseCase,
    private val getEarlyResultUseCase: GetEarlyResultUseCase
) : UseCase<GetEarlyOrDelayedResultUseCase.Params, EarlyOrDelayedResult> {

    override fun get(params: Params): Single<EarlyOrDelayedResult> {
        val subStatus = params.deliveryDate.subStatus
        return when {
            // The delegated use cases receive only Unit, not the delivery date, so their result
            // cannot depend on which date is being checked.
            subStatus == DeliveryDate.SubStatus.DELAYED -> getDelayedResultUseCase.get(Unit)
            subStatus == DeliveryDate.SubStatus.EARLY -> getEarlyResultUseCase.get(Unit)
            else -> Single.just(EarlyOrDelayedResult.OTHER)
        }
    }

    data class Params(val deliveryDate: DeliveryDate)
}
