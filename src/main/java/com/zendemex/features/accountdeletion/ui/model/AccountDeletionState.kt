/*
 * Immutable snapshot of the account-deletion screen, holding the customer and subscription
 * identifiers, the content model, the dialog to show, two flow flags and a toast error text.
 */
package com.zendemex.features.accountdeletion.ui.model

data class AccountDeletionState(
    val customerId: String,
    val subscriptionId: String,
    val uiModel: AccountDeletionUiModel,
    val openCancellationFlow: Boolean,
    val dialogUiModel: DialogUiModel,
    val isSubscriptionCancelled: Boolean,
    val toastErrorMessage: String
) {
    companion object {
        /**
         * Starting state with blank identifiers and message, both flags false and no dialog; as a
         * data class, later states can be derived from it with copy().
         */
        val EMPTY = AccountDeletionState(
            customerId = "",
            subscriptionId = "",
            uiModel = AccountDeletionUiModel.EMPTY,
            openCancellationFlow = false,
            dialogUiModel = DialogUiModel.None,
            isSubscriptionCancelled = false,
            toastErrorMessage = ""
        )
    }
}
