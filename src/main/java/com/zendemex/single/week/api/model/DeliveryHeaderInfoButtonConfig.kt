/*
 * Describes an info button for the delivery header: its label, a loading flag, an optional test
 * tag, and a color style. ButtonStyle pairs a rendering type with background and content colors,
 * and callers get one from the Outlined or Filled preset rather than building their own.
 */
package com.zendemex.single.week.api.model

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor

data class DeliveryHeaderInfoButtonConfig(
    val text: String,
    val buttonStyle: ButtonStyle,
    val isLoading: Boolean = false,
    val testTag: String = "",
) {
    data class ButtonStyle private constructor(
        val type: ButtonType,
        val backgroundColor: Color,
        val contentColor: Color,
    ) {
        enum class ButtonType {
            Outlined, Filled
        }

        companion object {
            val Outlined: ButtonStyle = ButtonStyle(
                type = ButtonType.Outlined,
                backgroundColor = ZestAliasColor.elevationLevel1,
                contentColor = ZestSharedAliasColor.neutralForegroundDefault,
            )

            /**
             * Filled pairs the solid type with an error-toned background and light content, unlike
             * Outlined's elevated surface and neutral foreground.
             */
            val Filled: ButtonStyle = ButtonStyle(
                type = ButtonType.Filled,
                backgroundColor = ZestColor.Functional.error600,
                contentColor = ZestColor.Functional.neutral100,
            )
        }
    }
}
