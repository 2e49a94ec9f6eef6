/*
 * Binds StorefrontApi in the singleton component by asking the injected Retrofit to create it;
 * with no scope annotation, each injection runs create again.
 */
package com.zendemex.widgetframework.di

import com.zendemex.widgetframework.repository.remote.StorefrontApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object WidgetFrameworkRemoteModule {

    @Provides
    fun providesStorefrontsApi(retrofit: Retrofit): StorefrontApi =
        retrofit.create(StorefrontApi::class.java)
}
