package com.zendemex.comms.salesforce.configuration

/**
 * The account of the region that serves the country, live or staging by the build; a country no
 * region lists gets the first region's.
 */
class DefaultRegionConfigurationProvider(
    private val isStaging: Boolean,
) : RegionConfigurationProvider {

    override fun getConfiguration(countryCode: String): RegionConfiguration {
        val region = ConfigurationHolder.entries.firstOrNull { countryCode.uppercase() in it.countries }
            ?: ConfigurationHolder.entries.first()
        return if (isStaging) region.staging else region.live
    }
}
