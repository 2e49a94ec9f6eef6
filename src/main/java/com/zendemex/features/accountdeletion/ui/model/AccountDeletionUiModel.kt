/*
 * Holds the cancel-subscription step and the deletion step that the screen shows together.
 */
package com.zendemex.features.accountdeletion.ui.model

/**
 * The two steps of the account deletion screen.
 */
data class AccountDeletionUiModel(
    val cancelSubscriptionStep: AccountDeletionStepUiModel.CancelSubscriptionStep,
    val accountDeletionStep: AccountDeletionStepUiModel.AccountDeletionStep,
) {
    companion object {
        /**
         * Blank placeholder whose first step is the cancelled variant, so it carries no cancel
         * button text.
         */
        val EMPTY = AccountDeletionUiModel(
            cancelSubscriptionStep = AccountDeletionStepUiModel.CancelSubscriptionStep.SubscriptionCancelled("", ""),
            accountDeletionStep = AccountDeletionStepUiModel.AccountDeletionStep("", "", ""),
        )
    }
}
