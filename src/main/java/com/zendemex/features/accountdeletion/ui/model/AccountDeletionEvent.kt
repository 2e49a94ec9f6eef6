package com.zendemex.features.accountdeletion.ui.model

/**
 * Events produced by user interaction with the UI or by other actions that trigger from the UI.
 */
sealed class AccountDeletionEvent {

    /**
     * Events produced by user's interaction with the UI
     */
    sealed class Ui : AccountDeletionEvent() {

        /**
         * Among the events, only Init brings the customer id, which SendTrackingEvent requires.
         */
        data class Init(val customerId: String) : Ui()

        // Account deletion button click handlers
        data object RequestDeleteAccountClicked : Ui()
        data object RequestAccountDeletionConfirmationClick : Ui()
        data object CancelSubscriptionButtonClicked : Ui()

        // Dialog dismissal
        data object DismissDialog : Ui()
        data object DismissDeleteAccountConfirmationDialog : Ui()

        // Logout click handlers
        data object RequestLogOut : Ui()
        data object DismissLogoutError : Ui()
    }

    /**
     * Events produced by internal actions.
     */
    sealed class Internal : AccountDeletionEvent() {
        /**
         * Besides the UI model, this carries the subscription id and whether the subscription is
         * cancelled; SendTrackingEvent and LoadDialogData each take one of these.
         */
        data class LoadMainUi(
            val accountDeletionUiModel: AccountDeletionUiModel,
            val isSubscriptionCanceled: Boolean,
            val subscriptionId: String
        ) : Internal()

        data class LoadDialogUI(val dialogUiModel: DialogUiModel) : Internal()

        data object AccountDeletedSuccess : Internal()
        data object AccountDeletedFailed : Internal()

        data class AccountLogoutFailed(val errorMessage: String) : Internal()

        data object Ignored : Internal()
    }
}
