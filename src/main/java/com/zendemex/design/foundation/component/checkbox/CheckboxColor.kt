/*
 * Defines checkbox colours as ARGB Compose Color constants. They cover the selected fill and icon,
 * the unselected fill, the border and the label, each split by interaction state.
 */
package com.zendemex.design.foundation.component.checkbox

import androidx.compose.ui.graphics.Color

// region Tokens

object CheckboxColor {
    // ── Selected ──────────────────────────────────────────────────────────────
    val selectedBackgroundDefault = Color(0xFF141414)
    private val selectedBackgroundHover = Color(0xFFD2D2D2)
    private val selectedBackgroundPressed = Color(0xFF525252)
    /**
     * Keeps the default's 0x141414 colour channels and lowers only the alpha byte, from 0xFF to
     * 0x66.
     */
    val selectedBackgroundDisabled = Color(0x66141414)

    val selectedIcon = Color(0xFFFFFFFF)

    // ── Unselected ──────────────────────────────────────────────────────────
    private val unselectedBackgroundDefault = Color(0xFFFDFDF6)
    private val unselectedBackgroundHover = Color(0xFFF1F1EA)
    private val unselectedBackgroundPressed = Color(0xFFE3E3D8)
    /**
     * Focused and disabled equal the unselected default 0xFFFDFDF6. Only hover and pressed change
     * this fill.
     */
    private val unselectedBackgroundFocused = Color(0xFFFDFDF6)
    private val unselectedBackgroundDisabled = Color(0xFFFDFDF6)

    val borderDefault = Color(0xFF141414)
    private val borderHover = Color(0xFF141414)
    private val borderPressed = Color(0xFF525252)
    private val borderFocused = Color(0xFF141414)
    /**
     * Same 40%-alpha colour as selectedBackgroundDisabled.
     */
    private val borderDisabled = Color(0x66141414)

    private val labelDefault = Color(0xFF242424)
    private val labelDisabled = Color(0xFFC1C1C1)
}

// endregion
