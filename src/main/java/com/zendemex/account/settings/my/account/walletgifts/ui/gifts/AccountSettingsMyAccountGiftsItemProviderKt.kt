/*
 * Renders the gifts-and-discounts row with a fixed tag icon and test tag, leaving the title text
 * and click handling to the caller.
 */
@file:JvmName("AccountSettingsMyAccountGiftsItemProviderKt")

package com.zendemex.account.settings.my.account.walletgifts.ui.gifts

import androidx.compose.runtime.Composable
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.accountsettingsmyaccountwalletgifts.R

@Composable
internal fun GiftsAndDiscountsItem(title: String, onItemClick: () -> Unit) {
    // UI tests can find this row by its testTag value.
    AccountSettingDefaultListItem(
        title = title,
        icon = R.drawable.ic_tag_outline_24,
        testTag = "giftsAndDiscountsItem",
        onClick = onItemClick,
    )
}
