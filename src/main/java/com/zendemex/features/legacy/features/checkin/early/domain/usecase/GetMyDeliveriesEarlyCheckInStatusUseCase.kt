/*
 * Chooses the early check-in status for the My Deliveries screen. While the default early check-in
 * does not apply it emits None. Once it applies, a per-delivery forced-highlight flag decides the
 * result. EditDelivery is passed through unchanged, and Highlight.None defers to
 * GetDefaultMyDeliveriesEarlyCheckInStatusUseCase. switchMap at both levels drops the inner stream
 * whenever the outer value changes, so only the latest eligibility and flag drive the output.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus
import com.zendemex.domain.earlycheckin.usecase.ShouldShowDefaultEarlyCheckInUseCase
import com.zendemex.features.legacy.features.checkin.early.domain.ForceShowEarlyCheckInHighlightStatusFlag
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetMyDeliveriesEarlyCheckInStatusUseCase @Inject constructor(
        private val shouldShowDefaultUseCase: ShouldShowDefaultEarlyCheckInUseCase,
        private val getDefaultMyDeliveriesStatusUseCase: GetDefaultMyDeliveriesEarlyCheckInStatusUseCase,
        private val forceShowHighlightStatusFlag: ForceShowEarlyCheckInHighlightStatusFlag
) : ObservableUseCase<GetMyDeliveriesEarlyCheckInStatusUseCase.Params, MyDeliveriesEarlyCheckInStatus> {

    override fun observe(params: Params): Observable<MyDeliveriesEarlyCheckInStatus> {
        return shouldShowDefaultUseCase.observe(ShouldShowDefaultEarlyCheckInUseCase.Params(params.subscriptionId, params.deliveryDateId))
                .switchMap { showDefaultEarlyCheckIn ->
                    if (!showDefaultEarlyCheckIn) {
                        Observable.just(MyDeliveriesEarlyCheckInStatus.None)
                    } else {
                        // distinctUntilChanged stops an identical flag re-emission from restarting
                        // the inner default-status stream.
                        forceShowHighlightStatusFlag.observeFlag(params.deliveryDateId).distinctUntilChanged()
                                .switchMap { forceShowEarlyCheckInHighlightStatus ->
                                    when (forceShowEarlyCheckInHighlightStatus) {
                                        is MyDeliveriesEarlyCheckInStatus.Highlight.None -> showNonHighlightStatus(params, showDefaultEarlyCheckIn)
                                        is MyDeliveriesEarlyCheckInStatus.Highlight.EditDelivery -> Observable.just(forceShowEarlyCheckInHighlightStatus)
                                    }
                                }
                    }
                }
                .onErrorResumeNext { Observable.just(MyDeliveriesEarlyCheckInStatus.None) }
                .distinctUntilChanged()
    }

    private fun showNonHighlightStatus(
        params: Params,
        showDefaultEarlyCheckIn: Boolean
    ): Observable<MyDeliveriesEarlyCheckInStatus> = if (showDefaultEarlyCheckIn) {
        getDefaultMyDeliveriesStatusUseCase.observe(
            GetDefaultMyDeliveriesEarlyCheckInStatusUseCase.Params(
                params.subscriptionId,
                params.deliveryDateId
            )
        )
    } else {
        // observe calls this only from its true branch, so this line is reached only if that call
        // changes. The thrown IllegalStateException would then surface as None through
        // onErrorResumeNext.
        error("Unexpected case")
    }

    data class Params(val subscriptionId: String, val deliveryDateId: String)
}
