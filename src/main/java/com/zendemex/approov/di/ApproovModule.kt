/*
 * Wires attestation into the singleton graph: IsApproovEnabled resolves to the flag-reading class,
 * and one ApproovClient is built from the application context, that flag check, the secret decoder
 * and the endpoint helper.
 */
package com.zendemex.approov.di

import android.content.Context
import com.zendemex.approov.DefaultApproovClient
import com.zendemex.approov.DefaultIsApproovEnabled
import com.zendemex.approov.api.ApproovClient
import com.zendemex.approov.api.IsApproovEnabled
import com.zendemex.approov.util.ApproovSecretDecoder
import com.zendemex.endpoint.EndpointSelectionHelper
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds the app's Approov client to the bundled SDK wrapper.
 */
@Module
@InstallIn(SingletonComponent::class)
interface ApproovModule {

    @Binds
    fun bindIsApproovEnabled(impl: DefaultIsApproovEnabled): IsApproovEnabled

    companion object {
        @Provides
        @Singleton
        fun provideApproovClient(
            @ApplicationContext context: Context,
            isApproovEnabled: IsApproovEnabled,
            decoder: ApproovSecretDecoder,
            endpointSelectionHelper: EndpointSelectionHelper,
        ): ApproovClient = DefaultApproovClient(context, isApproovEnabled, decoder, endpointSelectionHelper)
    }
}
