/*
 * Wires the thanks shown after a week is unpaused into the shared MVI base. The reducer and effect
 * handler go to the base constructor, and three middlewares each take one kind of intent. LoadData
 * goes to the texts middleware, RedirectToMyMenuIfRequired goes to the redirect middleware, and
 * the Analytics intents go to the tracking middleware. Each middleware answers with further
 * intents. The state starts from INITIAL, with empty ids, no delivery date and empty texts.
 */
package com.zendemex.features.legacy.features.ultimateunpause.success.ui

import com.zendemex.features.legacy.features.ultimateunpause.success.ui.middlewares.LoadSuccessTextsMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.middlewares.RedirectToMyMenuMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.middlewares.SuccessTrackingEventsMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessEffect
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessIntents
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessState
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/** The MVI loop of the thanks for unpausing a week. */
class UltimateUnpauseSuccessViewModel @Inject internal constructor(
    reducer: UltimateUnpauseSuccessReducer,
    effectHandler: UltimateUnpauseSuccessEffectHandler,
    private val loadSuccessTextsMiddleware: LoadSuccessTextsMiddleware,
    private val redirectToMyMenuMiddleware: RedirectToMyMenuMiddleware,
    private val successTrackingEventsMiddleware: SuccessTrackingEventsMiddleware,
) : BaseMviViewModel<UltimateUnpauseSuccessIntents, UltimateUnpauseSuccessState, UltimateUnpauseSuccessEffect>(reducer, effectHandler) {

    /**
     * Kotlin assigns the middleware fields only after the base class constructor has run. They are
     * constructor properties of this class, so they are already set when initialize() is called
     * here.
     */
    init {
        initialize()
    }

    override fun initialState(): UltimateUnpauseSuccessState = UltimateUnpauseSuccessState.INITIAL

    /**
     * Each middleware filters on a different intent type (LoadData, RedirectToMyMenuIfRequired,
     * Analytics), so no intent is handled by two of them.
     */
    override fun createMiddlewares(): List<MviMiddleware<UltimateUnpauseSuccessIntents, UltimateUnpauseSuccessState>> =
        listOf(loadSuccessTextsMiddleware, redirectToMyMenuMiddleware, successTrackingEventsMiddleware)
}
