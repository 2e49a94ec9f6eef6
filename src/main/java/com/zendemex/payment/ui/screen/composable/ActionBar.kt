/*
 * Wraps the design-system toolbar as a top bar that shows the given title and passes the back
 * handler through unchanged.
 */
package com.zendemex.payment.ui.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestElevation

@Composable
fun ActionBar(
    onBackPressed: () -> Unit,
    toolbarTitle: String
) {
    // The background comes before statusBarsPadding, so the toolbar colour also fills the status
    // bar inset. The semantics step gives accessibility services the title as the description.
    ZestToolbar(
        text = toolbarTitle,
        onBackPressed = onBackPressed,
        modifier = Modifier
            .background(ZestToolbarColors.Presets.primary.backgroundColor)
            .statusBarsPadding()
            .semantics { contentDescription = toolbarTitle }
            .shadow(elevation = ZestElevation.none, clip = true)
    )
}
