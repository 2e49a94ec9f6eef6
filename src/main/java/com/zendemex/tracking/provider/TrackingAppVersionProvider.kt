package com.zendemex.tracking.provider

/**
 * The app version that tracking reports: [appVersion] the version code, [appName] the version name.
 */
interface TrackingAppVersionProvider {
    val appVersion: String
    val appName: String
}
