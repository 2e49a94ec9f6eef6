package com.zendemex.feature.editdelivery.donatebox.navigation

import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxEvent
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxState
import com.zendemex.support.tea.screen.ComposeTeaScreen

/** Tells the host whether the sheet may be closed now. */
internal fun DonateBoxDestination.DonateBoxScreenParams.dismissibleEffect(state: DonateBoxState) =
    onSetDismissible(state.isDismissible)

/** Shows the state's message once and tells the store it was seen. */
internal fun DonateBoxDestination.DonateBoxScreenParams.messageEffect(
    state: DonateBoxState,
    store: ComposeTeaScreen<DonateBoxEvent, DonateBoxState>,
) {
    state.message?.let {
        onShowMessage(it)
        store.accept(DonateBoxEvent.Internal.OnMessageSeen)
    }
}

/** Ends the flow with the donation, or goes back when the screen closed without one. */
internal fun DonateBoxDestination.DonateBoxScreenParams.flowFinishedEffect(state: DonateBoxState) {
    if (state.isFlowFinished) {
        state.navigationResult?.let(onFlowFinishedWithResult) ?: onBackNavigation()
    }
}
