package com.zendemex.core.pricesummary.ui.mapper

/**
 * Marker type for the header section provider, adding no members to SectionProvider.
 */
interface HeaderSectionProvider : SectionProvider
