/*
 * Builds the OkHttpClient used for authenticated calls. The token, compression and retry
 * interceptors are contributed to a Dagger set multibinding. Every interceptor from that set is
 * then installed, together with an authenticator, 20-second timeouts and a disk cache in the app's
 * cache directory.
 */
package com.zendemex.auth.di

import android.content.Context

import com.zendemex.auth.NewApiAuthenticator
import com.zendemex.auth.interceptor.AuthInterceptor
import com.zendemex.auth.interceptor.RefreshTokenInterceptor
import com.zendemex.auth.interceptor.RetryInterceptor

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.brotli.BrotliInterceptor

@Module
@InstallIn(SingletonComponent::class)
internal class OkHttpModule {

    private companion object {
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
         */
        private const val CACHE_SIZE_IN_BYTE: Long = 10 * 1024 * 1024
        /**
         * Seconds, applied to both read and connect timeouts.
         */
        private const val TIME_OUT = 20L
    }

    /**
     * ElementsIntoSet adds all four interceptors to the shared Set<Interceptor> in one
     * contribution.
     */
    @Provides
    @ElementsIntoSet
    @Singleton
    fun provideInterceptors(
        authInterceptor: AuthInterceptor,
        refreshTokenInterceptor: RefreshTokenInterceptor
    ): Set<Interceptor> =
        setOf(
            refreshTokenInterceptor,
            authInterceptor,
            BrotliInterceptor,
            RetryInterceptor()
        )

    /**
     * Unscoped, so each injection builds a new client with its own Cache over the same directory.
     */
    @Provides
    fun providesAuthenticatedOkHttpClient(
        context: Context,
        newApiAuthenticator: NewApiAuthenticator,
        interceptors: Set<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient {
        // OkHttp calls the authenticator when a response comes back 401.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .authenticator(newApiAuthenticator)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        // Each entry is added as an application interceptor, following the iteration order of the
        // injected set.
        interceptors.forEach { okHttpClientBuilder.addInterceptor(it) }
        val cacheDir = context.cacheDir

        return okHttpClientBuilder
            .cache(Cache(cacheDir, CACHE_SIZE_IN_BYTE))
            .build()
    }
}
