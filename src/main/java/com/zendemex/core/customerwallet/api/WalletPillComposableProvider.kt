/*
 * Declares a Compose entry point that draws a wallet pill for a given week, subscription and
 * calling screen.
 */
package com.zendemex.core.customerwallet.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.core.customerwallet.api.domain.model.WalletPillSource

interface WalletPillComposableProvider {
    @Composable
    fun ProvideComposable(modifier: Modifier, weekId: String, subscriptionId: String, source: WalletPillSource)
}
