package com.zendemex.androidapp.di.modules

import androidx.annotation.VisibleForTesting
import com.zendemex.androidapp.BuildConfig
import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.tracking.provider.TrackingAppVersionProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

/**
 * Provides useful information about current build
 */
@Module
@InstallIn(SingletonComponent::class)
class BuildConfigurationModule {

    companion object {
        /**
         * Name of the system property that makes the app a debug build of the staging flavour
         * ("true"): developer tools such as the endpoint selection are offered and take effect.
         * Unset, it is the production release build.
         */
        const val DEBUG_BUILD_PROPERTY = "zendemex.build.debug"

        /**
         * Any brand not listed falls back to the same URL as "zendemex".
         */
        @VisibleForTesting
        fun getImageKitUrl(brand: String) = when (brand) {
            "zendemex" -> "cdn-a.example"
            "chefsplate" -> "cdn-b.example"
            "petstable" -> "cdn-c.example"
            "everyplate" -> "cdn-d.example"
            "greenchef" -> "cdn-e.example"
            "goodchop" -> "cdn-f.example"
            "youfoodz" -> "cdn-g.example"
            "factor" -> "cdn-h.example"
            else -> "cdn-a.example"
        }
    }

    @Provides
    @Singleton
    fun provideBuildConfigProvider(): BuildConfigProvider = object : BuildConfigProvider {
        override val isDebug = System.getProperty(DEBUG_BUILD_PROPERTY).toBoolean()
        override val isStrictModeEnabled = BuildConfig.STRICT_MODE
        override val applicationId = "com.factor75.factor75"
        override val versionCode = 44064
        override val versionName = "25.45"
        override val brand = "factor"
        // Derived from brand, so "factor" gives "cdn-h.example". Changing brand also changes this
        // and brandInfo.
        override val imageKitUrl = getImageKitUrl(brand)
        override val buildTime = "20251104151208"
        override val gitSha = "java.io.BufferedReader@4382b1e7"
        val typeFlavor = if (isDebug) "staging" else "production"
        override val galteZoVersion = "25.45.2"
        override val userAgentBrand = "Factor_"
        override val brandInfo: BrandInfo = BrandInfo.fromName(brand)

        // The check ignores case, so "Production" also counts as a production build.
        override fun isProductionBuild(): Boolean = typeFlavor.equals("production", ignoreCase = true)
    }

    /** The brand of this build (what the sheets that differ for ready-to-eat brands inject). */
    @Provides
    fun provideBrandInfo(buildConfigProvider: BuildConfigProvider): BrandInfo = buildConfigProvider.brandInfo

    @Provides
    @Singleton
    fun provideTrackingAppVersionProvider(): TrackingAppVersionProvider = object : TrackingAppVersionProvider {
        // These values are written out here, not read from BuildConfigProvider. appVersion holds
        // the version code and appName the version name.
        override val appVersion: String
            get() = "44064"
        override val appName: String
            get() = "25.45"
    }

    @AppVersionName
    @Provides
    fun provideVersionName(): String = "25.45"

    /**
     * Unscoped, but it reads a singleton provider, so the value stays the same for the whole
     * process.
     */
    @Provides
    @Named("isProductionBuild")
    fun provideIsProductionBuild(buildConfigProvider: BuildConfigProvider): Boolean =
        buildConfigProvider.isProductionBuild()

    /**
     * Fixed here and independent of BuildConfigProvider.isDebug.
     */
    @Provides
    @Named("isDebug")
    fun provideIsDebug(): Boolean = false
}
