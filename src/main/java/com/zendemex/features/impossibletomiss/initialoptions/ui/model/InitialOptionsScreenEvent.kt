/*
 * Events of the first step: Ui comes from the screen and Internal from its middleware.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui.model

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel

sealed class InitialOptionsScreenEvent {

    sealed class Ui : InitialOptionsScreenEvent() {
        data class Init(val entryPoint: String, val subscriptionId: String, val weekId: String) : Ui()
        /**
         * Carries the chosen answer; the middleware turns it into one of the four flow events
         * below.
         */
        data class OptionClicked(val option: DeliveryCheckInOption) : Ui()
        object ClearDestination : Ui()
        object DismissClicked : Ui()
    }

    sealed class Internal : InitialOptionsScreenEvent() {
        data class InitialOptionsScreenDataLoaded(val uiModel: ImpossibleToMissUiModel) : Internal()
        /**
         * One event per answer, emitted only after the interaction has been stored.
         */
        object PositiveFlowClicked : Internal()
        object DeliveryIssuesFlowClicked : Internal()
        object IngredientsIssuesFlowClicked : Internal()
        object OtherIssuesFlowClicked : Internal()
    }
}
