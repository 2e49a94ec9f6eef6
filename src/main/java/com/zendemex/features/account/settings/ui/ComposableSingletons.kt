/*
 * Holds composable lambdas as single shared instances: one draws the spacer between groups in a
 * lazy list, and the other draws nothing for an item.
 */
package com.zendemex.features.account.settings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zendemex.account.settings.api.model.AccountSettingsItem

internal object ComposableSingletons {
    object AccountSettingsScreenKt {
        val groupSpacerItem: @Composable LazyItemScope.() -> Unit = {
            GroupSpacer()
        }
        val emptyItemContent: @Composable (AccountSettingsItem) -> Unit = {}
    }
}
