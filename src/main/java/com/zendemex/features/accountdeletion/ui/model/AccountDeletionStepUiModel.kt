package com.zendemex.features.accountdeletion.ui.model

/**
 * One step of the account deletion screen: its title and text, and for some a button.
 */
sealed class AccountDeletionStepUiModel(open val title: String, open val text: String) {

    /** The first step: the subscription must be cancelled before the account can go. */
    sealed class CancelSubscriptionStep(title: String, text: String) : AccountDeletionStepUiModel(title, text) {
        /** Already cancelled: nothing to do. */
        data class SubscriptionCancelled(override val title: String, override val text: String) :
            CancelSubscriptionStep(title, text)

        /** Still active: the button opens the cancellation. */
        data class CancelSubscription(override val title: String, override val text: String, val buttonText: String) :
            CancelSubscriptionStep(title, text)
    }

    /** The second step: request the deletion. */
    data class AccountDeletionStep(override val title: String, override val text: String, val buttonText: String) :
        AccountDeletionStepUiModel(title, text)
}
