/*
 * Draws a full-width box, filled with the given colour, whose height equals the status bar's top
 * inset. This lets the content placed after it begin below the status bar.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.alias.ZestAliasColor

@Composable
internal fun StatusBarSpacer(
    color: Color = ZestAliasColor.pageBackgroundDefault
) {
    var height by remember { mutableStateOf(0.dp) }
    // The height is overwritten with the current status-bar top padding on every composition, so
    // the initial 0.dp is replaced before the Box reads it. The box then follows inset changes,
    // such as the status bar being hidden.
    height = WindowInsets
            .statusBars
            .asPaddingValues()
            .calculateTopPadding()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(color)
    )
}
