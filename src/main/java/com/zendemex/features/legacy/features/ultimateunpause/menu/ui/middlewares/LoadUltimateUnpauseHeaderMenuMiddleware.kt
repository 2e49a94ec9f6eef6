/*
 * Decides whether to show or hide the menu header for a LoadMenuHeaderData intent. It loads the
 * first delivery date from the repository for the subscription and week id, then checks Ultimate
 * Unpause eligibility for that date. A Suitable result emits HideOrShowMenuHeader carrying the
 * intent's shouldBeExpanded flag, and an Unsuitable one emits Ignore.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.status.IsEligibleForUltimateUnpauseUseCase
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadUltimateUnpauseHeaderMenuMiddleware @Inject constructor(
    private val isEligibleForUltimateUnpauseUseCase: IsEligibleForUltimateUnpauseUseCase,
    private val deliveryDateRepository: DeliveryDateRepository
) : BaseMviMiddleware<UltimateUnpauseIntents.LoadMenuHeaderData, UltimateUnpauseIntents, UltimateUnpauseState>() {

    override fun getFilterType(): Class<UltimateUnpauseIntents.LoadMenuHeaderData> =
        UltimateUnpauseIntents.LoadMenuHeaderData::class.java

    override fun processIntent(
        intent: UltimateUnpauseIntents.LoadMenuHeaderData,
        state: UltimateUnpauseState,
    ): Observable<UltimateUnpauseIntents> = getDeliveryDate(
        subscriptionId = intent.subscriptionId,
        deliveryDateId = intent.deliveryDateId
    ).flatMap { deliveryDate ->
        getUltimateUnpauseResult(
            subscriptionId = intent.subscriptionId,
            deliveryDate = deliveryDate
        )
    }.map { result ->
        when (result) {
            // Eligibility only gates the action; the expanded value comes straight from the intent
            // and is not derived from the result's dates.
            IsEligibleForUltimateUnpauseUseCase.Result.Unsuitable -> UltimateUnpauseIntents.Ignore
            is IsEligibleForUltimateUnpauseUseCase.Result.Suitable -> UltimateUnpauseIntents.HideOrShowMenuHeader(
                intent.shouldBeExpanded
            )
        }
    }.onErrorReturn {
        // onErrorReturn turns any failure from the repository or the eligibility check into
        // Ignore, including an empty repository stream reported by firstOrError. This chain
        // therefore completes normally instead of ending with an error.
        UltimateUnpauseIntents.Ignore
    }

    private fun getDeliveryDate(subscriptionId: String, deliveryDateId: String) =
        deliveryDateRepository.getDeliveryDate(
            subscriptionId = subscriptionId,
            weekId = deliveryDateId
        ).firstOrError().toObservable()

    private fun getUltimateUnpauseResult(subscriptionId: String, deliveryDate: DeliveryDate) =
        isEligibleForUltimateUnpauseUseCase.get(
            IsEligibleForUltimateUnpauseUseCase.Params(
                subscriptionId = subscriptionId,
                deliveryDateId = deliveryDate.id
            )
        ).toObservable()

    /**
     * Wraps a throwable in an Error intent; errors raised inside processIntent's chain are already
     * replaced by Ignore before they leave it.
     */
    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseIntents.Error = UltimateUnpauseIntents.Error(throwable)
}
