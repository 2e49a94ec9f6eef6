package com.zendemex.design.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The outlined Zest button: [ZestButton] in the [ZestButtonDefaults.ColorPresets.primaryOutlined]
 * colours unless [colors] says otherwise.
 */
@Composable
fun ZestOutlinedButton(
    text: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.primaryOutlined,
    state: ZestButtonState = ZestButtonState.Enabled,
) = ZestButton(text, onClick, modifier, colors = colors, state = state)
