/*
 * Holds footer data for a box-details product card; the add-on and post-cut-off flags default to
 * false, so callers may omit them.
 */
package com.zendemex.core.productfooter.api.boxdetails.domain.model

import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo

data class BoxDetailsFooterInfo(
    val quantity: Int,
    val serving: Int,
    val preselectedQuantity: Int,
    val isSkippedStoredEnabled: Boolean,
    val isAddOn: Boolean = false,
    val isPostCutOff: Boolean = false,
) : ProductFooterInfo
