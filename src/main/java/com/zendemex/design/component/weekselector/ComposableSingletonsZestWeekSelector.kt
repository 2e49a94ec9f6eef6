/*
 * Holds one shared composable lambda that draws nothing when invoked.
 */
package com.zendemex.design.component.weekselector

import androidx.compose.runtime.Composable

internal object ComposableSingletonsZestWeekSelector {
    @JvmField
    val emptyContent: @Composable () -> Unit = {}
}
