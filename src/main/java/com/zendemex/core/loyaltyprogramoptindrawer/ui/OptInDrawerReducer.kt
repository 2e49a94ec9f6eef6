/*
 * Turns opt-in drawer events into new state and commands. The base reducer is given the Ui and
 * Internal event classes, and `ui` and `internal` handle each kind. UI events mostly emit commands
 * for loading data, handling clicks and analytics. Internal events carry those results back and
 * rewrite the state. A pre-opt-in CTA click puts the button into loading, and only a later
 * EnrollmentSuccess or EnrollmentFailure sets it back to enabled.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui

import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.CurrentScreen
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerCommand
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerEvent
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerState
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerUiModel
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.WebPageNavigation
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerCtaUiModel
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerUiModel
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class OptInDrawerReducer :
    ScreenDslReducer<
        OptInDrawerEvent,
        OptInDrawerEvent.Ui,
        OptInDrawerEvent.Internal,
        OptInDrawerState,
        OptInDrawerCommand,
        >(
        OptInDrawerEvent.Ui::class,
        OptInDrawerEvent.Internal::class,
    ) {
    override fun Result.ui(event: OptInDrawerEvent.Ui) {
        when (event) {
            is OptInDrawerEvent.Ui.Init -> {
                // Init changes no state. The drawer content arrives later through
                // InitialDataLoaded, which the LoadInitialData command is expected to produce.
                commands {
                    +OptInDrawerCommand.LoadInitialData
                }
            }

            OptInDrawerEvent.Ui.OnPreOptInDrawerCtaClick -> {
                // The state update comes before the commands so the CTA shows loading while
                // enrollment runs. It stays in loading until an enrollment success or failure
                // event arrives.
                state {
                    copy(uiModel = updateUiModelWithLoading(this))
                }
                commands {
                    +OptInDrawerCommand.HandlePreOptInDrawerCtaClick
                    +OptInDrawerCommand.Analytics.LogPreOptInDrawerCtaClicked
                }
            }

            OptInDrawerEvent.Ui.OnTermsAndConditionsClick -> {
                commands {
                    +OptInDrawerCommand.HandleDisclaimerClick.TermsAndConditions
                }
            }

            OptInDrawerEvent.Ui.OnPrivacyPolicyClick -> {
                commands {
                    +OptInDrawerCommand.HandleDisclaimerClick.PrivacyPolicy
                }
            }

            OptInDrawerEvent.Ui.OnWebPageNavigationShow -> {
                // The navigation value is single-use. Resetting it to DoNothing after the screen
                // shows it keeps the same page from opening again when the state is read again.
                state {
                    copy(webPageNavigation = WebPageNavigation.DoNothing)
                }
            }

            OptInDrawerEvent.Ui.OnErrorDismiss -> {
                state {
                    copy(uiModel = updateUiModelWithErrorDismissed(this))
                }
            }

            OptInDrawerEvent.Ui.OnPreOptInDrawerDisplay -> {
                commands {
                    +OptInDrawerCommand.Analytics.LogPreOptInDrawerDisplayed
                }
            }

            // This reads tracking info from the current state. Before InitialDataLoaded arrives,
            // the log gets whatever the initial state holds.
            OptInDrawerEvent.Ui.OnPostOptInDrawerCtaClick -> {
                commands {
                    +OptInDrawerCommand.Analytics.LogPostOptInDrawerClicked(
                        optInDrawerTrackingInfo = state.optInDrawerTrackingInfo,
                    )
                }
            }

            OptInDrawerEvent.Ui.OnPostOptInDrawerDisplay -> {
                commands {
                    +OptInDrawerCommand.Analytics.LogPostOptInDrawerDisplayed(
                        optInDrawerTrackingInfo = state.optInDrawerTrackingInfo,
                    )
                }
            }
        }
    }

    override fun Result.internal(event: OptInDrawerEvent.Internal) {
        when (event) {
            is OptInDrawerEvent.Internal.InitialDataLoaded -> {
                // The UI model and tracking info are replaced together, so post-opt-in analytics
                // always log the tracking info that came with the displayed model.
                state {
                    copy(
                        uiModel = event.uiModel,
                        optInDrawerTrackingInfo = event.optInDrawerTrackingInfo,
                    )
                }
            }

            is OptInDrawerEvent.Internal.NavigateToWebPage -> {
                state {
                    copy(webPageNavigation = event.webPageNavigation)
                }
            }

            is OptInDrawerEvent.Internal.EnrollmentFailure -> {
                state {
                    copy(uiModel = updateUiModelWithEnrollmentFailure(this, event))
                }
            }

            // Success sets isEnrolled and switches to the POST_OPT_IN screen in one copy, so the
            // drawer never shows one change without the other.
            OptInDrawerEvent.Internal.EnrollmentSuccess -> {
                state {
                    copy(
                        uiModel = updateUiModelWithEnrollmentSuccess(this),
                        currentScreen = CurrentScreen.POST_OPT_IN,
                    )
                }
            }
        }
    }

    /**
     * The nested copies change only the pre-opt-in CTA's buttonState. Every other field of the UI
     * model is carried over unchanged.
     */
    private fun updateUiModelWithLoading(state: OptInDrawerState): OptInDrawerUiModel = state.uiModel.copy(
        preOptInDrawerUiModel = state.uiModel.preOptInDrawerUiModel.copy(
            cta = state.uiModel.preOptInDrawerUiModel.cta.copy(buttonState = ZestButtonState.Loading),
        ),
    )

    private fun updateUiModelWithEnrollmentSuccess(state: OptInDrawerState): OptInDrawerUiModel = state.uiModel.copy(
        preOptInDrawerUiModel = state.uiModel.preOptInDrawerUiModel.copy(
            cta = state.uiModel.preOptInDrawerUiModel.cta.copy(buttonState = ZestButtonState.Enabled),
        ),
        isEnrolled = true,
    )

    /**
     * Failure re-enables the CTA so the user can retry, and it attaches the event's error model to
     * the pre-opt-in model. The error stays until OnErrorDismiss clears it.
     */
    private fun updateUiModelWithEnrollmentFailure(
        state: OptInDrawerState,
        event: OptInDrawerEvent.Internal.EnrollmentFailure,
    ): OptInDrawerUiModel = state.uiModel.copy(
        preOptInDrawerUiModel = state.uiModel.preOptInDrawerUiModel.copy(
            cta = state.uiModel.preOptInDrawerUiModel.cta.copy(buttonState = ZestButtonState.Enabled),
            errorUiModel = event.uiModel,
        ),
    )

    /**
     * Only errorUiModel is set to null. The button state left by the failure, which is enabled, is
     * kept as it is.
     */
    private fun updateUiModelWithErrorDismissed(current: OptInDrawerState): OptInDrawerUiModel = current.uiModel.copy(
        preOptInDrawerUiModel = current.uiModel.preOptInDrawerUiModel.copy(errorUiModel = null),
    )
}
