package com.zendemex.features.legacy.features.ultimateunpause.menu.ui

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares.ClickUltimateUnpauseSeeAvailableSlotsMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares.LoadUltimateUnpauseDataMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares.LoadUltimateUnpauseHeaderMenuMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares.OpenRecipeUltimateUnpauseMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares.TrackingEventsMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares.UltimateUnpauseToggleMenuMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseEffect
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.reducers.UltimateUnpauseReducer
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/**
 * The MVI loop of the page of a week skipped past its cut-off that can still be unpaused.
 */
class UltimateUnpauseViewModel @Inject constructor(
    reducer: UltimateUnpauseReducer,
    effectHandler: UltimateUnpauseEffectHandler,
    private val loadUltimateUnpauseDataMiddleware: LoadUltimateUnpauseDataMiddleware,
    private val loadUltimateUnpauseHeaderMenuMiddleware: LoadUltimateUnpauseHeaderMenuMiddleware,
    private val ultimateUnpauseToggleMenuMiddleware: UltimateUnpauseToggleMenuMiddleware,
    private val openRecipeUltimateUnpauseMiddleware: OpenRecipeUltimateUnpauseMiddleware,
    private val clickUltimateUnpauseSeeAvailableSlotsMiddleware: ClickUltimateUnpauseSeeAvailableSlotsMiddleware,
    private val trackingEventsMiddleware: TrackingEventsMiddleware,
) : BaseMviViewModel<UltimateUnpauseIntents, UltimateUnpauseState, UltimateUnpauseEffect>(reducer, effectHandler) {

    init {
        initialize()
    }

    override fun initialState(): UltimateUnpauseState = UltimateUnpauseState.INITIAL_STATE

    override fun createMiddlewares(): List<MviMiddleware<UltimateUnpauseIntents, UltimateUnpauseState>> = listOf(
        loadUltimateUnpauseDataMiddleware,
        loadUltimateUnpauseHeaderMenuMiddleware,
        ultimateUnpauseToggleMenuMiddleware,
        openRecipeUltimateUnpauseMiddleware,
        clickUltimateUnpauseSeeAvailableSlotsMiddleware,
        trackingEventsMiddleware,
    )
}
