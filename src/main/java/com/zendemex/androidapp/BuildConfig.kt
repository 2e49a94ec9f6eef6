package com.zendemex.androidapp

/**
 * Build-time settings of the app module, the values the Android Gradle plugin would generate
 * for the factor production release build that BuildConfigurationModule describes.
 */
object BuildConfig {
    const val DEBUG: Boolean = false
    const val APPLICATION_ID: String = "com.factor75.factor75"
    const val BUILD_TYPE: String = "release"
    const val FLAVOR: String = "factorProduction"
    const val VERSION_CODE: Int = 44064
    const val VERSION_NAME: String = "25.45"

    /**
     * Whether StrictModeInitializer turns StrictMode on; off for release builds.
     */
    const val STRICT_MODE: Boolean = false

    /**
     * The Forter site this build reports to (placeholder, like the tree's other vendor keys).
     */
    const val FORTER_SITE_ID: String = "FORTER_SITE_ID"

    /**
     * The ProcessOut project this build pays through (placeholder, like the tree's other vendor
     * keys).
     */
    const val PROCESSOUT_PROJECT_ID: String = "PROCESSOUT_PROJECT_ID"
}
