package com.zendemex.design.foundation.component.card

import androidx.compose.ui.graphics.Color

// region Tokens
object CardColor {

    // ── Foundations ───────────────────────────────────────────────────────────
    val Background = Color(0xFFFFFFFF)

    // ── Static ────────────────────────────────────────────────────────────────
    val StaticElevatedBackgroundDefault = Color(0xFFFFFFFF)
    /**
     * Outlined cards use an off-white fill, distinct from the pure white of elevated cards.
     */
    val StaticOutlinedBackgroundDefault = Color(0xFFFDFDF6)
    val StaticOutlinedBorderDefault = Color(0xFFC1C1C1)

    // ── Navigational ──────────────────────────────────────────────────────────
    val NavigationalElevatedBackgroundDefault = Color(0xFFFFFFFF)
    /**
     * Hover and disabled repeat the default white, so the background alone never distinguishes
     * these states.
     */
    private val NavigationalElevatedBackgroundHover = Color(0xFFFFFFFF)
    private val NavigationalElevatedBackgroundDisabled = Color(0xFFFFFFFF)
    val NavigationalOutlinedBackgroundDefault = Color(0xFFFDFDF6)
    private val NavigationalOutlinedBackgroundHover = Color(0xFFFDFDF6)
    private val NavigationalOutlinedBackgroundDisabled = Color(0xFFFDFDF6)
    val NavigationalOutlinedBorderDefault = Color(0xFFC1C1C1)
    /**
     * Hover darkens the border from light grey to near-black; disabled lightens it.
     */
    private val NavigationalOutlinedBorderHover = Color(0xFF141414)
    private val NavigationalOutlinedBorderDisabled = Color(0xFFE0E0E0)

    // ── Selectable ────────────────────────────────────────────────────────────
    private val SelectableElevatedBackgroundDefault = Color(0xFFF1F1EA)
    private val SelectableElevatedBackgroundHover = Color(0xFFE3E3D8)
    /**
     * Selected and selected-hover share one fill, and the elevated borders match too, so hover
     * leaves a selected elevated card unchanged.
     */
    private val SelectableElevatedBackgroundSelected = Color(0xFFFBDB69)
    private val SelectableElevatedBackgroundSelectedHover = Color(0xFFFBDB69)
    private val SelectableElevatedBackgroundDisabled = Color(0xFFF1F1EA)
    private val SelectableElevatedBorderDefault = Color(0xFFC1C1C1)
    private val SelectableElevatedBorderHover = Color(0xFF141414)
    private val SelectableElevatedBorderSelected = Color(0xFF141414)
    private val SelectableElevatedBorderSelectedHover = Color(0xFF141414)
    private val SelectableElevatedBorderDisabled = Color(0xFFE0E0E0)
    private val SelectableOutlinedBackgroundDefault = Color(0xFFFDFDF6)
    private val SelectableOutlinedBackgroundHover = Color(0xFFFDFDF6)
    private val SelectableOutlinedBackgroundSelected = Color(0xFFFBDB69)
    private val SelectableOutlinedBackgroundSelectedHover = Color(0xFFFBDB69)
    private val SelectableOutlinedBackgroundDisabled = Color(0xFFFDFDF6)
    private val SelectableOutlinedBorderDefault = Color(0xFFC1C1C1)
    private val SelectableOutlinedBorderHover = Color(0xFF141414)
    private val SelectableOutlinedBorderSelected = Color(0xFF141414)
    /**
     * Unlike the elevated variant, selected-hover lightens the outlined border to 0xFF525252.
     */
    private val SelectableOutlinedBorderSelectedHover = Color(0xFF525252)
    private val SelectableOutlinedBorderDisabled = Color(0xFFE0E0E0)

    // ── Shared states ─────────────────────────────────────────────────────────
    private val BorderFocused = Color(0xFF141414)
    private val OutlinedBorderHover = Color(0xFF141414)
    private val OutlinedBorderDisabled = Color(0xFFE0E0E0)
    private val OutlinedBorderDefault = Color(0xFFC1C1C1)
    private val SelectedBorder = Color(0xFF141414)
    private val SelectedIcon = Color(0xFF141414)
}

// endregion
