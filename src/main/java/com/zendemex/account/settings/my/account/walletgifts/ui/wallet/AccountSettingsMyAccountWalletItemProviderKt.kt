/*
 * Renders the wallet row as a default settings list item with a fixed icon and test tag, adding an
 * error-style badge on the right only when reminder text is present.
 */
@file:JvmName("AccountSettingsMyAccountWalletItemProviderKt")

package com.zendemex.account.settings.my.account.walletgifts.ui.wallet

import androidx.compose.runtime.Composable
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.accountsettingsmyaccountwalletgifts.R
import com.zendemex.design.component.badge.BadgeTestTags
import com.zendemex.design.component.badge.BadgeVariant
import com.zendemex.design.component.badge.ZestMultiCharacterBadge

@Composable
internal fun WalletItem(
    title: String,
    reminderText: String?,
    onItemClick: () -> Unit,
) {
    // A null reminderText leaves rightContent empty; otherwise the badge shows the text under the
    // walletReminderBadge tag, and a click anywhere on the row calls onItemClick.
    AccountSettingDefaultListItem(
        title = title,
        icon = R.drawable.ic_circle_percentage_outline_24,
        rightContent = {
            reminderText?.let { text ->
                ZestMultiCharacterBadge(
                    variant = BadgeVariant.Error,
                    text = text,
                    testTags = BadgeTestTags(
                        rootTestTag = "walletReminderBadge",
                    ),
                )
            }
        },
        testTag = "standaloneWalletItem",
        onClick = onItemClick,
    )
}
