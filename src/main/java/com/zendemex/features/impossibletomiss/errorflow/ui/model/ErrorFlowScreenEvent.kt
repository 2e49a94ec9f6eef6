/*
 * Events of the error steps, split into Ui from the screen and Internal from the middleware so
 * that the reducer can route each kind to its own handler by class.
 */
package com.zendemex.features.impossibletomiss.errorflow.ui.model

import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeOption
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissWebpageUiModel

sealed class ErrorFlowScreenEvent {

    sealed class Ui : ErrorFlowScreenEvent() {
        /**
         * The reducer passes only subscriptionId and weekId on to LoadScreen; both init events
         * carry the same four fields.
         */
        data class InitAgentsOfflineScreen(
            val entryPoint: String,
            val selectedOption: NegativeOption,
            val subscriptionId: String,
            val weekId: String,
        ) : Ui()

        data class InitCertEligibilityFailedScreen(
            val entryPoint: String,
            val selectedOption: NegativeOption,
            val subscriptionId: String,
            val weekId: String,
        ) : Ui()

        /**
         * These objects carry no data; each is a single signal that the reducer matches by
         * identity.
         */
        object GotItButtonClicked : Ui()
        object ChatWithAgentClicked : Ui()
        object BackClicked : Ui()
        object DismissClicked : Ui()
        object ClearDestination : Ui()
    }

    sealed class Internal : ErrorFlowScreenEvent() {
        data class DataLoaded(val uiModel: ImpossibleToMissUiModel) : Internal()
        data class WebpageLoaded(val webPageUiModel: ImpossibleToMissWebpageUiModel) : Internal()
        /**
         * Sent when no chat page is configured.
         */
        object AgentsOffline : Internal()
    }
}
