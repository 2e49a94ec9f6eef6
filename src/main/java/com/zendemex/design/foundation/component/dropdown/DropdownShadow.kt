/*
 * Defines the select button's default shadow: translucent black, offset (0, 3), 8.dp blur and 4.dp
 * spread; ZestShadow decides how the color's alpha and the alpha field combine.
 */
package com.zendemex.design.foundation.component.dropdown

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zendemex.design.foundation.models.ZestShadow

/**
 * Shadow layer recipes for Dropdown component.
 */
internal object DropdownShadow {
    val SelectDefault =
        ZestShadow(
            color = Color(0x26000000),
            alpha = 8f,
            offset = Offset(0f, 3f),
            blurRadius = 8.dp,
            spread = 4.dp,
        )
}
