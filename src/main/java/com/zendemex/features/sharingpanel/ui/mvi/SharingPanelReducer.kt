/*
 * Turns sharing-panel events into state changes and side-effect commands for two flows: a freebie
 * invite flow and a HelloShare flow. UI events reach ui and result events reach internal. Each
 * branch rebuilds state with copy inside a state block and queues commands inside a commands
 * block. A run usually goes from an Init event that stores entry data and asks for a load, to a
 * loaded event that fills uiModel and sets screen, then validation, sending and ShowSuccess. The
 * screen field picks which invite and analytics commands go out, and several branches throw for
 * screens other than FREEBIE and HELLO_SHARE.
 */
package com.zendemex.features.sharingpanel.ui.mvi

import com.zendemex.features.sharingpanel.ui.model.SharingPanelDataUiModel
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelState
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

/**
 * The two class tokens given to ScreenDslReducer match the Ui and Internal type arguments, which
 * are the event types that ui and internal take.
 */
class SharingPanelReducer @Inject constructor() :
    ScreenDslReducer<
        SharingPanelEvent,
        SharingPanelEvent.Ui,
        SharingPanelEvent.Internal,
        SharingPanelState,
        SharingPanelCommand>(
        SharingPanelEvent.Ui::class,
        SharingPanelEvent.Internal::class
    ) {

    /**
     * Several pairs of branches here and in internal raise and lower the same field:
     * LaunchSocialShare and SocialSharingSheetOpened for openSocialSharingSheet,
     * OtherOptionClicked and ViralLoopSocialSharingSheetOpened for
     * openViralLoopSocialSharingSheet, and internal LaunchWhatsApp with WhatsAppLaunched for
     * whatsappLaunchData.
     */
    override fun Result.ui(event: SharingPanelEvent.Ui) {
        when (event) {
            is SharingPanelEvent.Ui.FreebieInit -> onFreebieInitEvent(this, event)
            is SharingPanelEvent.Ui.HelloShareInit -> onHelloShareInitEvent(this, event)
            is SharingPanelEvent.Ui.AddAnotherEmailInput -> {
                // State is not touched here. The command carries event.emailInputsSize + 1, so a
                // panel with 2 inputs asks for 3, and the list only grows when
                // AnotherEmailInputAdded comes back.
                commands {
                    addAnotherEmailInputCommands(this, event, state)
                }
            }
            is SharingPanelEvent.Ui.RemoveEmailInput -> {
                // The command carries event.emailInputsSize - 1, so 3 inputs become a request for
                // 2. The entry is dropped from state only when EmailInputRemoved arrives with an
                // index.
                commands {
                    removeEmailInputCommands(this, event, state)
                }
            }
            is SharingPanelEvent.Ui.ClearEmailInput -> {
                // Clearing works the same way: state changes only when EmailInputCleared returns a
                // replacement model for this index.
                commands {
                    +SharingPanelCommand.ClearEmailInput(event.index)
                }
            }
            is SharingPanelEvent.Ui.ChangeEmailInput -> {
                // Typing is applied straight to state with no command. The helper decides which
                // entry may change and resets its validation state.
                state {
                    copy(
                        uiModel = uiModel.copy(
                            bodyUiModel = uiModel.bodyUiModel.copy(
                                emailInputModels = getUpdatedEmailInputModelsForEmailInputChanged(event, state)
                            )
                        )
                    )
                }
            }
            is SharingPanelEvent.Ui.ValidateInput -> {
                // The inputs sent for validation come from the event, not from state.
                // AdjustFreebieInvite is queued without any screen check, so it also goes out on
                // the HelloShare screen.
                commands {
                    +SharingPanelCommand.ValidateEmailInputs(event.emailInputs)
                    +SharingPanelCommand.Analytics.AdjustFreebieInvite
                }
            }
            is SharingPanelEvent.Ui.UnfocusEmailInput -> {
                commands {
                    +SharingPanelCommand.Analytics.UnfocusInput(state.screen, state.entryPointSource)
                }
            }
            is SharingPanelEvent.Ui.LaunchSocialShare -> {
                // Raises openSocialSharingSheet, which SocialSharingSheetOpened later sets back to
                // false.
                state {
                    copy(openSocialSharingSheet = true)
                }
                commands {
                    +SharingPanelCommand.Analytics.LaunchSocialShare(state.entryPointSource)
                }
            }
            is SharingPanelEvent.Ui.CloseSharingPanel -> {
                onCloseSharingPanelEvent(this, event)
            }
            is SharingPanelEvent.Ui.SocialSheetTarget -> {
                // shareDetails is read from state, and in this reducer only
                // HelloShareInitialDataLoaded writes it. On the freebie path it keeps its earlier
                // value.
                commands {
                    +SharingPanelCommand.Analytics.SocialShareEvent(
                        state.shareDetails,
                        event.target,
                        state.entryPointSource
                    )
                }
            }
            is SharingPanelEvent.Ui.ViralLoopSocialSheetTarget -> {
                // Same inputs as SocialSheetTarget, but reported through the viral-loop analytics
                // command.
                commands {
                    +SharingPanelCommand.Analytics.ViralLoopSocialShareEvent(
                        state.shareDetails,
                        event.target,
                        state.entryPointSource
                    )
                }
            }
            is SharingPanelEvent.Ui.GoToUpcomingMeal -> {
                commands {
                    +SharingPanelCommand.Analytics.GoToUpcomingMeal(
                        state.screen,
                        state.entryPointSource,
                        state.challengeSource
                    )
                }
            }
            is SharingPanelEvent.Ui.SendDiscount -> {
                // Unlike GoToUpcomingMeal, the screen for SendDiscount and SendFreebie comes from
                // the event rather than from state.screen.
                commands {
                    +SharingPanelCommand.Analytics.SendDiscount(
                        event.screen,
                        state.entryPointSource,
                        state.challengeSource
                    )
                }
            }
            is SharingPanelEvent.Ui.SendFreebie -> {
                commands {
                    +SharingPanelCommand.Analytics.SendFreebie(
                        event.screen,
                        state.entryPointSource
                    )
                }
            }
            is SharingPanelEvent.Ui.TrackSuccessDismissCta -> onSuccessDismissedCtaEvent(this)
            is SharingPanelEvent.Ui.SuccessDismissed -> onSuccessDismissed(this)

            is SharingPanelEvent.Ui.KeyboardClosed -> {
                // Lowers the closeKeyboard flag that EmailValidated raises, so it does not stay set
                // after the keyboard has closed.
                state {
                    copy(
                        closeKeyboard = false
                    )
                }
            }

            is SharingPanelEvent.Ui.FragmentResultSet -> {
                // Puts numberOfInvitesSent back to -1 once the result has been handed over, replacing the
                // success count set by the *InviteSent branches.
                state {
                    copy(
                        numberOfInvitesSent = -1
                    )
                }
            }

            is SharingPanelEvent.Ui.SocialSharingSheetOpened -> {
                // Lowers the flag that LaunchSocialShare raised, and reports
                // AdjustHelloShareInvite once the sheet is open.
                state {
                    copy(
                        openSocialSharingSheet = false
                    )
                }
                commands {
                    +SharingPanelCommand.Analytics.AdjustHelloShareInvite
                }
            }
            is SharingPanelEvent.Ui.ViralLoopSocialSharingSheetOpened -> {
                // Lowers the flag that OtherOptionClicked raised. It queues the same
                // AdjustHelloShareInvite command as the plain social sheet.
                state {
                    copy(
                        openViralLoopSocialSharingSheet = false
                    )
                }
                commands {
                    +SharingPanelCommand.Analytics.AdjustHelloShareInvite
                }
            }
            // Matched by equality without is, which works for a singleton event. The share message
            // is put into copyToClipboardMessage for the view to copy.
            SharingPanelEvent.Ui.CopyLinkClicked -> {
                state {
                    copy(
                        copyToClipboardMessage = state.shareDetails.message
                    )
                }
                commands {
                    +SharingPanelCommand.Analytics.CopyLinkClicked(
                        state.entryPointSource,
                        state.shareDetails.viralLoopUrl
                    )
                }
            }
            // Stores the share message in shareViaSMSText. State is the only output; no analytics
            // command is queued.
            SharingPanelEvent.Ui.ShareViaSMSClicked -> {
                state {
                    copy(
                        shareViaSMSText = state.shareDetails.message
                    )
                }
            }
            // No state change here. The WhatsAppClicked command takes the URL from shareDetails
            // and the message from translation, which only HelloShareInit stores.
            SharingPanelEvent.Ui.WhatsAppClicked -> {
                commands {
                    +SharingPanelCommand.WhatsAppClicked(
                        viralLoopUrl = state.shareDetails.viralLoopUrl,
                        whatsAppShareMessage = state.translation.viralLoopSocialSharingMessage
                    )
                    +SharingPanelCommand.Analytics.WhatsAppClicked(
                        entryPointSource = state.entryPointSource,
                        viralLoopUrl = state.shareDetails.viralLoopUrl
                    )
                }
            }
            // Raises openViralLoopSocialSharingSheet, which ViralLoopSocialSharingSheetOpened sets
            // back to false.
            SharingPanelEvent.Ui.OtherOptionClicked -> {
                state {
                    copy(
                        openViralLoopSocialSharingSheet = true
                    )
                }
                commands {
                    +SharingPanelCommand.Analytics.OtherOptionClicked(
                        state.entryPointSource
                    )
                }
            }
            // Clears whatsappLaunchData to null after internal LaunchWhatsApp set it.
            SharingPanelEvent.Ui.WhatsAppLaunched -> {
                state {
                    copy(
                        whatsappLaunchData = null
                    )
                }
            }
        }
    }

    /**
     * Queues a single PopupExit analytics command and leaves state as it is.
     */
    private fun onCloseSharingPanelEvent(
        result: Result,
        event: SharingPanelEvent.Ui.CloseSharingPanel
    ) {
        // The share count comes from the event, not from state.numberOfInvitesSent. The other fields are
        // read from state.
        result.commands {
            +SharingPanelCommand.Analytics.PopupExit(
                result.state.screen,
                result.state.entryPointSource,
                event.newShares,
                result.state.challengeSource,
                result.state.sharesLeft
            )
        }
    }

    /**
     * Stores the entry point, challenge, shares left and translation in state. shareDetails and
     * translation also go from the event into the load command, but shareDetails reaches state
     * only through HelloShareInitialDataLoaded.
     */
    private fun onHelloShareInitEvent(
        result: Result,
        event: SharingPanelEvent.Ui.HelloShareInit
    ) {
        result.state {
            copy(
                entryPointSource = event.entryPointSource,
                challengeSource = event.challenge,
                sharesLeft = event.sharesLeft,
                translation = event.translation
            )
        }
        result.commands {
            +SharingPanelCommand.HelloShareLoadInitialData(
                result.state.entryPointSource,
                event.shareDetails,
                event.translation
            )
        }
    }

    /**
     * Only entryPointSource is stored, so challengeSource, sharesLeft and translation keep
     * whatever values state already had. The load command carries no data.
     */
    private fun onFreebieInitEvent(result: Result, event: SharingPanelEvent.Ui.FreebieInit) {
        result.state {
            copy(entryPointSource = event.entryPointSource)
        }
        result.commands {
            +SharingPanelCommand.FreebieLoadInitialData
        }
    }

    /**
     * Only sends analytics. SuccessDismissCtaTracked then raises shouldDismissSuccessPopup, and
     * SuccessDismissed lowers it again.
     */
    private fun onSuccessDismissedCtaEvent(result: Result) {
        result.commands {
            +SharingPanelCommand.Analytics.ChallengeCompletedGotIt(
                result.state.entryPointSource,
                result.state.challengeSource
            )
        }
    }

    /**
     * Lowers shouldDismissSuccessPopup, the flag that SuccessDismissCtaTracked raises.
     */
    private fun onSuccessDismissed(result: Result) {
        result.state {
            copy(shouldDismissSuccessPopup = false)
        }
    }

    /**
     * Handles the results of earlier commands: loaded data, input list changes, validation, send
     * outcomes and the move to a success screen.
     */
    override fun Result.internal(event: SharingPanelEvent.Internal) {
        when (event) {
            is SharingPanelEvent.Internal.HelloShareInitialDataLoaded -> {
                // uiModel is rebuilt from EMPTY rather than copied from the current one, so
                // earlier inputs and isInProgress are dropped. Setting screen to HELLO_SHARE is
                // what later routes validation and failure handling to the HelloShare commands.
                state {
                    copy(
                        uiModel = SharingPanelDataUiModel.EMPTY
                            .copy(
                                headerUiModel = event.header,
                                bodyUiModel = event.body,
                                footerUiModel = event.footer
                            ),
                        variationUiModel = event.sharingPanelVariation,
                        screen = SharingPanelState.Screen.HELLO_SHARE,
                        shareDetails = event.shareDetails
                    )
                }
                commands {
                    +SharingPanelCommand.Analytics.PageLoaded(state.screen, state.entryPointSource)
                }
            }
            is SharingPanelEvent.Internal.FreebieInitialDataLoaded -> {
                // Also starts from EMPTY, but sets only header and body. footerUiModel,
                // variationUiModel and shareDetails are not written on this path.
                state {
                    copy(
                        uiModel = SharingPanelDataUiModel.EMPTY
                            .copy(headerUiModel = event.header, bodyUiModel = event.body),
                        screen = SharingPanelState.Screen.FREEBIE
                    )
                }
                // Queues PageLoaded and FreebieSharingPanelOpened, in that order.
                commands {
                    freebieInitialDataLoaded(this, state)
                }
            }
            is SharingPanelEvent.Internal.AnotherEmailInputAdded -> {
                // Appends the new input at the end of the list. Whether the add button stays
                // visible is decided by whoever produced the event.
                state {
                    copy(
                        uiModel = uiModel.copy(
                            bodyUiModel = uiModel.bodyUiModel.copy(
                                emailInputModels = uiModel.bodyUiModel.emailInputModels + event.emailInput,
                                isAddEmailButtonVisible = event.isAddEmailButtonVisible
                            )
                        )
                    )
                }
            }
            is SharingPanelEvent.Internal.EmailInputRemoved -> {
                // Removes the entry at event.index and takes the add button visibility from the
                // event.
                state {
                    copy(
                        uiModel = uiModel.copy(
                            bodyUiModel = uiModel.bodyUiModel.copy(
                                emailInputModels = getUpdatedEmailInputModelsForEmailInputRemoved(event, state),
                                isAddEmailButtonVisible = event.isAddEmailButtonVisible
                            )
                        )
                    )
                }
            }
            is SharingPanelEvent.Internal.EmailInputCleared -> {
                // Swaps in the cleared model from the event at its index; other entries stay as
                // they are.
                state {
                    copy(
                        uiModel = uiModel.copy(
                            bodyUiModel = uiModel.bodyUiModel.copy(
                                emailInputModels = getUpdatedEmailInputModelsForEmailInputCleared(event, state)
                            )
                        )
                    )
                }
            }
            is SharingPanelEvent.Internal.EmailValidated -> {
                // A completed validation makes the invite button clickable and raises
                // closeKeyboard. InviteFailed and ShowFailure set the button back to not clickable.
                state {
                    copy(
                        uiModel = uiModel.copy(
                            bodyUiModel = uiModel.bodyUiModel.copy(
                                emailInputModels = event.emailInputs
                            ),
                            isInProgress = true
                        ),
                        closeKeyboard = true
                    )
                }
                // The send command is chosen by state.screen, and any screen other than FREEBIE or
                // HELLO_SHARE throws.
                commands {
                    emailValidated(this, event, state)
                }
            }
            is SharingPanelEvent.Internal.FreebieInviteSent -> {
                // numberOfInvitesSent counts only entries that reached Success. For example, 3 inputs with 2
                // Success and 1 error give numberOfInvitesSent = 2.
                val successSharedEmailModels = event.emailInputs.filter {
                    it.emailInputState is EmailInputState.Success
                }
                // Unlike the HelloShare branch, the freebie result also replaces headerUiModel.
                // The body still shows every returned input, including failed ones.
                state {
                    copy(
                        uiModel = uiModel.copy(
                            headerUiModel = event.headerUiModel,
                            bodyUiModel = uiModel.bodyUiModel.copy(emailInputModels = event.emailInputs)
                        ),
                        numberOfInvitesSent = successSharedEmailModels.size
                    )
                }
                // The success list feeds analytics, while ShowFreebieSuccess gets the full event
                // list.
                commands {
                    freebieInviteSent(this, successSharedEmailModels, event, state)
                }
            }
            is SharingPanelEvent.Internal.HelloShareInviteSent -> {
                // Same counting as the freebie path: only Success entries go into numberOfInvitesSent and
                // into SubmitHelloShare.
                val successSharedEmailModels = event.emailInputs.filter {
                    it.emailInputState is EmailInputState.Success
                }
                state {
                    copy(
                        uiModel = uiModel.copy(
                            bodyUiModel = uiModel.bodyUiModel.copy(
                                emailInputModels = event.emailInputs
                            )
                        ),
                        numberOfInvitesSent = successSharedEmailModels.size
                    )
                }
                // The success list feeds SubmitHelloShare, and the full list decides whether
                // ChallengeDisplaySuccess is added.
                commands {
                    helloShareInviteSent(this, successSharedEmailModels, event, state)
                }
            }
            is SharingPanelEvent.Internal.InviteFailed -> {
                // Shows the returned inputs and sets isInProgress to false before the failure
                // analytics are queued.
                state {
                    copy(
                        uiModel = uiModel.copy(
                            bodyUiModel = uiModel.bodyUiModel.copy(
                                emailInputModels = event.emailInputs
                            ),
                            isInProgress = false
                        )
                    )
                }
                sendInviteFailedAnalyticsEvent(this, event)
            }
            is SharingPanelEvent.Internal.ShowSuccess -> {
                // Maps the current form screen to its success screen and stores the success model.
                state {
                    val successUiModel = event.successUiModel

                    // error throws IllegalStateException for any other screen. For example, a
                    // second ShowSuccess after screen is already FREEBIE_SUCCESS fails here.
                    val updatedScreen = when (state.screen) {
                        SharingPanelState.Screen.FREEBIE -> SharingPanelState.Screen.FREEBIE_SUCCESS
                        SharingPanelState.Screen.HELLO_SHARE -> SharingPanelState.Screen.HELLO_SHARE_SUCCESS
                        else -> error("Success cannot be triggered from ${state.screen}")
                    }

                    copy(
                        successUiModel = successUiModel,
                        screen = updatedScreen
                    )
                }
            }
            // Only sets isInProgress to false; the inputs and screen are left unchanged.
            SharingPanelEvent.Internal.ShowFailure -> {
                state {
                    copy(
                        uiModel = uiModel.copy(
                            isInProgress = false
                        )
                    )
                }
            }
            // Raises shouldDismissSuccessPopup; SuccessDismissed sets it back to false.
            SharingPanelEvent.Internal.SuccessDismissCtaTracked -> {
                state {
                    copy(
                        shouldDismissSuccessPopup = true
                    )
                }
            }
            is SharingPanelEvent.Internal.LaunchWhatsApp -> {
                // Stores the launch data, and the UI event WhatsAppLaunched later resets it to
                // null.
                state {
                    copy(
                        whatsappLaunchData = event.launchData
                    )
                }
            }
        }
    }

    /**
     * Only the entry at event.index can change, only when it is not Success, and only when the
     * text really differs. For example, an Error entry holding "a" that receives "ab" becomes
     * Default with no feedback message, while the same text keeps the error. An index outside the
     * list matches nothing, so the list comes back unchanged.
     */
    private fun getUpdatedEmailInputModelsForEmailInputChanged(
        event: SharingPanelEvent.Ui.ChangeEmailInput,
        state: SharingPanelState
    ) = state.uiModel.bodyUiModel.emailInputModels.mapIndexed { index, emailInputModel ->
        if (index == event.index &&
            emailInputModel.emailInputState !is EmailInputState.Success &&
            emailInputModel.email.text != event.email.text
        ) {
            emailInputModel.copy(
                email = event.email,
                emailInputState = EmailInputState.Default,
                feedbackMessage = null
            )
        } else {
            emailInputModel
        }
    }

    /**
     * Drops the entry whose position equals event.index, so [a, b, c] with index 1 gives [a, c].
     * An index outside the list removes nothing.
     */
    private fun getUpdatedEmailInputModelsForEmailInputRemoved(
        event: SharingPanelEvent.Internal.EmailInputRemoved,
        state: SharingPanelState
    ) = state.uiModel.bodyUiModel.emailInputModels.filterIndexed { index, _ ->
        index != event.index
    }

    /**
     * Puts event.emailInput at event.index and keeps the other entries. An index outside the list
     * leaves it unchanged.
     */
    private fun getUpdatedEmailInputModelsForEmailInputCleared(
        event: SharingPanelEvent.Internal.EmailInputCleared,
        state: SharingPanelState
    ) = state.uiModel.bodyUiModel.emailInputModels.mapIndexed { index, emailInputModel ->
        if (index == event.index) {
            event.emailInput
        } else {
            emailInputModel
        }
    }

    /**
     * unaryPlus is the same call as the +command form used in the commands blocks. The functional
     * command is queued before its analytics.
     */
    private fun addAnotherEmailInputCommands(
        operations: OperationsBuilder<SharingPanelCommand>,
        event: SharingPanelEvent.Ui.AddAnotherEmailInput,
        state: SharingPanelState
    ) {
        operations.unaryPlus(
            SharingPanelCommand.AddAnotherEmailInput(
                emailInputsSize = event.emailInputsSize + 1,
                useFreebies = event.useFreebies
            )
        )
        operations.unaryPlus(
            SharingPanelCommand.Analytics.AddAnotherEmailInput(state.screen, state.entryPointSource)
        )
    }

    /**
     * Index and reduced size go together in one command, followed by the RemoveEmailInput
     * analytics.
     */
    private fun removeEmailInputCommands(
        operations: OperationsBuilder<SharingPanelCommand>,
        event: SharingPanelEvent.Ui.RemoveEmailInput,
        state: SharingPanelState
    ) {
        operations.unaryPlus(
            SharingPanelCommand.RemoveEmailInput(
                index = event.index,
                emailInputsSize = event.emailInputsSize - 1,
                useFreebies = event.useFreebies
            )
        )
        operations.unaryPlus(
            SharingPanelCommand.Analytics.RemoveEmailInput(state.screen, state.entryPointSource)
        )
    }

    /**
     * Both analytics commands read state.screen and entryPointSource.
     */
    private fun freebieInitialDataLoaded(
        operations: OperationsBuilder<SharingPanelCommand>,
        state: SharingPanelState
    ) {
        operations.unaryPlus(
            SharingPanelCommand.Analytics.PageLoaded(state.screen, state.entryPointSource)
        )
        operations.unaryPlus(
            SharingPanelCommand.Analytics.FreebieSharingPanelOpened(state.entryPointSource)
        )
    }

    /**
     * ShowFreebieSuccess receives every input, while SubmitFreebieSuccess receives only the
     * Success entries.
     */
    private fun freebieInviteSent(
        operations: OperationsBuilder<SharingPanelCommand>,
        successSharedEmailModels: List<EmailInputUiModel>,
        event: SharingPanelEvent.Internal.FreebieInviteSent,
        state: SharingPanelState
    ) {
        operations.unaryPlus(SharingPanelCommand.ShowFreebieSuccess(event.emailInputs))
        operations.unaryPlus(
            SharingPanelCommand.Analytics.SubmitFreebieSuccess(
                successSharedEmailModels,
                state.entryPointSource
            )
        )
    }

    private fun helloShareInviteSent(
        operations: OperationsBuilder<SharingPanelCommand>,
        successSharedEmailModels: List<EmailInputUiModel>,
        event: SharingPanelEvent.Internal.HelloShareInviteSent,
        state: SharingPanelState
    ) {
        // Challenge, shares left and translation come from state, and on the HelloShare path
        // HelloShareInit sets all three.
        operations.unaryPlus(
            SharingPanelCommand.ShowHelloShareSuccess(
                emailInputs = event.emailInputs,
                translation = state.translation,
                sharingChallenge = state.challengeSource,
                sharesLeft = state.sharesLeft
            )
        )
        // The final true marks a successful submit; sendInviteFailedAnalyticsEvent sends the same
        // command with false.
        operations.unaryPlus(
            SharingPanelCommand.Analytics.SubmitHelloShare(
                successSharedEmailModels,
                state.entryPointSource,
                true
            )
        )
        // all is true for an empty list, so no inputs still queues ChallengeDisplaySuccess with
        // newShares 0. When it does run, every entry is Success, so newShares equals the success
        // count, for example 3 of 3.
        if (event.emailInputs.all { it.emailInputState is EmailInputState.Success }) {
            operations.unaryPlus(
                SharingPanelCommand.Analytics.ChallengeDisplaySuccess(
                    entryPointSource = state.entryPointSource,
                    challenge = state.challengeSource,
                    newShares = event.emailInputs.size,
                    sharesLeft = state.sharesLeft
                )
            )
        }
    }

    /**
     * Both screens queue the matching send command, then InvalidEmailFormat with every validated
     * input.
     */
    private fun emailValidated(
        operations: OperationsBuilder<SharingPanelCommand>,
        event: SharingPanelEvent.Internal.EmailValidated,
        state: SharingPanelState
    ) {
        when (state.screen) {
            SharingPanelState.Screen.FREEBIE -> {
                operations.unaryPlus(SharingPanelCommand.SendFreebieInvite(event.emailInputs))
                operations.unaryPlus(
                    SharingPanelCommand.Analytics.InvalidEmailFormat(
                        state.screen,
                        event.emailInputs,
                        state.entryPointSource
                    )
                )
            }
            SharingPanelState.Screen.HELLO_SHARE -> {
                operations.unaryPlus(SharingPanelCommand.SendHelloShareInvite(event.emailInputs))
                operations.unaryPlus(
                    SharingPanelCommand.Analytics.InvalidEmailFormat(
                        state.screen,
                        event.emailInputs,
                        state.entryPointSource
                    )
                )
            }
            else -> error("Invite can't be send from ${state.screen}")
        }
    }

    private fun sendInviteFailedAnalyticsEvent(
        result: Result,
        event: SharingPanelEvent.Internal.InviteFailed
    ) {
        // Only entries equal to EmailInputState.Error.Server are reported; entries in any other
        // state are left out.
        val failedEmailModels = event
            .emailInputs
            .filter { it.emailInputState == EmailInputState.Error.Server }
        // FREEBIE and HELLO_SHARE each get their own failure analytics, and any other screen
        // queues nothing.
        when (result.state.screen) {
            SharingPanelState.Screen.FREEBIE -> {
                result.commands {
                    +SharingPanelCommand.Analytics.SubmitFreebieFailed(
                        failedEmailModels,
                        result.state.entryPointSource
                    )
                }
            }
            SharingPanelState.Screen.HELLO_SHARE -> {
                result.commands {
                    +SharingPanelCommand.Analytics.SubmitHelloShare(
                        failedEmailModels,
                        result.state.entryPointSource,
                        false
                    )
                }
            }
            else -> {
                // no-op
            }
        }
    }
}
