package com.zendemex.core.pricesummary.ui.mapper

/**
 * Marker type for the disclaimer section provider, adding no members to SectionProvider.
 */
interface DisclaimerSectionProvider : SectionProvider
