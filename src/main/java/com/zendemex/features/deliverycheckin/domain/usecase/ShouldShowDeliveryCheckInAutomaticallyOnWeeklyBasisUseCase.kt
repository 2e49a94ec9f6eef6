/*
 * Decides, as a live stream, whether the check-in sheet should open on its own for one
 * subscription's delivery week. Two one-shot checks, whether this is the latest delivered week and
 * whether check-in is allowed, are merged with three stored flags. The first flag is turned into
 * whether it holds this week's id. The combiner receives the params and this use case, whose two
 * flag fields are internal rather than private so code in the module can reach them. It turns the
 * five latest values into the answer, and the stream emits again whenever a flag changes.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.flag.DeliveryCheckInShownForWeekFlag
import com.zendemex.core.deliverycheckin.domain.flag.LastShownDeliveryCheckInAutomaticallyWeekIdFlag
import com.zendemex.core.deliverycheckin.domain.flag.ShouldShowDeliveryCheckInAutomaticallyFlag
import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInAllowedUseCase
import com.zendemex.core.deliverycheckin.domain.usecase.IsLatestDeliveredWeekUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether the delivery check-in opens by itself on the week: once per week's delivery, for the
 * latest delivered box that can still be checked in and that the customer has not seen it for.
 */
class ShouldShowDeliveryCheckInAutomaticallyOnWeeklyBasisUseCase @Inject constructor(
    private val isLatestDeliveredWeekUseCase: IsLatestDeliveredWeekUseCase,
    private val isDeliveryCheckInAllowedUseCase: IsDeliveryCheckInAllowedUseCase,
    private val deliveryCheckInShownForWeekFlag: DeliveryCheckInShownForWeekFlag,
    internal val shouldShowDeliveryCheckInAutomaticallyFlag: ShouldShowDeliveryCheckInAutomaticallyFlag,
    internal val lastShownDeliveryCheckInAutomaticallyWeekIdFlag: LastShownDeliveryCheckInAutomaticallyWeekIdFlag,
) : ObservableUseCase<ShouldShowDeliveryCheckInAutomaticallyOnWeeklyBasisUseCase.Params, Boolean> {

    /**
     * combineLatest emits nothing until each of the five sources has emitted at least once, so a
     * flag stream that never emits holds back the answer. The two Singles become one-item
     * Observables whose last value is kept, and an error from any source ends the stream with that
     * error.
     */
    override fun observe(params: Params): Observable<Boolean> =
        Observable.combineLatest(
            isLatestDeliveredWeekUseCase.get(IsLatestDeliveredWeekUseCase.Params(params.subscriptionId, params.deliveryDateId)).toObservable(),
            isDeliveryCheckInAllowedUseCase.get(IsDeliveryCheckInAllowedUseCase.Params(params.subscriptionId, params.deliveryDateId)).toObservable(),
            deliveryCheckInShownForWeekFlag.observe().map { it == params.deliveryDateId },
            shouldShowDeliveryCheckInAutomaticallyFlag.observe(),
            lastShownDeliveryCheckInAutomaticallyWeekIdFlag.observe(),
            ShouldShowAutomaticallyWeeklyCombiner(params, this),
        )

    class Params(val subscriptionId: String, val deliveryDateId: String)
}
