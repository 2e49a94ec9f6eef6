/*
 * Marker type for the provider of the summary's top items.
 */
package com.zendemex.core.pricesummary.ui.mapper

internal interface TopItemsSectionProvider : SectionProvider
