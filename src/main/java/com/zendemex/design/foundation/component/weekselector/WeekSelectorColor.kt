package com.zendemex.design.foundation.component.weekselector

import androidx.compose.ui.graphics.Color

/**
 * Colors used by KDS week-selector components.
 *
 * The hover variants are kept private and have no accessor.
 */
public object WeekSelectorColor {
    // ─── Foundation ────────────────────────────────────────────────────────

    /** Surface of an unselected item. */
    public val ItemBackgroundUnselected: Color = Color(0xFFFDFDF6)

    /** Fully transparent divider. */
    public val ItemBackgroundDivider: Color = Color(0x00FFFFFF)

    // ─── Past weeks · Past deliveries ──────────────────────────────────────

    /** Past-deliveries selected surface. */
    public val ItemPastPastDeliveriesBackgroundSelected: Color = Color(0xFFFBDB69)

    /** Past-deliveries hover surface. */
    private val ItemPastPastDeliveriesBackgroundHover: Color = Color(0xFFFBDB69)

    /** Past-deliveries pressed surface. */
    public val ItemPastPastDeliveriesBackgroundPressed: Color = Color(0xFFFBDB69)

    /**
     * Opaque (alpha 0xFF); same value as ItemFutureActiveForeground.
     */
    public val ItemPastPastDeliveriesForeground: Color = Color(0xFF141414)

    /**
     * Alpha byte 0x00 makes this bottom border invisible; every BorderBottom value here matches
     * ItemBackgroundDivider.
     */
    public val ItemPastPastDeliveriesBorderBottom: Color = Color(0x00FFFFFF)

    // ─── Past weeks · Active ───────────────────────────────────────────────

    /** Past-active selected surface. */
    public val ItemPastActiveBackgroundSelected: Color = Color(0xFFF1F1EA)

    /** Past-active hover surface. */
    private val ItemPastActiveBackgroundHover: Color = Color(0xFFF1F1EA)

    /** Past-active pressed surface. */
    public val ItemPastActiveBackgroundPressed: Color = Color(0xFFE3E3D8)

    /**
     * Opaque foreground; ItemPastSkippedForeground uses the same value.
     */
    public val ItemPastActiveForeground: Color = Color(0xFF242424)

    public val ItemPastActiveBorderBottom: Color = Color(0x00FFFFFF)

    // ─── Past weeks · Skipped (with crossout) ──────────────────────────────

    public val ItemPastSkippedBackgroundSelected: Color = Color(0xFFF1F1EA)

    /**
     * Equals the selected surface, so hover would show no change from selected.
     */
    private val ItemPastSkippedBackgroundHover: Color = Color(0xFFF1F1EA)

    /**
     * Each RGB channel sits below the selected surface's (E3 < F1), so pressing darkens the item.
     */
    public val ItemPastSkippedBackgroundPressed: Color = Color(0xFFE3E3D8)

    public val ItemPastSkippedForeground: Color = Color(0xFF242424)

    /**
     * The visible stroke on skipped items comes from ItemPastSkippedCrossoutBorder, not this
     * transparent border.
     */
    public val ItemPastSkippedBorderBottom: Color = Color(0x00FFFFFF)

    /** Crossed-out slash color on past-skipped items. */
    public val ItemPastSkippedCrossoutBorder: Color = Color(0xFF454545)

    // ─── Future weeks · Future Shifts ──────────────────────────────────────

    public val ItemFutureShiftsBackgroundSelected: Color = Color(0xFFFFECD3)

    private val ItemFutureShiftsBackgroundHover: Color = Color(0xFFFFECD3)

    /**
     * Pressed surface reuses the ItemFutureShiftsIconUnselected value.
     */
    public val ItemFutureShiftsBackgroundPressed: Color = Color(0xFFFFDBAC)

    /**
     * Same value as ItemFutureShiftsIconSelected, so the selected icon matches the text.
     */
    public val ItemFutureShiftsForeground: Color = Color(0xFFA43700)

    public val ItemFutureShiftsBorderBottom: Color = Color(0x00FFFFFF)

    /** "Shift" icon color when unselected. */
    public val ItemFutureShiftsIconUnselected: Color = Color(0xFFFFDBAC)

    /** "Shift" icon color when selected. */
    public val ItemFutureShiftsIconSelected: Color = Color(0xFFA43700)

    // ─── Future weeks · Active ─────────────────────────────────────────────

    public val ItemFutureActiveBackgroundSelected: Color = Color(0xFFFBDB69)

    private val ItemFutureActiveBackgroundHover: Color = Color(0xFFFBDB69)

    /**
     * As with past deliveries, pressed equals selected, so pressing an active item shows no visual
     * change.
     */
    public val ItemFutureActiveBackgroundPressed: Color = Color(0xFFFBDB69)

    public val ItemFutureActiveForeground: Color = Color(0xFF141414)

    public val ItemFutureActiveBorderBottom: Color = Color(0x00FFFFFF)

    /** "Active" icon color when unselected. */
    public val ItemFutureActiveIconUnselected: Color = Color(0x66141414)

    /** "Active" icon color when selected. */
    public val ItemFutureActiveIconSelected: Color = Color(0xFF141414)

    // ─── Future weeks · Skipped (with crossout) ────────────────────────────

    public val ItemFutureSkippedBackgroundSelected: Color = Color(0xFFFFEAE9)

    private val ItemFutureSkippedBackgroundHover: Color = Color(0xFFFFEAE9)

    /**
     * Pressed surface reuses the ItemFutureSkippedIconUnselected value.
     */
    public val ItemFutureSkippedBackgroundPressed: Color = Color(0xFFFFCCCA)

    /**
     * Shared by ItemFutureSkippedIconSelected and ItemFutureSkippedCrossoutBorder.
     */
    public val ItemFutureSkippedForeground: Color = Color(0xFFB30000)

    public val ItemFutureSkippedBorderBottom: Color = Color(0x00FFFFFF)

    /** "Skipped" icon color when unselected. */
    public val ItemFutureSkippedIconUnselected: Color = Color(0xFFFFCCCA)

    /** "Skipped" icon color when selected. */
    public val ItemFutureSkippedIconSelected: Color = Color(0xFFB30000)

    /** Crossed-out slash color on future-skipped items. */
    public val ItemFutureSkippedCrossoutBorder: Color = Color(0xFFB30000)
}
