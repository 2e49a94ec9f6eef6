/*
 * Renders one step of the account deletion flow as a column with a title, a body text and,
 * depending on the step variant, a primary button. AccountDeletionSection chooses whether a button
 * appears and which test tag it gets, and AccountDeletionButton draws it with the same top spacing
 * as the body text. Every button shown calls the single onClick passed in, so the caller decides
 * what the click does from the step it supplied.
 */
package com.zendemex.features.accountdeletion.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionStepUiModel

@Composable
internal fun AccountDeletionSection(
    step: AccountDeletionStepUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to this outer Column; the texts and button use fresh
    // modifiers for their own spacing.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = step.title,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.headlineMedium
        )
        // The top padding keeps an extraSmall gap between the title and the body text.
        Text(
            text = step.text,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodyMediumRegular,
            modifier = Modifier.padding(top = ZestSpacing.extraSmall)
        )
        // Each button kind gets its own test tag so UI tests can tell the cancel-subscription
        // button from the delete-account button, although both trigger the same onClick.
        when (step) {
            is AccountDeletionStepUiModel.CancelSubscriptionStep.CancelSubscription ->
                AccountDeletionButton(
                    text = step.buttonText,
                    onClick = onClick,
                    testTag = "cancel_subscription_button_test_tag"
                )
            // An already cancelled subscription shows no button
            is AccountDeletionStepUiModel.CancelSubscriptionStep.SubscriptionCancelled -> Unit
            is AccountDeletionStepUiModel.AccountDeletionStep ->
                AccountDeletionButton(
                    text = step.buttonText,
                    onClick = onClick,
                    testTag = "delete_account_button_test_tag"
                )
        }
    }
}

@Composable
internal fun AccountDeletionButton(
    text: String,
    onClick: () -> Unit,
    testTag: String
) {
    // The test tag string is wrapped in ButtonTestTags before being handed to the design-system
    // button.
    ZestPrimaryButton(
        text = text,
        onClick = onClick,
        modifier = Modifier.padding(top = ZestSpacing.extraSmall),
        buttonTestTags = ButtonTestTags(testTag)
    )
}
