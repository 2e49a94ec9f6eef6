package com.zendemex.design.component.card

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.graphics.toArgb
import com.google.android.material.card.MaterialCardView
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation

/**
 * The view-system Zest card for layouts that put child views in a card: the Zest card surface
 * (medium corners, small shadow, neutral background) around whatever the layout holds.
 */
class ZestCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialCardViewStyle,
) : MaterialCardView(context, attrs, defStyleAttr) {

    init {
        val density = resources.displayMetrics.density
        radius = ZestCornerRadius.medium.value * density
        cardElevation = ZestElevation.small.value * density
        setCardBackgroundColor(ZestColor.Functional.neutral100.toArgb())
        strokeWidth = 0
    }
}
