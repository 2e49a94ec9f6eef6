package com.zendemex.design.component.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.Dp
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonState

/**
 * One button of a dialog's footer. A null [color] keeps the colours of the button's kind
 * (primary for the positive button, secondary for the negative one).
 */
data class DialogButton(
    val text: String,
    val color: ZestButtonColors? = null,
    val cornerRadius: Dp = ZestButtonDefaults.cornerRadius,
    val borderStroke: BorderStroke? = null,
    val state: ZestButtonState = ZestButtonState.Enabled,
)
