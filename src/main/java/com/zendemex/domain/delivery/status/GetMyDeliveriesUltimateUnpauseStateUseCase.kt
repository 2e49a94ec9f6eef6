/*
 * Maps ultimate unpause eligibility for one subscription and delivery date to Hide or Show states.
 * Eligibility is fetched once, and only a Suitable result goes on to follow the selected-week
 * flag. The reminder-animation-played flag is then read once each time this date becomes the
 * selected week, and that read decides whether Show animates.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.domain.delivery.status.model.MyDeliveriesUltimateUnpauseState
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetMyDeliveriesUltimateUnpauseStateUseCase @Inject constructor(
    private val isEligibleForUltimateUnpauseUseCase: IsEligibleForUltimateUnpauseUseCase,
    private val isReminderAnimationPlayedFlag: IsUltimateUnpauseReminderAnimationPlayedFlag,
    private val myDeliveriesCurrentlySelectedWeekIdFlag: MyDeliveriesCurrentlySelectedWeekIdFlag
) : ObservableUseCase<GetMyDeliveriesUltimateUnpauseStateUseCase.Params, MyDeliveriesUltimateUnpauseState> {

    /**
     * Only Suitable moves on to the week-driven stream, and every other eligibility result yields
     * a single Hide. distinctUntilChanged then drops any state equal to the one just emitted.
     */
    override fun observe(params: Params): Observable<MyDeliveriesUltimateUnpauseState> =
        isEligibleForUltimateUnpauseUseCase.get(
            IsEligibleForUltimateUnpauseUseCase.Params(
                subscriptionId = params.subscriptionId,
                deliveryDateId = params.deliveryDateId
            )
        ).toObservable()
            .switchMap { ultimateUnpauseEligibility ->
                when (ultimateUnpauseEligibility) {
                    is IsEligibleForUltimateUnpauseUseCase.Result.Suitable ->
                        determineAnimationStateAndCreateSuitableResult(deliveryDateId = params.deliveryDateId)
                    else -> Observable.just(MyDeliveriesUltimateUnpauseState.Hide)
                }
            }
            .distinctUntilChanged()
            // Any error falls back to hiding the ultimate unpause state
            .onErrorReturnItem(MyDeliveriesUltimateUnpauseState.Hide)

    /**
     * The switchMap cancels a pending animation-flag read when the selection flips. For example, a
     * selected week other than deliveryDateId gives Show(false). Switching to deliveryDateId gives
     * Show(true) if the played flag is false, or Show(false) if it is true.
     */
    private fun determineAnimationStateAndCreateSuitableResult(deliveryDateId: String): Observable<MyDeliveriesUltimateUnpauseState.Show> =
        shouldPlayAnimationBasedOnCurrentlySelectedAndDeliveryDateObservable(deliveryDateId = deliveryDateId)
            .switchMap { shouldPlayAnimationBasedOnCurrentlySelectedAndDeliveryDate ->
                if (!shouldPlayAnimationBasedOnCurrentlySelectedAndDeliveryDate) {
                    Observable.just(MyDeliveriesUltimateUnpauseState.Show(withAnimation = false))
                } else {
                    // In this branch the argument is always true, so the animation depends only on
                    // the played flag.
                    getResultBasedOnPreviousAnimationPlayedState(shouldPlayAnimationBasedOnCurrentlySelectedAndDeliveryDate)
                }
            }

    /*
    * Emits whether the currently selected week is this delivery date, only when that changes
    * */
    private fun shouldPlayAnimationBasedOnCurrentlySelectedAndDeliveryDateObservable(deliveryDateId: String) =
        myDeliveriesCurrentlySelectedWeekIdFlag.observe()
            .map { currentlySelectedWeekId -> currentlySelectedWeekId == deliveryDateId }
            .distinctUntilChanged()

    /**
     * take(1) reads the played flag once per selection change, so later flag updates emit nothing
     * new until this date is selected again.
     */
    private fun getResultBasedOnPreviousAnimationPlayedState(
        shouldPlayAnimationBasedOnCurrentlySelectedAndDeliveryDate: Boolean
    ) = isReminderAnimationPlayedFlag.observe()
        .take(1)
        .map { isAnimationPlayed ->
            MyDeliveriesUltimateUnpauseState.Show(
                withAnimation = shouldPlayAnimationBasedOnCurrentlySelectedAndDeliveryDate && !isAnimationPlayed
            )
        }

    /**
     * deliveryDateId is compared directly with the selected week id, so the two ids need the same
     * form to match.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
