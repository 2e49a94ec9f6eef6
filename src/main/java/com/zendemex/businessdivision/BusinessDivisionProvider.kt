package com.zendemex.businessdivision

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.country.api.CountryProvider
import javax.inject.Inject

/**
 * The business division the app runs for: its brand and the current country's region code.
 */
class BusinessDivisionProvider @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider,
    private val countryProvider: CountryProvider,
) {
    fun get(): BusinessDivisionParams =
        BusinessDivisionParams(buildConfigProvider.brandInfo, countryProvider.country.code)
}
