package com.zendemex.comms.salesforce.configuration

/**
 * The Marketing Cloud account of a region: the application, its access token and its server, as
 * the app keeps them.
 */
data class RegionConfiguration(
    val appId: String,
    val token: String,
    val url: String,
)
