/*
 * Wires the authentication layer into the Hilt singleton graph: Retrofit API interfaces, a
 * token-validity lambda, the two OkHttp interceptors, the token refresher and its two refresh
 * strategies. Both strategies share the TokenRefreshStrategy type, so @Named qualifiers tell them
 * apart when the refresher takes them. The refresher built here is then injected into
 * RefreshTokenInterceptor. The repository, country provider and session state reach the
 * interceptors through dagger.Lazy. As a result they are resolved on first get() rather than while
 * the interceptors are constructed.
 */
package com.zendemex.auth.di

import com.zendemex.auth.BaseAuthProvider
import com.zendemex.auth.DefaultAccessTokenRefresher
import com.zendemex.auth.ExpiredStrategy
import com.zendemex.auth.ExpiringSoonStrategy
import com.zendemex.auth.TokenRefreshStrategy
import com.zendemex.auth.api.AccessTokenRefresher
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.auth.interceptor.AuthInterceptor
import com.zendemex.auth.interceptor.RefreshTokenInterceptor
import com.zendemex.auth.repository.api.AccessTokenApi
import com.zendemex.auth.repository.api.SessionTrackingApi
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.storage.cache.DefaultSystemClockWrapper
import com.zendemex.storage.cache.SystemClockWrapper

import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * Including DataStorageModule brings its bindings into the same component whenever this module is
 * installed.
 */
@Module(includes = [DataStorageModule::class])
@InstallIn(SingletonComponent::class)
internal class AuthModule {

    /**
     * Scoped as a singleton, so Retrofit creates the AccessTokenApi proxy only once for the whole
     * app.
     */
    @Provides
    @Singleton
    fun providesAccessTokenApi(retrofit: Retrofit): AccessTokenApi =
        retrofit.create(AccessTokenApi::class.java)

    /**
     * Unscoped, so each injection calls retrofit.create again and gets a new SessionTrackingApi
     * proxy.
     */
    @Provides
    fun providesSessionApi(retrofit: Retrofit): SessionTrackingApi =
        retrofit.create(SessionTrackingApi::class.java)

    /**
     * The lambda queries the repository on each invocation, so callers see the current validity
     * rather than a value captured at injection time.
     */
    @Provides
    @Singleton
    fun providesUserAuthStatus(accessTokenRepository: AccessTokenRepository):
        () -> Boolean = {
        accessTokenRepository.isCustomerAccessTokenValid()
    }

    /**
     * Lazy wrappers defer building the repository and country provider until the interceptor first
     * asks for them.
     */
    @Provides
    @Singleton
    fun provideAuthInterceptor(
        accessTokenRepository: Lazy<AccessTokenRepository>,
        countryProvider: Lazy<CountryProvider>,
        currentEndpointHelper: CurrentEndpointHelper,
        buildConfigProvider: BuildConfigProvider
    ): AuthInterceptor = AuthInterceptor(
        accessTokenRepository,
        countryProvider,
        currentEndpointHelper,
        buildConfigProvider
    )

    @Provides
    @Singleton
    fun provideRefreshTokenInterceptor(
        accessTokenRepository: Lazy<AccessTokenRepository>,
        userSessionState: Lazy<UserSessionState>,
        accessTokenRefresher: AccessTokenRefresher,
        expiringSoonRefreshStrategy: TokenRefreshStrategy
    ): RefreshTokenInterceptor = RefreshTokenInterceptor(
        accessTokenRepository,
        userSessionState,
        accessTokenRefresher,
        expiringSoonRefreshStrategy
    )

    /**
     * Binds the AccessTokenRefresher that RefreshTokenInterceptor receives, pairing the expired
     * and expiring-soon strategies by their qualifiers.
     */
    @Provides
    @Singleton
    fun provideExpiredAccessTokenRefresher(
        accessTokenRepository: Lazy<AccessTokenRepository>,
        baseAuthProvider: BaseAuthProvider,
        @Named(ExpiredTokenAccessTokenRefreshStrategyName) expiredRefreshStrategy: TokenRefreshStrategy,
        @Named(ExpiringSoonTokenAccessTokenRefreshStrategyName) expiringSoonRefreshStrategy: TokenRefreshStrategy
    ): AccessTokenRefresher = DefaultAccessTokenRefresher(
        accessTokenRepository,
        baseAuthProvider,
        expiredRefreshStrategy,
        expiringSoonRefreshStrategy
    )

    /**
     * One clock wrapper is shared app-wide, so every consumer reads time from the same instance.
     */
    @Provides
    @Singleton
    fun providesSystemClockWrapper(): SystemClockWrapper = DefaultSystemClockWrapper()

    /**
     * Exposes the concrete ExpiredStrategy as a qualified TokenRefreshStrategy, so it can coexist
     * with the other binding of the same type.
     */
    @Provides
    @Named(ExpiredTokenAccessTokenRefreshStrategyName)
    fun provideExpiredStrategy(expiredStrategy: ExpiredStrategy): TokenRefreshStrategy {
        return expiredStrategy
    }

    /**
     * Same pattern as the expired strategy, under the expiring-soon qualifier.
     */
    @Provides
    @Named(ExpiringSoonTokenAccessTokenRefreshStrategyName)
    fun provideExpiringSoonStrategy(expiringSoonStrategy: ExpiringSoonStrategy): TokenRefreshStrategy {
        return expiringSoonStrategy
    }
}
