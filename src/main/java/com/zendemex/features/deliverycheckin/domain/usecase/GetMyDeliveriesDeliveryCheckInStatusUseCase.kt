/*
 * Checks once whether check-in is enabled; if it is not, the stream is a single Hidden. Otherwise
 * MyDeliveriesStatusCombiner merges three inputs: the weekly automatic-display stream, a tooltip
 * stream, and the impossible-to-miss toggle. The tooltip stream is itself combined from the
 * latest-delivered-week check, the allowed check and the tooltip flag. distinctUntilChanged drops
 * repeated statuses, so observers see only changes.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.flag.ShouldShowDeliveryCheckInTooltipFlag
import com.zendemex.core.deliverycheckin.domain.model.MyDeliveriesDeliveryCheckInStatus
import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInAllowedUseCase
import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInEnabledUseCase
import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInImpossibleToMissEnabledUseCase
import com.zendemex.core.deliverycheckin.domain.usecase.IsLatestDeliveredWeekUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * How a week of My deliveries offers the delivery check-in: opened by itself, as a tooltip on its
 * button, or not at all (check-in off in the country, or the impossible-to-miss card instead).
 */
class GetMyDeliveriesDeliveryCheckInStatusUseCase @Inject constructor(
    private val isDeliveryCheckInEnabledUseCase: IsDeliveryCheckInEnabledUseCase,
    private val isLatestDeliveredWeekUseCase: IsLatestDeliveredWeekUseCase,
    private val isDeliveryCheckInAllowedUseCase: IsDeliveryCheckInAllowedUseCase,
    private val shouldShowDeliveryCheckInTooltipFlag: ShouldShowDeliveryCheckInTooltipFlag,
    private val shouldShowDeliveryCheckInAutomaticallyOnWeeklyBasisUseCase: ShouldShowDeliveryCheckInAutomaticallyOnWeeklyBasisUseCase,
    private val isDeliveryCheckInImpossibleToMissEnabledUseCase: IsDeliveryCheckInImpossibleToMissEnabledUseCase,
) : ObservableUseCase<GetMyDeliveriesDeliveryCheckInStatusUseCase.Params, MyDeliveriesDeliveryCheckInStatus> {

    /**
     * The enabled check runs once per subscription. A later change to it does not affect a stream
     * that is already running.
     */
    override fun observe(params: Params): Observable<MyDeliveriesDeliveryCheckInStatus> =
        isDeliveryCheckInEnabledUseCase.get(Unit).flatMapObservable { isEnabled ->
            if (!isEnabled) {
                Observable.just(MyDeliveriesDeliveryCheckInStatus.Hidden)
            } else {
                // combineLatest emits nothing until each of the three sources has emitted once,
                // then emits again whenever any of them does. The single-value sources keep their
                // one value throughout.
                Observable.combineLatest(
                    shouldShowDeliveryCheckInAutomaticallyOnWeeklyBasisUseCase.observe(
                        ShouldShowDeliveryCheckInAutomaticallyOnWeeklyBasisUseCase.Params(params.subscriptionId, params.deliveryId)
                    ),
                    shouldShowTooltip(params),
                    isDeliveryCheckInImpossibleToMissEnabledUseCase.get(Unit).toObservable(),
                    MyDeliveriesStatusCombiner,
                )
            }
        }.distinctUntilChanged()

    /**
     * The single-value checks become one-item observables so they can be combined with the tooltip
     * flag's stream. No tooltip value exists until all three have emitted.
     */
    private fun shouldShowTooltip(params: Params): Observable<Boolean> =
        Observable.combineLatest(
            isLatestDeliveredWeekUseCase.get(IsLatestDeliveredWeekUseCase.Params(params.subscriptionId, params.deliveryId)).toObservable(),
            isDeliveryCheckInAllowedUseCase.get(IsDeliveryCheckInAllowedUseCase.Params(params.subscriptionId, params.deliveryId)).toObservable(),
            shouldShowDeliveryCheckInTooltipFlag.observe(),
            ShouldShowTooltipCombiner,
        )

    /**
     * Both ids are passed unchanged to every per-week check above.
     */
    class Params(val subscriptionId: String, val deliveryId: String)
}
