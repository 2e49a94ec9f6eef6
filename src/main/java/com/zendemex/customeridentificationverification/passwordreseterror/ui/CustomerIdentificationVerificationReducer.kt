/*
 * Turns screen events into state updates and commands for the screen's store. Init stores the
 * email and flow and asks for the first data load. A resend click issues the resend command, a
 * reload that is not the first, and an analytics event, all using the email and flow already in
 * state. Loaded data marks the state as loaded and sets the UI model, and only the first load also
 * tracks the modal display.
 */
package com.zendemex.customeridentificationverification.passwordreseterror.ui

import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationCommand
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationEvent
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationEvent.Internal
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationEvent.Ui
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

internal class CustomerIdentificationVerificationReducer @javax.inject.Inject constructor() : ScreenDslReducer<
    CustomerIdentificationVerificationEvent,
    CustomerIdentificationVerificationEvent.Ui,
    CustomerIdentificationVerificationEvent.Internal,
    CustomerIdentificationVerificationState,
    CustomerIdentificationVerificationCommand
    >(
    Ui::class,
    Internal::class
) {

    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> {
                state {
                    copy(
                        email = event.email ?: "",
                        flow = event.flow
                    )
                }
                // The isFirstLoad value, true here and false on resend, is what separates the two
                // LoadData commands.
                commands {
                    +CustomerIdentificationVerificationCommand.LoadData(
                        flow = event.flow,
                        isFirstLoad = true
                    )
                }
            }
            // The labeled receiver reads the Result's state from inside the commands block; the
            // commands are added in the order resend, reload, analytics, using whatever email and
            // flow Init stored.
            Ui.OnResendLinkClick -> commands {
                +CustomerIdentificationVerificationCommand.HandleResendLinkClick(
                    this@ui.state.email
                )
                +CustomerIdentificationVerificationCommand.LoadData(
                    flow = this@ui.state.flow,
                    isFirstLoad = false
                )
                +CustomerIdentificationVerificationCommand.Analytics.TrackResendLinkClicked(
                    flow = this@ui.state.flow
                )
            }
        }
    }

    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.InitialDataLoaded -> {
                state {
                    copy(
                        isLoaded = true,
                        uiModel = event.uiModel
                    )
                }
                commands {
                    +CustomerIdentificationVerificationCommand.Analytics.TrackSecurityModalDisplay(
                        flow = this@internal.state.flow
                    )
                }
            }
            is Internal.InitialDataReloaded -> state {
                copy(
                    isLoaded = true,
                    uiModel = event.uiModel
                )
            }
        }
    }
}
