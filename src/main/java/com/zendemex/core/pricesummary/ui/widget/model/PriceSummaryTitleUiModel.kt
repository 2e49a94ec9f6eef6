/*
 * Pairs a title string with a style that supplies both the text color and the text style from the
 * design system. Like other summary items, its key is a constant.
 */
package com.zendemex.core.pricesummary.ui.widget.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle

public data class PriceSummaryTitleUiModel(
    public val title: String,
    public val style: Style,
) : PriceSummaryItemUiModel {
    override val key: String = "price-summary-title"

    /**
     * Sealed, so each new variant must give both a color and a text style.
     */
    public sealed interface Style {
        public val textColor: Color
        public val textStyle: TextStyle

        public data object Default : Style {
            override val textColor: Color = ZestColor.Functional.neutral800
            override val textStyle: TextStyle = ZestTextStyle.headlineMedium
        }
    }
}
