/*
 * Binds the reactivation price repository in the singleton graph and creates its API from the
 * app's shared Retrofit.
 */
package com.zendemex.reactivationprice.di

import com.zendemex.reactivationprice.data.DefaultReactivationPriceRepository
import com.zendemex.reactivationprice.data.ReactivationPriceApi
import com.zendemex.reactivationprice.domain.ReactivationPriceRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class ReactivationPriceModule {

    @Binds
    abstract fun bindReactivationPriceRepository(impl: DefaultReactivationPriceRepository): ReactivationPriceRepository

    companion object {
        /**
         * Unscoped: Retrofit creates a new API proxy each time one is injected.
         */
        @Provides
        fun provideReactivationPriceApi(retrofit: Retrofit): ReactivationPriceApi =
            retrofit.create(ReactivationPriceApi::class.java)
    }
}
