/*
 * Sends the "reminder animation played" tracking event only when the animation-played flag reads
 * false once it has settled. The flag is debounced by 500 ms on the computation scheduler, so a
 * value counts only after it has held for half a second; then the first such value is taken. A
 * false value loads the tracking info and sends the event; a true value completes without sending
 * anything.
 */
package com.zendemex.features.legacy.features.ultimateunpause.domain.usecase

import com.zendemex.domain.delivery.status.IsUltimateUnpauseReminderAnimationPlayedFlag
import com.zendemex.features.legacy.features.ultimateunpause.domain.model.UltimateUnpauseTrackingInfo
import com.zendemex.features.legacy.features.ultimateunpause.ui.view.UltimateUnpauseTrackingHelper
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SendUltimateUnpauseReminderAnimationPlayedTrackingEventIfNeededUseCase(
    private val getTrackingInfoUseCase: GetUltimateUnpauseTrackingInfoUseCase,
    private val isAnimationPlayedFlag: IsUltimateUnpauseReminderAnimationPlayedFlag,
    private val trackingHelper: UltimateUnpauseTrackingHelper
) : CompletableUseCase<SendUltimateUnpauseReminderAnimationPlayedTrackingEventIfNeededUseCase.Params> {

    override fun execute(params: Params): Completable =
        isAnimationPlayedFlag
            .observe()
            .debounce(500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .firstOrError()
            .flatMapCompletable { isAnimationPlayed ->
                if (!isAnimationPlayed) {
                    // Tracking info is loaded only on this branch, so a true flag costs no
                    // delivery-date or customer lookups. If the lookup fails, the Completable
                    // fails and no event is sent.
                    getTrackingInfo(params).flatMapCompletable { trackingInfo ->
                        Completable.fromAction {
                            // Wrapping the call in fromAction defers it until subscription, and
                            // any exception it throws becomes the Completable's error.
                            trackingHelper.sendUltimateUnpauseReminderAnimationPlayedEvent(trackingInfo)
                        }
                    }
                } else {
                    Completable.complete()
                }
            }

    /**
     * No entry point is passed here, so the tracking info always carries the default MY_MENU.
     */
    private fun getTrackingInfo(
        params: Params
    ): Single<UltimateUnpauseTrackingInfo> =
        getTrackingInfoUseCase.get(GetUltimateUnpauseTrackingInfoUseCase.Params(params.subscriptionId, params.deliveryDateId))

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
