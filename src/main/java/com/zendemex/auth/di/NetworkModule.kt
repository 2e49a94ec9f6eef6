package com.zendemex.auth.di

import com.zendemex.auth.AnonymousTokenRefresher
import com.zendemex.auth.AuthForceLogout
import com.zendemex.auth.AuthTrackingHelper
import com.zendemex.auth.BaseAuthProvider
import com.zendemex.auth.ExpiredStrategy
import com.zendemex.auth.ExpiringSoonStrategy
import com.zendemex.auth.LogoutNotifier
import com.zendemex.auth.NewApiAuthenticator
import com.zendemex.auth.TokenRefreshStrategy
import com.zendemex.auth.api.AccessTokenRefresher
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.TrackingDataCollector
import com.zendemex.tracking.provider.ScreenNameProvider
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import javax.inject.Singleton

/**
 * The app's network stack: Retrofit over the authenticated OkHttp client, pointed at the current
 * endpoint's base URL (a setting, see [com.zendemex.endpoint.di.EndpointModule]), plus the auth
 * pieces the client needs.
 */
@Module(includes = [AuthModule::class, OkHttpModule::class])
@InstallIn(SingletonComponent::class)
internal class NetworkModule {

    /**
     * The base URL is read when Retrofit is built; after the endpoint changes the app restarts.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, currentEndpointHelper: CurrentEndpointHelper): Retrofit =
        Retrofit.Builder()
            .baseUrl(currentEndpointHelper.currentSelectedEndpoint.endpointApiV2)
            .client(okHttpClient)
            // Calls run on the IO scheduler, whoever subscribes; callers observe results where they need them.
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(networkJson.asConverterFactory("application/json".toMediaType()))
            .build()

    /**
     * The strategy the refresh interceptor uses: refresh shortly before expiry.
     */
    @Provides
    fun provideTokenRefreshStrategy(expiringSoonStrategy: ExpiringSoonStrategy): TokenRefreshStrategy =
        expiringSoonStrategy

    @Provides
    @Singleton
    fun provideNewApiAuthenticator(
        accessTokenRepository: Lazy<AccessTokenRepository>,
        baseAuthProvider: BaseAuthProvider,
        accessTokenRefresher: AccessTokenRefresher,
        currentEndpointHelper: CurrentEndpointHelper,
        logoutNotifier: LogoutNotifier,
        userSessionState: Lazy<UserSessionState>,
        expiredStrategy: ExpiredStrategy,
    ): NewApiAuthenticator = NewApiAuthenticator(
        accessTokenRepository,
        baseAuthProvider,
        accessTokenRefresher,
        AnonymousTokenRefresher(currentEndpointHelper, accessTokenRepository),
        AuthForceLogout(logoutNotifier, userSessionState),
        expiredStrategy
    )

    @Provides
    fun provideAuthTrackingHelper(
        hfAnalytics: HFAnalytics,
        screenNameProvider: ScreenNameProvider,
        trackingDataCollector: TrackingDataCollector,
    ): AuthTrackingHelper = AuthTrackingHelper(hfAnalytics, screenNameProvider, trackingDataCollector)

    private companion object {
        private val networkJson = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
            coerceInputValues = true
        }
    }
}
