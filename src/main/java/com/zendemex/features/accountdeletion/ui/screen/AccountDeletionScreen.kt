/*
 * Lays out the account-deletion sheet as two stacked sections, the cancel-subscription step above
 * the account-deletion step, separated by a horizontal divider. It holds no state of its own:
 * content comes from the ui model, and clicks are forwarded through the two callbacks.
 */
package com.zendemex.features.accountdeletion.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.divider.Style
import com.zendemex.design.component.divider.ZestDivider
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.accountdeletion.ui.composable.AccountDeletionSection
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionUiModel

@Composable
fun AccountDeletionScreen(
    uiModel: AccountDeletionUiModel,
    onCancelSubscriptionClicked: () -> Unit,
    onRequestDeletionClicked: () -> Unit
) {
    // The test tag lets UI tests locate the whole screen.
    Column(
        modifier = Modifier
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.medium_1)
            .testTag("account_deletion_screen_tag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only this first section gets extra top padding.
        AccountDeletionSection(
            step = uiModel.cancelSubscriptionStep,
            onClick = onCancelSubscriptionClicked,
            modifier = Modifier.padding(top = ZestSpacing.small_2)
        )

        ZestDivider(
            modifier = Modifier.padding(vertical = ZestSpacing.small_2),
            style = Style.HORIZONTAL
        )

        // This section gets no modifier, so it uses whatever default AccountDeletionSection
        // applies.
        AccountDeletionSection(
            step = uiModel.accountDeletionStep,
            onClick = onRequestDeletionClicked
        )
    }
}
