/*
 * Draws the dark toolbar for the impossible-to-miss screens on top of the shared toolbar
 * component. It has a back action and a close icon button on the right, and the caller supplies
 * the handler for each.
 */
package com.zendemex.features.impossibletomiss.shared.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestColor
import com.zendemex.features.deliverycheckin.R

/**
 * Both callbacks default to no-ops. If the caller omits onDismissClicked, the close button is
 * still drawn but tapping it does nothing, and onBackClicked likewise does nothing by default.
 */
@Composable
fun ImpossibleToMissToolbar(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    onBackClicked: () -> Unit = {},
    onDismissClicked: () -> Unit = {}
) {
    ZestToolbar(
        title = title,
        modifier = modifier.semantics {
            // The title also becomes the content description of the node this modifier is applied
            // to, so accessibility services read the title for the toolbar.
            contentDescription = title
        },
        onBackPressed = onBackClicked,
        subtitle = subtitle,
        colors = ZestToolbarColors(
            backgroundColor = ZestColor.Functional.neutral800,
            contentColor = ZestColor.Functional.neutral100,
            subtitleColor = ZestColor.Functional.neutral100
        ),
        rightComposable = {
            ZestIconButton(
                imageRes = R.drawable.ic_close_outline_16,
                colors = ZestButtonColors(
                    backgroundColor = ZestColor.Functional.transparent,
                    contentColor = ZestColor.Functional.neutral100
                ),
                onClick = onDismissClicked
            )
        }
    )
}
