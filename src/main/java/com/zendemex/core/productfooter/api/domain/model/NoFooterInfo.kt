/*
 * Marker footer info for products that have no footer to show.
 */
package com.zendemex.core.productfooter.api.domain.model

data object NoFooterInfo : ProductFooterInfo
