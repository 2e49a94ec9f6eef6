/*
 * Lays out any composable children in rows that wrap once the available width runs out, delegating
 * all measuring and placing to the shared FlowMeasurePolicy.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorydrawer.composable

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy

@Composable
fun FlowLayoutStaggeredSubCategoryGrid(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier.wrapContentSize(),
        measurePolicy = flowMeasurePolicy()
    )
}

/**
 * Returns the single shared object, so every grid uses one stateless policy instance.
 */
private fun flowMeasurePolicy(): MeasurePolicy = FlowMeasurePolicy
