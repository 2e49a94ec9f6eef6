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
    public val itemBackgroundUnselected: Color = Color(0xFFFDFDF6)

    /** Fully transparent divider. */
    public val itemBackgroundDivider: Color = Color(0x00FFFFFF)

    // ─── Past weeks · Past deliveries ──────────────────────────────────────

    /** Past-deliveries selected surface. */
    public val itemPastPastDeliveriesBackgroundSelected: Color = Color(0xFFFBDB69)

    /** Past-deliveries hover surface. */
    private val itemPastPastDeliveriesBackgroundHover: Color = Color(0xFFFBDB69)

    /** Past-deliveries pressed surface. */
    public val itemPastPastDeliveriesBackgroundPressed: Color = Color(0xFFFBDB69)

    /**
     * Opaque (alpha 0xFF); same value as itemFutureActiveForeground.
     */
    public val itemPastPastDeliveriesForeground: Color = Color(0xFF141414)

    /**
     * Alpha byte 0x00 makes this bottom border invisible; every BorderBottom value here matches
     * itemBackgroundDivider.
     */
    public val itemPastPastDeliveriesBorderBottom: Color = Color(0x00FFFFFF)

    // ─── Past weeks · Active ───────────────────────────────────────────────

    /** Past-active selected surface. */
    public val itemPastActiveBackgroundSelected: Color = Color(0xFFF1F1EA)

    /** Past-active hover surface. */
    private val itemPastActiveBackgroundHover: Color = Color(0xFFF1F1EA)

    /** Past-active pressed surface. */
    public val itemPastActiveBackgroundPressed: Color = Color(0xFFE3E3D8)

    /**
     * Opaque foreground; itemPastSkippedForeground uses the same value.
     */
    public val itemPastActiveForeground: Color = Color(0xFF242424)

    public val itemPastActiveBorderBottom: Color = Color(0x00FFFFFF)

    // ─── Past weeks · Skipped (with crossout) ──────────────────────────────

    public val itemPastSkippedBackgroundSelected: Color = Color(0xFFF1F1EA)

    /**
     * Equals the selected surface, so hover would show no change from selected.
     */
    private val itemPastSkippedBackgroundHover: Color = Color(0xFFF1F1EA)

    /**
     * Each RGB channel sits below the selected surface's (E3 < F1), so pressing darkens the item.
     */
    public val itemPastSkippedBackgroundPressed: Color = Color(0xFFE3E3D8)

    public val itemPastSkippedForeground: Color = Color(0xFF242424)

    /**
     * The visible stroke on skipped items comes from itemPastSkippedCrossoutBorder, not this
     * transparent border.
     */
    public val itemPastSkippedBorderBottom: Color = Color(0x00FFFFFF)

    /** Crossed-out slash color on past-skipped items. */
    public val itemPastSkippedCrossoutBorder: Color = Color(0xFF454545)

    // ─── Future weeks · Future Shifts ──────────────────────────────────────

    public val itemFutureShiftsBackgroundSelected: Color = Color(0xFFFFECD3)

    private val itemFutureShiftsBackgroundHover: Color = Color(0xFFFFECD3)

    /**
     * Pressed surface reuses the itemFutureShiftsIconUnselected value.
     */
    public val itemFutureShiftsBackgroundPressed: Color = Color(0xFFFFDBAC)

    /**
     * Same value as itemFutureShiftsIconSelected, so the selected icon matches the text.
     */
    public val itemFutureShiftsForeground: Color = Color(0xFFA43700)

    public val itemFutureShiftsBorderBottom: Color = Color(0x00FFFFFF)

    /** "Shift" icon color when unselected. */
    public val itemFutureShiftsIconUnselected: Color = Color(0xFFFFDBAC)

    /** "Shift" icon color when selected. */
    public val itemFutureShiftsIconSelected: Color = Color(0xFFA43700)

    // ─── Future weeks · Active ─────────────────────────────────────────────

    public val itemFutureActiveBackgroundSelected: Color = Color(0xFFFBDB69)

    private val itemFutureActiveBackgroundHover: Color = Color(0xFFFBDB69)

    /**
     * As with past deliveries, pressed equals selected, so pressing an active item shows no visual
     * change.
     */
    public val itemFutureActiveBackgroundPressed: Color = Color(0xFFFBDB69)

    public val itemFutureActiveForeground: Color = Color(0xFF141414)

    public val itemFutureActiveBorderBottom: Color = Color(0x00FFFFFF)

    /** "Active" icon color when unselected. */
    public val itemFutureActiveIconUnselected: Color = Color(0x66141414)

    /** "Active" icon color when selected. */
    public val itemFutureActiveIconSelected: Color = Color(0xFF141414)

    // ─── Future weeks · Skipped (with crossout) ────────────────────────────

    public val itemFutureSkippedBackgroundSelected: Color = Color(0xFFFFEAE9)

    private val itemFutureSkippedBackgroundHover: Color = Color(0xFFFFEAE9)

    /**
     * Pressed surface reuses the itemFutureSkippedIconUnselected value.
     */
    public val itemFutureSkippedBackgroundPressed: Color = Color(0xFFFFCCCA)

    /**
     * Shared by itemFutureSkippedIconSelected and itemFutureSkippedCrossoutBorder.
     */
    public val itemFutureSkippedForeground: Color = Color(0xFFB30000)

    public val itemFutureSkippedBorderBottom: Color = Color(0x00FFFFFF)

    /** "Skipped" icon color when unselected. */
    public val itemFutureSkippedIconUnselected: Color = Color(0xFFFFCCCA)

    /** "Skipped" icon color when selected. */
    public val itemFutureSkippedIconSelected: Color = Color(0xFFB30000)

    /** Crossed-out slash color on future-skipped items. */
    public val itemFutureSkippedCrossoutBorder: Color = Color(0xFFB30000)
}
