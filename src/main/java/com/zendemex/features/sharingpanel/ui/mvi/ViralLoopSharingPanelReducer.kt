/*
 * Turns sharing panel events into state changes and commands through the ScreenDslReducer DSL,
 * with UI events handled in ui and internal events in internal. Ui.Init stores the translation,
 * entry source and share details and requests the initial data. Internal.InitialDataLoaded then
 * stores the built uiModel and logs that the panel opened. Clicks and analytics commands read the
 * stored fields, so Init has to run before them. LaunchSharingOption puts launchData into state
 * for the UI to act on, and Ui.SharingOptionLaunched sets it back to null.
 */
package com.zendemex.features.sharingpanel.ui.mvi

import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelCommand as Cmd
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelEvent
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelEvent.Internal
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelEvent.Ui
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

class ViralLoopSharingPanelReducer @Inject constructor() :
    ScreenDslReducer<ViralLoopSharingPanelEvent, Ui, Internal, ViralLoopSharingPanelState, ViralLoopSharingPanelCommand>(
        uiEventClass = Ui::class,
        internalEventClass = Internal::class
    ) {

    /**
     * Each branch either copies state, emits commands, or does both.
     */
    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> {
                // Later commands take translation, entry source and share details from state, so
                // this copy is what makes them available.
                state {
                    copy(
                        translation = event.translation,
                        entryPointSource = event.source,
                        shareDetails = event.shareDetails,
                    )
                }

                // Only the viral loop title from the translation is passed to the load command.
                commands {
                    +Cmd.LoadInitialData(viralLoopTitle = event.translation.viralLoopTitle)
                }
            }

            is Ui.SharingOptionClicked -> {
                // Two commands per click, one to resolve the option and one for analytics; both
                // use the share details stored at Init.
                commands {
                    +Cmd.SharingOptionClicked(
                        sharingOptionType = event.type,
                        shareDetails = state.shareDetails,
                        translation = state.translation
                    )
                    +Cmd.Analytics.SharingOptionClicked(
                        entryPointSource = state.entryPointSource,
                        type = event.type,
                        shareDetails = state.shareDetails,
                    )
                }
            }

            // Clears the pending launch once the UI reports it done, so launchData does not stay
            // set after it is used.
            Ui.SharingOptionLaunched -> state {
                copy(launchData = null)
            }

            is Ui.SocialSheetTarget -> {
                commands {
                    +Cmd.Analytics.SocialSheetTarget(
                        entryPointSource = state.entryPointSource,
                        shareDetails = state.shareDetails,
                        target = event.target
                    )
                }
            }

            Ui.SharingPanelClosed -> {
                // Analytics only; closing leaves state unchanged.
                commands {
                    +Cmd.Analytics.SharingPanelClosed(
                        entryPointSource = state.entryPointSource,
                    )
                }
            }
        }
    }

    /**
     * Internal events carry results back into state.
     */
    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.InitialDataLoaded -> {
                state {
                    copy(uiModel = event.uiModel)
                }

                // The opened event is sent here, after the model has arrived, rather than at Init.
                commands {
                    +Cmd.Analytics.SharingPanelOpened(
                        entryPointSource = state.entryPointSource,
                    )
                }
            }

            is Internal.LaunchSharingOption -> {
                state {
                    // Stays set until Ui.SharingOptionLaunched resets it to null.
                    copy(launchData = event.launchData)
                }
            }
        }
    }
}
