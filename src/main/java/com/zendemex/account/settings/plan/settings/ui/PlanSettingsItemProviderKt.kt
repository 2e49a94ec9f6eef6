/*
 * Draws one account-settings list row with a fixed card-stack icon, the model's title and a small
 * primary button labelled with the model's button title.
 */
package com.zendemex.account.settings.plan.settings.ui

import androidx.compose.runtime.Composable
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.account.settings.plan.settings.R
import com.zendemex.account.settings.plan.settings.ui.model.PlanSettingsUiModel
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton

@Composable
internal fun PlanSettingsItem(
    uiModel: PlanSettingsUiModel,
    onItemClick: () -> Unit,
    onEditClick: () -> Unit,
) {
    // The row and the button take separate callbacks, so a caller can give button presses their
    // own action; the provider passes the same handler to both.
    AccountSettingDefaultListItem(
        title = uiModel.title,
        icon = R.drawable.ic_card_stack_outline_24,
        rightContent = {
            ZestPrimaryButton(
                text = uiModel.buttonTitle,
                onClick = onEditClick,
                buttonSize = ZestButtonSize.Small
            )
        },
        testTag = "planSettingsItem",
        onClick = onItemClick
    )
}
