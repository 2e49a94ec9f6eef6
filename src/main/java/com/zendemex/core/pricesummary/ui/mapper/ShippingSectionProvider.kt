/*
 * Marker type so the shipping section provider can be injected separately.
 */
package com.zendemex.core.pricesummary.ui.mapper

internal interface ShippingSectionProvider : SectionProvider
