/*
 * Builds the main account deletion screen model from a single flag saying whether the subscription
 * is already cancelled. Both variants share the deletion step from createAccountDeletionStep. Only
 * the first step differs: a cancelled subscription gets a SubscriptionCancelled step with a title
 * and text, while an active one gets a CancelSubscription step that also carries button text.
 */
package com.zendemex.features.accountdeletion.ui.mapper

import com.zendemex.features.accountdeletion.ui.model.AccountDeletionStepUiModel
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

class AccountDeletionMainUiModelMapper(
    private val stringProvider: StringProvider
) {
    /**
     * LoadSubscriptionStateMiddleware passes true here both for a cancelled subscription and when
     * loading the subscription failed. Either way, the cancelled variant is built.
     */
    fun apply(isSubscriptionCancelled: Boolean): AccountDeletionUiModel =
        when (isSubscriptionCancelled) {
            true -> createCancelledSubscriptionUiModel()
            false -> createActiveSubscriptionUiModel()
        }

    /**
     * This step carries no button text, unlike the active variant.
     */
    private fun createCancelledSubscriptionUiModel(): AccountDeletionUiModel = AccountDeletionUiModel(
        cancelSubscriptionStep = AccountDeletionStepUiModel.CancelSubscriptionStep.SubscriptionCancelled(
            title = stringProvider.getString("accountDeletion.accountDeletionProcess.title"),
            text = stringProvider.getString("accountDeletion.accountDeletionProcess.text")
        ),
        accountDeletionStep = createAccountDeletionStep()
    )

    private fun createActiveSubscriptionUiModel(): AccountDeletionUiModel = AccountDeletionUiModel(
        cancelSubscriptionStep = AccountDeletionStepUiModel.CancelSubscriptionStep.CancelSubscription(
            title = stringProvider.getString("accountDeletion.cancelSubscription.title"),
            text = stringProvider.getString("accountDeletion.cancelSubscription.text"),
            buttonText = stringProvider.getString("accountDeletion.cancelSubscription.button.text")
        ),
        accountDeletionStep = createAccountDeletionStep()
    )

    /**
     * Both builders call this, so each model gets its own step instance with freshly looked-up
     * strings.
     */
    private fun createAccountDeletionStep(): AccountDeletionStepUiModel.AccountDeletionStep =
        AccountDeletionStepUiModel.AccountDeletionStep(
            title = stringProvider.getString("accountDeletion.requestDeletion.title"),
            text = stringProvider.getString("accountDeletion.requestDeletion.text"),
            buttonText = stringProvider.getString("accountDeletion.requestDeletion.button.text")
        )
}
