/*
 * Domain data for the cooking footer, carrying the isCourse and isSelected flags.
 */
package com.zendemex.core.productfooter.api.cooking.domain.model

import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo

data class CookingFooterInfo(
    val isCourse: Boolean,
    val isSelected: Boolean
) : ProductFooterInfo
