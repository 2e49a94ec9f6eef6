/*
 * Supplies two named singleton strings for Google Analytics: the tracking ID and the value bound
 * as the event brand parameter.
 */
package com.zendemex.androidapp.di.modules

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class GoogleAnalyticsModule {
    @Provides
    @Singleton
    @Named("GoogleAnalyticsTrackingId")
    fun providesGoogleAnalyticsTrackingId(): String = "UA-00000000-0"

    /**
     * Injected wherever the "GAEventBrandParam" qualifier is requested; unqualified String
     * injections do not receive it.
     */
    @Provides
    @Singleton
    @Named("GAEventBrandParam")
    fun providesGAEventBrandParam(): String = "Factor75"
}
