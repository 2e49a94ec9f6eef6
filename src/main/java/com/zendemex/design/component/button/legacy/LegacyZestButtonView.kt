/*
 * Styles a MaterialButton by rebuilding its tints each time the colour role or the fill type
 * changes. applyLook picks the primary or the error colour, then either fills the background with
 * it or uses it for the text and a 1dp stroke, and the greyed colour replaces it while the button
 * is disabled.
 */
package com.zendemex.design.component.button.legacy

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.compose.ui.graphics.toArgb
import com.google.android.material.button.MaterialButton
import com.zendemex.design.foundation.ZestColor

/**
 * The view-system Zest button. Its [Style] picks the colour (brand or negative) and its [Type]
 * whether that colour fills the button or only outlines it.
 */
class LegacyZestButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr) {

    /** The colour role of the button. */
    enum class Style { PRIMARY, NEGATIVE }

    /** Whether the colour fills the button or outlines it. */
    enum class Type { FILLED, OUTLINED }

    /**
     * Declared above init so both fields are set before init's applyLook reads them.
     */
    private var style: Style = Style.PRIMARY
    private var btnType: Type = Type.FILLED

    init {
        isAllCaps = false
        applyLook()
    }

    fun setStyle(style: Style) {
        this.style = style
        applyLook()
    }

    fun setBtnType(type: Type) {
        this.btnType = type
        applyLook()
    }

    private fun applyLook() {
        val color = when (style) {
            Style.PRIMARY -> ZestColor.Functional.primary600
            Style.NEGATIVE -> ZestColor.Functional.error600
        }.toArgb()
        val disabled = ZestColor.Functional.neutral300.toArgb()
        // The first entry matches a view that is not enabled, and the empty second entry matches
        // any state. Order matters: swapped, the disabled colour would never show.
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
        when (btnType) {
            Type.FILLED -> {
                backgroundTintList = ColorStateList(states, intArrayOf(disabled, color))
                setTextColor(ZestColor.Functional.neutral100.toArgb())
                // Zeroed so that switching from OUTLINED back to FILLED removes the old stroke.
                strokeWidth = 0
            }
            Type.OUTLINED -> {
                backgroundTintList = ColorStateList.valueOf(ZestColor.Functional.transparent.toArgb())
                setTextColor(ColorStateList(states, intArrayOf(disabled, color)))
                strokeColor = ColorStateList(states, intArrayOf(disabled, color))
                // Converted from dp to pixels and truncated: at density 2.75, 1dp gives a 2px
                // stroke.
                strokeWidth = (resources.displayMetrics.density * OUTLINE_DP).toInt()
            }
        }
    }

    private companion object {
        const val OUTLINE_DP = 1
    }
}
