package com.zendemex.comms.salesforce.configuration

/**
 * The Marketing Cloud accounts of the app's regions, live and staging, and the countries each
 * serves. The stand-in SDK (stubs/salesforce) has no accounts: the values are empty (an empty value decodes
 * to an empty one).
 */
enum class ConfigurationHolder(
    val countries: Set<String>,
    val live: RegionConfiguration,
    val staging: RegionConfiguration,
) {
    NORTH_AMERICA(
        countries = setOf("US", "CA"),
        live = RegionConfiguration(appId = "", token = "", url = ""),
        staging = RegionConfiguration(appId = "", token = "", url = ""),
    ),
    EUROPE(
        countries = setOf("GB", "DE"),
        live = RegionConfiguration(appId = "", token = "", url = ""),
        staging = RegionConfiguration(appId = "", token = "", url = ""),
    ),
}
