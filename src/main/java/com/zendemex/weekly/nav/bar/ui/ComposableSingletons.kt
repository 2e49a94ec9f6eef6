/*
 * Holds two identical composable lambdas for lazy-list item scopes; each emits a horizontal Spacer
 * of width ZestSpacing.medium_1, adding a fixed gap within the list.
 */
package com.zendemex.weekly.nav.bar.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.design.foundation.ZestSpacing

internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(ZestSpacing.medium_1))
}

internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(ZestSpacing.medium_1))
}
