package com.zendemex.features.account.settings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zendemex.account.settings.api.model.AccountSettingsItem

internal object ComposableSingletons {
    object AccountSettingsScreenKt {
        /**
         * Renders a GroupSpacer as a lazy list item.
         */
        val lambda1: @Composable LazyItemScope.() -> Unit = {
            GroupSpacer()
        }
        /**
         * Renders nothing for any item.
         */
        val lambda2: @Composable (AccountSettingsItem) -> Unit = {}
    }
}
