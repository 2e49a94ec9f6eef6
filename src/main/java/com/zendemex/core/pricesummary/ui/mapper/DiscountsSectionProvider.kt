package com.zendemex.core.pricesummary.ui.mapper

/**
 * Marker type for the discounts section provider, adding no members to SectionProvider.
 */
interface DiscountsSectionProvider : SectionProvider
