/*
 * Supplies one 12.dp corner radius for cards as a Compose Dp constant.
 */
package com.zendemex.design.foundation.component.card

import androidx.compose.ui.unit.dp

// region Tokens
object CardCornerRadius {

    val default = 12.dp
}

// endregion
