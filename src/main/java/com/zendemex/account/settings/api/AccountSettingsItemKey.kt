package com.zendemex.account.settings.api

import com.zendemex.account.settings.api.model.AccountSettingsItem
import dagger.MapKey

/**
 * Keys a feature's item provider or is-active delegate by its [AccountSettingsItem] in the maps the
 * account settings screen reads.
 */
@MapKey
annotation class AccountSettingsItemKey(val value: AccountSettingsItem)
