/*
 * Shows the share icon through RecipeIconButton, with the default modifier and an empty content
 * description, and passes visibility and the click handler through unchanged.
 */
package com.zendemex.features.legacy.features.menu.base.ui.view.recipeiconbutton

import androidx.compose.runtime.Composable
import com.zendemex.features.legacy.R

@Composable
fun ShareIconButton(
    visible: Boolean,
    onClick: () -> Unit
) {
    RecipeIconButton(
        visible = visible,
        iconRes = R.drawable.ic_share_white,
        onClick = onClick
    )
}
