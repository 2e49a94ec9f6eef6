package com.zendemex.features.snap.payment.ui.mvi.model

import com.zendemex.features.snap.payment.data.ProcessOutConfig
import com.zendemex.features.snap.payment.navigation.SnapDestinations
import com.zendemex.features.snap.payment.navigation.SnapScreenDestination

/** The SNAP/EBT sheet: the screen it shows, ProcessOut's form to start, and the info cart's texts. */
data class State(
    val destination: SnapScreenDestination,
    val processOutConfig: ProcessOutConfig,
    val uiModel: InfoCartUiModel,
) {
    val uiDestination: SnapScreenDestination get() = destination

    val infoCartUiModel: InfoCartUiModel get() = uiModel

    companion object {
        val EMPTY = State(SnapDestinations.loading, ProcessOutConfig.None, InfoCartUiModel.EMPTY)
    }
}
