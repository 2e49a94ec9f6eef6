/*
 * Turns account-deletion screen events into state changes and commands, with UI events handled by
 * ui and middleware results handled by internal. Init stores the customer and asks for the
 * subscription state, whose LoadMainUi result fills in the subscription and main UI model. A
 * delete request asks for confirmation dialog data. Confirming requests the deletion, and its
 * success or failure asks for a matching dialog, which LoadDialogUI then shows. Tracking commands
 * read customerId and subscriptionId from state, so those are empty until Init and LoadMainUi have
 * been handled.
 */
package com.zendemex.features.accountdeletion.ui

import com.zendemex.features.accountdeletion.ui.analytics.event.model.AccountDeletionTrackingEvent
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent.Internal
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent.Ui
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionState
import com.zendemex.features.accountdeletion.ui.model.DialogUiModel
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

internal class AccountDeletionReducer :
    ScreenDslReducer<AccountDeletionEvent, Ui, Internal, AccountDeletionState, AccountDeletionCommand>(Ui::class, Internal::class) {
    override fun Result.ui(event: Ui) = when (event) {
        is Ui.Init -> {
            // The customer id is stored so that later tracking commands can carry it.
            state { copy(customerId = event.customerId) }
            commands {
                +AccountDeletionCommand.LoadSubscriptionState
            }
        }
        // Only tracking and the openCancellationFlow flag change here; nothing in this reducer
        // resets that flag.
        Ui.CancelSubscriptionButtonClicked -> {
            commands {
                +AccountDeletionCommand.SendTrackingEvent(
                    state.customerId,
                    state.subscriptionId,
                    AccountDeletionTrackingEvent.GO_TO_WEBSITE,
                )
            }
            state { copy(openCancellationFlow = true) }
        }
        is Ui.RequestDeleteAccountClicked -> commands {
            +AccountDeletionCommand.LoadDialogData(
                DialogUiModel.Type.CANCELLATION_CONFIRMATION,
                state.isSubscriptionCancelled,
            )
            +AccountDeletionCommand.SendTrackingEvent(
                state.customerId,
                state.subscriptionId,
                AccountDeletionTrackingEvent.SEND_EMAIL,
            )
        }
        is Ui.RequestAccountDeletionConfirmationClick -> {
            // The dialog is closed before the deletion runs; the outcome arrives later as
            // AccountDeletedSuccess or AccountDeletedFailed.
            state { copy(dialogUiModel = DialogUiModel.None) }
            commands {
                +AccountDeletionCommand.RequestAccountDeletion
                +AccountDeletionCommand.SendTrackingEvent(
                    state.customerId,
                    state.subscriptionId,
                    AccountDeletionTrackingEvent.SEND_REQUEST_CONFIRM,
                )
            }
        }
        // Closes any dialog without tracking, unlike the confirmation dismissal below.
        Ui.DismissDialog -> state { copy(dialogUiModel = DialogUiModel.None) }
        Ui.DismissDeleteAccountConfirmationDialog -> {
            state { copy(dialogUiModel = DialogUiModel.None) }
            commands {
                +AccountDeletionCommand.SendTrackingEvent(
                    state.customerId,
                    state.subscriptionId,
                    AccountDeletionTrackingEvent.SEND_REQUEST_CANCEL,
                )
            }
        }
        // The dialog is cleared first, so a logout failure appears only as a toast through
        // AccountLogoutFailed.
        Ui.RequestLogOut -> {
            state { copy(dialogUiModel = DialogUiModel.None) }
            commands { +AccountDeletionCommand.LogoutAccount }
        }
        // Resets the message that AccountLogoutFailed stored.
        Ui.DismissLogoutError -> state { copy(toastErrorMessage = "") }
    }

    override fun Result.internal(event: Internal) = when (event) {
        is Internal.LoadMainUi -> state {
            // The subscription id and cancellation flag kept here feed later tracking events and
            // every LoadDialogData command.
            copy(
                subscriptionId = event.subscriptionId,
                uiModel = event.accountDeletionUiModel,
                isSubscriptionCancelled = event.isSubscriptionCanceled,
            )
        }
        // Failure and success both hand the dialog type and cancellation flag to LoadDialogData;
        // the dialog appears only when LoadDialogUI returns.
        Internal.AccountDeletedFailed -> commands {
            +AccountDeletionCommand.LoadDialogData(
                DialogUiModel.Type.ACCOUNT_DELETION_FAILED,
                state.isSubscriptionCancelled,
            )
        }

        is Internal.AccountDeletedSuccess -> commands {
            +AccountDeletionCommand.LoadDialogData(
                DialogUiModel.Type.ACCOUNT_DELETION_SUCCESS,
                state.isSubscriptionCancelled,
            )
        }

        is Internal.LoadDialogUI -> state {
            // This is the only place a visible dialog model enters state; every other branch only
            // clears it.
            copy(dialogUiModel = event.dialogUiModel)
        }

        is Internal.Ignored -> Unit

        is Internal.AccountLogoutFailed -> state { copy(toastErrorMessage = event.errorMessage) }
    }
}
