package com.zendemex.businessdivision

import com.zendemex.buildconfig.BrandInfo

/**
 * A brand and region, e.g. FACTOR in "US".
 */
data class BusinessDivisionParams(
    val brand: BrandInfo,
    val regionCode: String,
)
