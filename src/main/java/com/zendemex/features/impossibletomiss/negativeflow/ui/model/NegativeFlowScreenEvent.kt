/*
 * Two families of events feed one store. Ui events come from the screen and its store holders.
 * Internal events carry loaded results back: the panel model, a page, a phone number, an offline
 * notice or an eligibility answer.
 */
package com.zendemex.features.impossibletomiss.negativeflow.ui.model

import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissWebpageUiModel

sealed class NegativeFlowScreenEvent {

    sealed class Ui : NegativeFlowScreenEvent() {
        /**
         * Each store holder sends this once from its init, with the option fixed by the holder and
         * both ids read from the route.
         */
        data class Init(val option: NegativeOption, val subscriptionId: String, val weekId: String) : Ui()
        object BackClicked : Ui()
        object DismissClicked : Ui()
        object ChatWithAgentClicked : Ui()
        object CallCustomerSupportClicked : Ui()
        object ContactSupportWebpageClicked : Ui()
        object SelfReportingClicked : Ui()
        object ClearDestination : Ui()
    }

    sealed class Internal : NegativeFlowScreenEvent() {
        data class DataLoaded(val uiModel: ImpossibleToMissUiModel) : Internal()
        data class WebpageLoaded(val webPageUiModel: ImpossibleToMissWebpageUiModel) : Internal()
        data class PhoneNumberLoaded(val phoneNumber: String) : Internal()
        object AgentsOffline : Internal()
        data class CertEligibilityChecked(val isEligible: Boolean) : Internal()
    }
}
