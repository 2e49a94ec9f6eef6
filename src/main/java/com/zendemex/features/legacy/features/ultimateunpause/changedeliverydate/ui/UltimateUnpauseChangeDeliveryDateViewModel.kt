package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui

import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.effecthandlers.UltimateUnpauseChangeDeliveryDateEffectHandler
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares.ChangeDeliveryDateMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares.LoadDateOptionsMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares.SendCancelClickedEventsMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares.SendOrderNowClickedEventsMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares.SetTextsMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares.TrackingEventsMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares.UnlockMissingDeliveryTrackingEventsMiddleware
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateEffects
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.reducers.UltimateUnpauseChangeDeliveryDateReducer
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/** The MVI loop of choosing the new day of a skipped week being unpaused. */
class UltimateUnpauseChangeDeliveryDateViewModel @Inject constructor(
    reducer: UltimateUnpauseChangeDeliveryDateReducer,
    effectHandler: UltimateUnpauseChangeDeliveryDateEffectHandler,
    private val loadDateOptionsMiddleware: LoadDateOptionsMiddleware,
    private val setTextsMiddleware: SetTextsMiddleware,
    private val changeDeliveryDateMiddleware: ChangeDeliveryDateMiddleware,
    private val sendCancelClickedEventsMiddleware: SendCancelClickedEventsMiddleware,
    private val sendOrderNowClickedEventsMiddleware: SendOrderNowClickedEventsMiddleware,
    private val trackingEventsMiddleware: TrackingEventsMiddleware,
    private val unlockMissingDeliveryTrackingEventsMiddleware: UnlockMissingDeliveryTrackingEventsMiddleware,
) : BaseMviViewModel<UltimateUnpauseChangeDeliveryDateIntents, UltimateUnpauseChangeDeliveryDateState, UltimateUnpauseChangeDeliveryDateEffects>(
    reducer,
    effectHandler,
) {

    init {
        initialize()
    }

    override fun initialState(): UltimateUnpauseChangeDeliveryDateState = UltimateUnpauseChangeDeliveryDateState.Empty

    override fun createMiddlewares(): List<MviMiddleware<UltimateUnpauseChangeDeliveryDateIntents, UltimateUnpauseChangeDeliveryDateState>> =
        listOf(
            loadDateOptionsMiddleware,
            setTextsMiddleware,
            changeDeliveryDateMiddleware,
            sendCancelClickedEventsMiddleware,
            sendOrderNowClickedEventsMiddleware,
            trackingEventsMiddleware,
            unlockMissingDeliveryTrackingEventsMiddleware,
        )
}
