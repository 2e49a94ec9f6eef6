/*
 * Turns a settings group into the header text shown above it. Most labels are looked up by key
 * through the string provider, so they follow the app's localisation.
 */
package com.zendemex.features.account.settings.ui.mapper

import com.zendemex.account.settings.api.model.AccountSettingsGroup
import com.zendemex.localisation.api.stringprovider.StringProvider

class GroupHeaderTextMapper(
    private val stringProvider: StringProvider,
) {
    fun map(group: AccountSettingsGroup): String? =
        when (group) {
            AccountSettingsGroup.MY_ACCOUNT -> stringProvider.getString("settings.my.account")
            AccountSettingsGroup.SUPPORT -> stringProvider.getString("accountSettings.support")
            AccountSettingsGroup.APP_SETTINGS -> stringProvider.getString("app_settings")
            AccountSettingsGroup.APP_FEEDBACK -> stringProvider.getString("settings.feedback")
            AccountSettingsGroup.MORE -> stringProvider.getString("freeFood.helloshare.more")
            AccountSettingsGroup.ACTION_BAR_TITLE_ITEM -> stringProvider.getString("settings")
            // DEBUG gets fixed text with no lookup. Any group not listed falls to the else branch
            // and gets null, which means it has no header text.
            AccountSettingsGroup.DEBUG -> "Debug Items"
            else -> null
        }
}
