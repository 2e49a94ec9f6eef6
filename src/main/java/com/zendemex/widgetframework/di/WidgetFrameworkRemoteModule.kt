package com.zendemex.widgetframework.di

import com.zendemex.widgetframework.repository.remote.StorefrontApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
internal object WidgetFrameworkRemoteModule {

    /**
     * Each injection creates a new StorefrontApi from the injected Retrofit.
     */
    @Provides
    fun providesStorefrontsApi(retrofit: Retrofit): StorefrontApi =
        retrofit.create(StorefrontApi::class.java)
}
