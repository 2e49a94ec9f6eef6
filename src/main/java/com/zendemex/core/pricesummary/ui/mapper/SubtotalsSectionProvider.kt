/*
 * Marker type that separates the subtotals section provider from the other providers.
 */
package com.zendemex.core.pricesummary.ui.mapper

internal interface SubtotalsSectionProvider : SectionProvider
