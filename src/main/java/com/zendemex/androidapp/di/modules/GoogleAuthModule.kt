/*
 * Supplies the Google server client IDs for production and staging as named singleton strings.
 * Each is produced by reversing a literal and then decoding it with decodeFromBase64.
 */
package com.zendemex.androidapp.di.modules

import com.zendemex.androidapp.extension.decodeFromBase64
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class GoogleAuthModule {

    /**
     * The decoding runs once, because the result is a singleton.
     */
    @Provides
    @Singleton
    @Named("GoogleServerClientIdProduction")
    fun providesProductionGoogleServerClientId(): String =
        decodeFromBase64("t92YuQnblRnbvNmclNXdlx2Zv92ZuMHcwFmLlNWY2ZHbxsWOwhWMmt2a18GbjRnbndzb4QmM1QXNoBXL4EzM0MTNxAzM5IDO".reversed())

    /**
     * This uses the same literal as the production entry, so both qualifiers currently give equal
     * strings; changing one does not change the other.
     */
    @Provides
    @Singleton
    @Named("GoogleServerClientIdStaging")
    fun providesStagingGoogleServerClientId(): String =
        decodeFromBase64("t92YuQnblRnbvNmclNXdlx2Zv92ZuMHcwFmLlNWY2ZHbxsWOwhWMmt2a18GbjRnbndzb4QmM1QXNoBXL4EzM0MTNxAzM5IDO".reversed())
}
