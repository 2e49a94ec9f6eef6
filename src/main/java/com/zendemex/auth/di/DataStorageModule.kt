/*
 * Builds the singleton session storage: one Gson, one shared-preferences helper on a fixed file,
 * and one publisher object exposed under both publisher interfaces. The access-token repository is
 * assembled by hand from its memory, disk and remote sources and its mappers. The session state
 * reads that repository through a Lazy, so the repository is resolved only on the first
 * isAuthenticated call.
 */
package com.zendemex.auth.di

import android.content.Context
import com.google.gson.Gson
import com.zendemex.auth.AuthenticationExpirationCalculator
import com.zendemex.auth.AuthenticationRawJsonParser
import com.zendemex.auth.AuthenticationValidator
import com.zendemex.auth.DefaultAuthenticationPublisher
import com.zendemex.auth.DefaultUserSessionState
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.auth.api.domain.repository.AuthenticationPublisher
import com.zendemex.auth.api.domain.repository.AuthenticationStatusPublisher
import com.zendemex.auth.repository.DefaultAccessTokenRepository
import com.zendemex.auth.repository.api.AccessTokenApi
import com.zendemex.auth.repository.api.datasource.DiskAccessTokenDatasource
import com.zendemex.auth.repository.api.datasource.MemoryAccessTokenDataSource
import com.zendemex.auth.repository.api.datasource.RemoteAccessTokenDataSource
import com.zendemex.auth.repository.mapper.AuthenticationMapper
import com.zendemex.auth.repository.mapper.AuthenticationRequestMapper
import com.zendemex.auth.repository.mapper.MagicLinkAuthenticationMapper
import com.zendemex.auth.repository.mapper.SocialAuthStatusMapper
import com.zendemex.businessdivision.BusinessDivisionProvider
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.storage.SharedPrefsHelper
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * Where the session lives: the token repository with its memory, disk and remote sources, the
 * app's shared preferences and the session state built on them.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class DataStorageModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * Opened on the file named in the companion; every consumer shares this one helper.
     */
    @Provides
    @Singleton
    fun provideSharedPrefsHelper(@ApplicationContext context: Context, gson: Gson): SharedPrefsHelper =
        SharedPrefsHelper(context, SHARED_PREFS_FILE, gson)

    /**
     * Singleton so both interface bindings below return the same object; two instances would split
     * updates and observers across separate subjects.
     */
    @Provides
    @Singleton
    fun provideAuthenticationPublisher(): DefaultAuthenticationPublisher = DefaultAuthenticationPublisher()

    /**
     * Unscoped, but it only returns the singleton above, so AuthenticationPublisher and
     * AuthenticationStatusPublisher stay one object.
     */
    @Provides
    fun bindAuthenticationPublisher(publisher: DefaultAuthenticationPublisher): AuthenticationPublisher = publisher

    @Provides
    fun bindAuthenticationStatusPublisher(publisher: DefaultAuthenticationPublisher): AuthenticationStatusPublisher =
        publisher

    @Provides
    @Singleton
    fun provideAccessTokenRepository(
        sharedPrefsHelper: SharedPrefsHelper,
        authenticationStatusPublisher: AuthenticationStatusPublisher,
        authenticationPublisher: AuthenticationPublisher,
        accessTokenApi: AccessTokenApi,
        currentEndpointHelper: CurrentEndpointHelper,
        expirationCalculator: AuthenticationExpirationCalculator,
        jsonParser: AuthenticationRawJsonParser,
        authenticationValidator: AuthenticationValidator,
        businessDivisionProvider: BusinessDivisionProvider,
    ): AccessTokenRepository {
        // Created once here so the disk source and the repository work with the same mapper
        // instance.
        val authenticationMapper = AuthenticationMapper(expirationCalculator)
        // The memory source and the other mappers are created inside this call; since the
        // repository is a singleton, each of them exists once per component.
        return DefaultAccessTokenRepository(
            diskDatasource = DiskAccessTokenDatasource(
                sharedPrefsHelper,
                authenticationStatusPublisher,
                authenticationPublisher,
                authenticationMapper
            ),
            memoryDataSource = MemoryAccessTokenDataSource(),
            remoteDatasource = RemoteAccessTokenDataSource(accessTokenApi),
            authenticationRequestMapper = AuthenticationRequestMapper(currentEndpointHelper),
            socialAuthStatusMapper = SocialAuthStatusMapper(),
            authenticationMapper = authenticationMapper,
            magicLinkAuthenticationMapper = MagicLinkAuthenticationMapper(),
            authExpirationCalculator = expirationCalculator,
            sharedPrefsHelper = sharedPrefsHelper,
            jsonParser = jsonParser,
            authenticationValidator = authenticationValidator,
            businessDivisionProvider = businessDivisionProvider
        )
    }

    /**
     * Taking the repository as Lazy means building the session state does not build the repository
     * and its network dependencies; each isAuthenticated call goes through get().
     */
    @Provides
    @Singleton
    fun provideUserSessionState(accessTokenRepository: Lazy<AccessTokenRepository>): UserSessionState =
        DefaultUserSessionState(accessTokenRepository)

    /**
     * Name of the shared-preferences file the helper above opens.
     */
    private companion object {
        private const val SHARED_PREFS_FILE = "zendemex_shared_prefs"
    }
}
