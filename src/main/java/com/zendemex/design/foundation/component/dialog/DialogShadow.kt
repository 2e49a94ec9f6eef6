/*
 * Defines one dialog ZestShadow with colour 0xFF000000 and every numeric argument zero. This
 * matches the selectable card shadows.
 */
package com.zendemex.design.foundation.component.dialog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zendemex.design.foundation.models.ZestShadow

// region Tokens

object DialogShadow {

    val default = ZestShadow(
                Color(0xFF000000),
                0f,
                Offset(0f, 0f),
                0.dp,
                0.dp,
    )
}

// endregion
