/*
 * Holds one shared composable lambda that shows the page loading indicator as a lazy list item.
 */
package com.zendemex.features.pastdeliveries.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsPastDeliveriesScreenKt {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        PageLoading()
    }
}
