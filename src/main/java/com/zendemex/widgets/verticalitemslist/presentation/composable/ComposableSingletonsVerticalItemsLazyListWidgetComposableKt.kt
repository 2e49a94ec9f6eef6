package com.zendemex.widgets.verticalitemslist.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.design.foundation.ZestSpacing

/**
 * Both lambdas draw the same small_2 spacer and capture no state, so each single instance is
 * reused on every recomposition.
 */
internal object ComposableSingletonsVerticalItemsLazyListWidgetComposableKt {
    /**
     * List item that adds a small vertical gap.
     */
    internal val lambda_1: @Composable (LazyItemScope.() -> Unit) = { Spacer(modifier = Modifier.height(ZestSpacing.small_2)) }
    /**
     * List item that adds a small vertical gap.
     */
    internal val lambda_2: @Composable (LazyItemScope.() -> Unit) = { Spacer(modifier = Modifier.height(ZestSpacing.small_2)) }
}
