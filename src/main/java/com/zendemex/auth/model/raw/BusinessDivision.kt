/*
 * Pairs a brand name with a region code for the registration body. A second constructor takes the
 * build's BrandInfo in place of a plain string.
 */
package com.zendemex.auth.model.raw

import com.google.gson.annotations.SerializedName
import com.zendemex.buildconfig.BrandInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The brand and region an account is registered with.
 */
@Serializable
data class BusinessDivision(
    val brand: String,
    @SerializedName("region_code")
    @SerialName("region_code")
    val regionCode: String,
) {
    /**
     * Keeps only brandName from BrandInfo, so the serialised brand is that plain string.
     */
    constructor(brand: BrandInfo, regionCode: String) : this(brand.brandName, regionCode)
}
