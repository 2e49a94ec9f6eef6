/*
 * Turns onboarding screen events into new state and queued commands. Ui events come from the
 * screen and Internal events from command results, and each kind has its own handler. Init must
 * come first: it stores openMode, which the later handlers read for loading, analytics tags and
 * back handling. The opt-in CTA starts loading on a first-page click. A later Internal result then
 * either moves to the second page or shows an inline error and stops the loading. Some fields act
 * as one-shot signals: they are set by an internal event and reset by a Ui event once the screen
 * has acted on them.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui

import com.zendemex.features.loyaltyprogram.onboarding.domain.model.OpenMode
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingCommand
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingEvent
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingEvent.Internal
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingEvent.Ui
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingState
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingState.CurrentPage
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingState.ExitMethod
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingUiModel
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.WebPageNavigation
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

internal class OnboardingReducer : ScreenDslReducer<OnboardingEvent, Ui, Internal, OnboardingState, OnboardingCommand>(
    Ui::class, Internal::class
) {

    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.InitialDataLoaded -> {
                state { copy(screenModel = event.screenModel) }
                // openMode was stored by Ui.Init, so only automatically opened onboarding records
                // that it was shown.
                if (state.openMode == OpenMode.AUTO) {
                    commands { +OnboardingCommand.UpdateLastShownAutomaticOnboardingFlag }
                }
            }

            // The opt-in loading flag is not cleared here because the screen moves to the second
            // page. Setting isSecondPageDisplayed to true asks the screen to show that page, and
            // OnSecondPageDisplay resets it. exitMethod OK is then kept by the back handling for
            // manual mode.
            Internal.EnrollmentSuccess -> state {
                copy(
                    currentPage = CurrentPage.SECOND,
                    screenModel = if (screenModel is OnboardingUiModel.Content) {
                        screenModel.copy(isSecondPageDisplayed = true)
                    } else {
                        screenModel
                    },
                    exitMethod = ExitMethod.OK
                )
            }

            is Internal.EnrollmentFailure -> {
                // Clears the loading flag so the first-page CTA can be clicked again, and shows
                // the error text inline.
                state { setOptInCtaLoadingStateAndInlineErrorMessage(false, event.errorText) }
                commands { +OnboardingCommand.Analytics.LogEnrollmentFailure(state.openMode) }
            }

            is Internal.NavigateToWebPage -> state { copy(webPageNavigation = event.webPageNavigation) }
        }
    }

    override fun Result.ui(event: Ui) = when (event) {
        is Ui.Init -> {
            state { copy(openMode = event.openMode) }
            commands { +OnboardingCommand.LoadInitialData(event.openMode) }
        }

        is Ui.OnReloadCtaClick -> {
            commands {
                // Only a GenericError model shows the retry spinner; any other model is left as
                // is, but the reload is still queued with the stored openMode.
                state { setRetryLoadingState(true) }
                +OnboardingCommand.LoadInitialData(state.openMode)
            }
        }

        Ui.OnFirstPageCtaClick -> {
            commands {
                // This guard stops a repeat click while enrollment is in flight from queuing a
                // second HandleCtaClick or a duplicate analytics event.
                if (!state.screenModel.isOptInCtaLoading()) {
                    state { setOptInCtaLoadingState(true) }
                    +OnboardingCommand.HandleCtaClick
                    +OnboardingCommand.Analytics.LogFirstPageCtaClicked(state.openMode)
                }
            }
        }

        Ui.OnSecondPageCtaClick -> commands {
            +OnboardingCommand.Analytics.LogSecondPageCtaClicked
        }

        Ui.OnFirstPageCloseClick -> commands {
            +OnboardingCommand.Analytics.LogFirstPageCloseClicked(state.openMode)
        }

        is Ui.OnSecondPageCloseClick -> commands {
            +OnboardingCommand.Analytics.LogSecondPageCloseClicked(event.isAnimationFinished)
        }

        Ui.OnPrivacyPolicyClick -> commands {
            +OnboardingCommand.HandleDisclaimerClick.PrivacyPolicy
        }

        Ui.OnTermsAndConditionsClick -> commands {
            +OnboardingCommand.HandleDisclaimerClick.TermsAndConditions
        }

        Ui.OnWebPageNavigationShow -> state {
            // Resetting to DoNothing after the screen has shown the page keeps the same navigation
            // from firing again on the next render.
            copy(webPageNavigation = WebPageNavigation.DoNothing)
        }

        Ui.OnFirstPageDisplay -> commands { +OnboardingCommand.Analytics.LogFirstPageDisplayed(state.openMode) }

        Ui.OnSecondPageDisplay -> {
            state {
                if (screenModel is OnboardingUiModel.Content) {
                    // Clears the flag set by EnrollmentSuccess so the second page is requested
                    // only once.
                    copy(screenModel = screenModel.copy(isSecondPageDisplayed = false))
                } else {
                    this
                }
            }
            commands { +OnboardingCommand.Analytics.LogSecondPageDisplayed }
        }

        Ui.OnBackPressed -> state { handleOnBackPressed(state.openMode, state.currentPage) }

        Ui.OnInlineErrorMessageDismiss -> state {
            copy(screenModel = (state.screenModel as OnboardingUiModel.Content).copy(inlineErrorMessage = null))
        }
    }

    /**
     * Only the four openMode and currentPage pairs finish the screen, and each one sets
     * isFinished. For example, AUTO on SECOND also marks isDismissed and leaves exitMethod
     * unchanged, while MANUAL on FIRST changes nothing else. Any other pair returns the state
     * unchanged.
     */
    private fun OnboardingState.handleOnBackPressed(openMode: OpenMode, currentPage: CurrentPage): OnboardingState {
        return when {
            openMode == OpenMode.MANUAL && currentPage == CurrentPage.FIRST -> copy(isFinished = true)

            openMode == OpenMode.MANUAL && currentPage == CurrentPage.SECOND -> copy(
                isFinished = true, exitMethod = ExitMethod.OK
            )

            openMode == OpenMode.AUTO && currentPage == CurrentPage.FIRST -> copy(
                isFinished = true, exitMethod = ExitMethod.OK
            )

            openMode == OpenMode.AUTO && currentPage == CurrentPage.SECOND -> copy(
                isFinished = true, isDismissed = true
            )

            else -> this
        }
    }

    /**
     * Sets isFetching on the error view's nested CTA model and rebuilds each enclosing copy,
     * leaving non-error models untouched.
     */
    private fun OnboardingState.setRetryLoadingState(isLoading: Boolean): OnboardingState {
        return if (screenModel is OnboardingUiModel.GenericError) {
            copy(
                screenModel = screenModel.copy(uiModel = screenModel.uiModel.copy(cta = screenModel.uiModel.cta.copy(isFetching = isLoading)))
            )
        } else this
    }

    private fun OnboardingUiModel?.isOptInCtaLoading(): Boolean = (this as OnboardingUiModel.Content).firstPageCta.isLoading

    /**
     * Toggles only the first-page CTA loading flag; non-Content models are returned as is.
     */
    private fun OnboardingState.setOptInCtaLoadingState(isLoading: Boolean): OnboardingState {
        return if (screenModel is OnboardingUiModel.Content) {
            this.copy(
                screenModel = screenModel.copy(firstPageCta = screenModel.firstPageCta.copy(isLoading = isLoading))
            )
        } else {
            this
        }
    }

    /**
     * Applies both changes in a single copy, so the loading flag and the error text update
     * together in one state.
     */
    private fun OnboardingState.setOptInCtaLoadingStateAndInlineErrorMessage(
        isLoading: Boolean, errorText: String
    ): OnboardingState {
        return if (screenModel is OnboardingUiModel.Content) {
            this.copy(
                screenModel = screenModel.copy(
                    firstPageCta = screenModel.firstPageCta.copy(isLoading = isLoading),
                    inlineErrorMessage = errorText
                )
            )
        } else {
            this
        }
    }
}
