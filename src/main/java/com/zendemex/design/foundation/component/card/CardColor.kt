/*
 * Defines card colours as Compose Color constants in packed ARGB hex. They are grouped by card
 * kind (static, navigational, selectable), then by style (elevated, outlined), then by part and
 * state. The values are fixed when the object initialises and are read by plain property access.
 * Many groups repeat the same literal rather than referring to the shared-state tokens at the end.
 */
package com.zendemex.design.foundation.component.card

import androidx.compose.ui.graphics.Color

// region Tokens
object CardColor {

    // ── Foundations ───────────────────────────────────────────────────────────
    val background = Color(0xFFFFFFFF)

    // ── Static ────────────────────────────────────────────────────────────────
    val staticElevatedBackgroundDefault = Color(0xFFFFFFFF)
    /**
     * Outlined backgrounds use 0xFFFDFDF6, while elevated backgrounds use 0xFFFFFFFF. The two
     * styles therefore differ in fill as well as in border.
     */
    val staticOutlinedBackgroundDefault = Color(0xFFFDFDF6)
    val staticOutlinedBorderDefault = Color(0xFFC1C1C1)

    // ── Navigational ──────────────────────────────────────────────────────────
    val navigationalElevatedBackgroundDefault = Color(0xFFFFFFFF)
    /**
     * Hover and disabled equal the elevated default literal, so this style shows no fill change
     * across these states.
     */
    private val navigationalElevatedBackgroundHover = Color(0xFFFFFFFF)
    private val navigationalElevatedBackgroundDisabled = Color(0xFFFFFFFF)
    val navigationalOutlinedBackgroundDefault = Color(0xFFFDFDF6)
    private val navigationalOutlinedBackgroundHover = Color(0xFFFDFDF6)
    private val navigationalOutlinedBackgroundDisabled = Color(0xFFFDFDF6)
    val navigationalOutlinedBorderDefault = Color(0xFFC1C1C1)
    /**
     * Hover sets the outlined border to 0xFF141414, the same literal as borderFocused and
     * selectedBorder. Disabled uses 0xFFE0E0E0.
     */
    private val navigationalOutlinedBorderHover = Color(0xFF141414)
    private val navigationalOutlinedBorderDisabled = Color(0xFFE0E0E0)

    // ── Selectable ────────────────────────────────────────────────────────────
    private val selectableElevatedBackgroundDefault = Color(0xFFF1F1EA)
    private val selectableElevatedBackgroundHover = Color(0xFFE3E3D8)
    /**
     * Selected and selected-hover share 0xFFFBDB69 in both the elevated and outlined selectable
     * styles. Once a card is selected, hover brings no fill change.
     */
    private val selectableElevatedBackgroundSelected = Color(0xFFFBDB69)
    private val selectableElevatedBackgroundSelectedHover = Color(0xFFFBDB69)
    /**
     * Disabled equals the elevated selectable default 0xFFF1F1EA. Only hover and the selected
     * states change this fill.
     */
    private val selectableElevatedBackgroundDisabled = Color(0xFFF1F1EA)
    private val selectableElevatedBorderDefault = Color(0xFFC1C1C1)
    private val selectableElevatedBorderHover = Color(0xFF141414)
    private val selectableElevatedBorderSelected = Color(0xFF141414)
    private val selectableElevatedBorderSelectedHover = Color(0xFF141414)
    private val selectableElevatedBorderDisabled = Color(0xFFE0E0E0)
    private val selectableOutlinedBackgroundDefault = Color(0xFFFDFDF6)
    private val selectableOutlinedBackgroundHover = Color(0xFFFDFDF6)
    private val selectableOutlinedBackgroundSelected = Color(0xFFFBDB69)
    private val selectableOutlinedBackgroundSelectedHover = Color(0xFFFBDB69)
    private val selectableOutlinedBackgroundDisabled = Color(0xFFFDFDF6)
    private val selectableOutlinedBorderDefault = Color(0xFFC1C1C1)
    private val selectableOutlinedBorderHover = Color(0xFF141414)
    private val selectableOutlinedBorderSelected = Color(0xFF141414)
    /**
     * Outlined selected-hover uses 0xFF525252. The elevated selected-hover border stays at
     * 0xFF141414.
     */
    private val selectableOutlinedBorderSelectedHover = Color(0xFF525252)
    private val selectableOutlinedBorderDisabled = Color(0xFFE0E0E0)

    // ── Shared states ─────────────────────────────────────────────────────────
    private val borderFocused = Color(0xFF141414)
    private val outlinedBorderHover = Color(0xFF141414)
    private val outlinedBorderDisabled = Color(0xFFE0E0E0)
    private val outlinedBorderDefault = Color(0xFFC1C1C1)
    private val selectedBorder = Color(0xFF141414)
    private val selectedIcon = Color(0xFF141414)
}

// endregion
