/*
 * Supplies one 12.dp dialog corner radius, equal to CardCornerRadius.default.
 */
package com.zendemex.design.foundation.component.dialog

import androidx.compose.ui.unit.dp

// region Tokens

object DialogCornerRadius {

    val default = 12.dp
}

// endregion
