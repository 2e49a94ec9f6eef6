/*
 * Bundles one week entry's content, visual style, style description text, locale and optional
 * badge.
 */
package com.zendemex.design.component.weekselector

import java.util.Locale

data class WeekSelectorItem(
    val content: WeekSelectorContentType,
    val style: WeekSelectorStyle,
    val styleContentDescription: String,
    val locale: Locale,
    val badgeIcon: WeekItemBadge?
)
