package com.zendemex.design.foundation.component.checkbox

import androidx.compose.ui.graphics.Color

// region Tokens

object CheckboxColor {
    // ── Selected ──────────────────────────────────────────────────────────────
    val SelectedBackgroundDefault = Color(0xFF141414)
    private val SelectedBackgroundHover = Color(0xFFD2D2D2)
    private val SelectedBackgroundPressed = Color(0xFF525252)
    /**
     * The default colour at alpha 0x66, about 40%, rather than a separate grey.
     */
    val SelectedBackgroundDisabled = Color(0x66141414)

    /**
     * White checkmark against the near-black selected fill.
     */
    val SelectedIcon = Color(0xFFFFFFFF)

    // ── Unselected ──────────────────────────────────────────────────────────
    private val UnselectedBackgroundDefault = Color(0xFFFDFDF6)
    private val UnselectedBackgroundHover = Color(0xFFF1F1EA)
    private val UnselectedBackgroundPressed = Color(0xFFE3E3D8)
    private val UnselectedBackgroundFocused = Color(0xFFFDFDF6)
    private val UnselectedBackgroundDisabled = Color(0xFFFDFDF6)

    val BorderDefault = Color(0xFF141414)
    private val BorderHover = Color(0xFF141414)
    private val BorderPressed = Color(0xFF525252)
    private val BorderFocused = Color(0xFF141414)
    /**
     * Same 40%-alpha colour as SelectedBackgroundDisabled.
     */
    private val BorderDisabled = Color(0x66141414)

    private val LabelDefault = Color(0xFF242424)
    /**
     * Opaque grey, unlike the translucent disabled box and border.
     */
    private val LabelDisabled = Color(0xFFC1C1C1)
}

// endregion
