/*
 * Closed set of side-effect requests the account deletion screen can issue, so a `when` over it
 * can be exhaustive within the module.
 */
package com.zendemex.features.accountdeletion.ui.model

import com.zendemex.features.accountdeletion.ui.analytics.event.model.AccountDeletionTrackingEvent

internal sealed class AccountDeletionCommand {
    /**
     * Pairs the dialog type with whether the subscription is already cancelled.
     */
    data class LoadDialogData(val type: DialogUiModel.Type, val isSubscriptionCancelled: Boolean) : AccountDeletionCommand()

    data object RequestAccountDeletion : AccountDeletionCommand()

    data object LoadSubscriptionState : AccountDeletionCommand()

    data object LogoutAccount : AccountDeletionCommand()

    /**
     * Carries both customer and subscription ids, so each tracking event is sent with them.
     */
    data class SendTrackingEvent(
        val customerId: String,
        val subscriptionId: String,
        val trackingEvent: AccountDeletionTrackingEvent
    ) : AccountDeletionCommand()
}
