/*
 * Drives the three issue panels. Init stores the week and asks for the panel's texts, and each
 * button becomes a middleware command. The middleware's answers fill in texts, a web page or a
 * phone number, or pick a destination. It sends the screen to the offline step when no chat page
 * exists, and to the "may not report" step when the eligibility check fails.
 */
package com.zendemex.features.impossibletomiss.negativeflow.ui

import com.zendemex.features.impossibletomiss.errorflow.ui.navigation.AgentsOfflineScreenDestination
import com.zendemex.features.impossibletomiss.errorflow.ui.navigation.CertEligibilityFailedScreenDestination
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenCommand
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenEvent
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

/**
 * The delivery, ingredients and other issue panels: chat (or "no agent" when none can be
 * reached), a call, customer care's page, or reporting the ingredients when the customer may.
 */
class NegativeFlowScreenReducer @Inject constructor() :
    ScreenDslReducer<NegativeFlowScreenEvent, NegativeFlowScreenEvent.Ui, NegativeFlowScreenEvent.Internal, NegativeFlowScreenState, NegativeFlowScreenCommand>(
        uiEventClass = NegativeFlowScreenEvent.Ui::class,
        internalEventClass = NegativeFlowScreenEvent.Internal::class
    ) {

    override fun Result.ui(event: NegativeFlowScreenEvent.Ui) {
        when (event) {
            is NegativeFlowScreenEvent.Ui.Init -> {
                // One Init event does both: weekId goes into state, and the same ids go into the
                // LoadScreen command.
                state { copy(weekId = event.weekId) }
                commands { +NegativeFlowScreenCommand.LoadScreen(event.option, event.subscriptionId, event.weekId) }
            }
            // Back and dismiss only raise flags, and nothing in this reducer resets them.
            NegativeFlowScreenEvent.Ui.BackClicked -> state { copy(isBackClicked = true) }
            NegativeFlowScreenEvent.Ui.DismissClicked -> state { copy(isDismissClicked = true) }
            NegativeFlowScreenEvent.Ui.ChatWithAgentClicked -> commands { +NegativeFlowScreenCommand.OpenChat }
            NegativeFlowScreenEvent.Ui.CallCustomerSupportClicked -> commands { +NegativeFlowScreenCommand.LoadCustomerCarePhoneNumber }
            NegativeFlowScreenEvent.Ui.ContactSupportWebpageClicked -> commands { +NegativeFlowScreenCommand.OpenContactSupport }
            // Self reporting first asks whether the customer is eligible; the answer comes back as
            // CertEligibilityChecked.
            NegativeFlowScreenEvent.Ui.SelfReportingClicked -> commands { +NegativeFlowScreenCommand.CheckCertEligibility }
            NegativeFlowScreenEvent.Ui.ClearDestination -> state { copy(destination = null) }
        }
    }

    override fun Result.internal(event: NegativeFlowScreenEvent.Internal) {
        when (event) {
            is NegativeFlowScreenEvent.Internal.DataLoaded -> state { copy(screenUiModel = event.uiModel) }
            is NegativeFlowScreenEvent.Internal.WebpageLoaded -> state { copy(webPageUiModel = event.webPageUiModel) }
            is NegativeFlowScreenEvent.Internal.PhoneNumberLoaded -> state { copy(customerCarePhoneNumber = event.phoneNumber) }
            // The chat found no configured page, so the offline step replaces it.
            NegativeFlowScreenEvent.Internal.AgentsOffline -> state { copy(destination = AgentsOfflineScreenDestination) }
            is NegativeFlowScreenEvent.Internal.CertEligibilityChecked -> state {
                // An eligible customer stays on the panel with showCert set; otherwise destination
                // is set to the "may not report" step and showCert keeps its previous value.
                if (event.isEligible) copy(showCert = true) else copy(destination = CertEligibilityFailedScreenDestination)
            }
        }
    }
}
