package com.zendemex.buildconfig

/**
 * Facts about the running build (ids, versions, brand), provided once by the app's build
 * configuration module so that library code does not read the app's generated BuildConfig.
 */
interface BuildConfigProvider {
    val isDebug: Boolean
    val isStrictModeEnabled: Boolean
    val applicationId: String
    val versionCode: Int
    val versionName: String
    val brand: String
    val imageKitUrl: String
    val buildTime: String
    val gitSha: String
    val galteZoVersion: String

    /**
     * Prefix of the User-Agent header, e.g. "Factor_".
     */
    val userAgentBrand: String
    val brandInfo: BrandInfo

    /**
     * True for the production flavour; other flavours may switch the API endpoint.
     */
    fun isProductionBuild(): Boolean

    /**
     * The scheme of the app's own links (deep links, payment redirects), as the manifest registers it.
     */
    fun getApplicationScheme(): String = "zendemex"
}
