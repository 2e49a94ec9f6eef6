/*
 * Draws a full-width box in the given color whose height matches the bottom navigation-bar inset,
 * giving the area behind the system bar a matching background.
 */
package com.zendemex.core.food.store.api.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.alias.ZestAliasColor

@Composable
fun BottomSystemSpacer(
    color: Color = ZestAliasColor.elevationLevel2,
) {
    // Starts at 0.dp and survives recompositions through remember.
    val spacerHeight = remember {
        mutableStateOf(0.dp)
    }
    // Reassigned on every recomposition from the current insets, e.g. a 48.dp navigation bar
    // yields a 48.dp box; with no bottom bar the inset and height are 0.dp.
    spacerHeight.value = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(spacerHeight.value)
            .background(color = color)
    )
}
