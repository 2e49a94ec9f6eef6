package com.zendemex.comms.salesforce.configuration

/** The Marketing Cloud account that serves a country. */
interface RegionConfigurationProvider {
    fun getConfiguration(countryCode: String): RegionConfiguration
}
