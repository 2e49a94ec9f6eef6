/*
 * Binds the Forter site id and the ProcessOut project id from BuildConfig as @Named Strings for
 * the initializers that inject them.
 */
package com.zendemex.androidapp.di.modules

import com.zendemex.androidapp.BuildConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/**
 * Provides the vendor ids the start-up initializers configure their SDKs with.
 */
@Module
@InstallIn(SingletonComponent::class)
class VendorKeysModule {

    /**
     * This name must match the field qualifier in ForterInitializer exactly.
     */
    @Provides
    @Named("ForterSiteId")
    fun provideForterSiteId(): String = BuildConfig.FORTER_SITE_ID

    /**
     * Injected into ProcessOutInitializer.projectId.
     */
    @Provides
    @Named("ProcessOutProjectId")
    fun provideProcessOutProjectId(): String = BuildConfig.PROCESSOUT_PROJECT_ID
}
