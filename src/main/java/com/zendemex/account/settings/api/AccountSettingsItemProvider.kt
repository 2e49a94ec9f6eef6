package com.zendemex.account.settings.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One item of the account settings list (profile header, plan settings, logout, ...), drawn by
 * the item itself.
 */
interface AccountSettingsItemProvider {
    @Composable
    fun ProvideComposable(modifier: Modifier)
}
