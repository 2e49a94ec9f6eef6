/*
 * Handles the see-available-slots click. It records MY_MENU as the Ultimate Unpause entry point
 * through the use case. Once that finishes, it emits the analytics intent LogClickAvailableSlots.
 * The incoming state is not read.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares

import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseEntryPoint
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.usecases.SetUltimateUnpauseEntryPointUseCase
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ClickUltimateUnpauseSeeAvailableSlotsMiddleware @Inject constructor(
    private val setEntryPointUseCase: SetUltimateUnpauseEntryPointUseCase
) :
    BaseMviMiddleware<UltimateUnpauseIntents.OnSeeAvailableSlotsClick, UltimateUnpauseIntents, UltimateUnpauseState>() {

    override fun getFilterType(): Class<UltimateUnpauseIntents.OnSeeAvailableSlotsClick> =
        UltimateUnpauseIntents.OnSeeAvailableSlotsClick::class.java

    /**
     * andThen subscribes to the analytics Observable only after the entry-point call completes, so
     * a failure there ends the stream with an error and no analytics intent is emitted.
     */
    override fun processIntent(
        intent: UltimateUnpauseIntents.OnSeeAvailableSlotsClick,
        state: UltimateUnpauseState
    ): Observable<UltimateUnpauseIntents> =
        setEntryPointUseCase.execute(UltimateUnpauseEntryPoint.MY_MENU)
            .andThen(Observable.just(UltimateUnpauseIntents.Analytics.LogClickAvailableSlots))

    /**
     * Wraps the throwable unchanged in an Error intent.
     */
    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseIntents.Error =
        UltimateUnpauseIntents.Error(throwable)
}
