/*
 * Wires the auth stack by hand against a BackendServer loaded from the seed file: a
 * DefaultAccessTokenRepository whose Retrofit API sends through AuthInterceptor, and an OkHttp
 * client that runs RefreshTokenInterceptor before AuthInterceptor. setUp builds everything again
 * for each test, and tearDown stops that test's server. The tests sign in through the repository,
 * shorten the backend's token lifetime and sleep so the stored token lapses. They then call an
 * authenticated path through the outer client.
 */
package com.zendemex.auth

import com.google.gson.Gson
import com.zendemex.auth.api.domain.model.AuthenticationData
import com.zendemex.auth.interceptor.AuthInterceptor
import com.zendemex.auth.interceptor.RefreshTokenInterceptor
import com.zendemex.auth.repository.DefaultAccessTokenRepository
import com.zendemex.auth.repository.api.AccessTokenApi
import com.zendemex.auth.repository.api.datasource.DiskAccessTokenDatasource
import com.zendemex.auth.repository.api.datasource.MemoryAccessTokenDataSource
import com.zendemex.auth.repository.api.datasource.RemoteAccessTokenDataSource
import com.zendemex.auth.repository.mapper.AuthenticationMapper
import com.zendemex.auth.repository.mapper.AuthenticationRequestMapper
import com.zendemex.auth.repository.mapper.MagicLinkAuthenticationMapper
import com.zendemex.auth.repository.mapper.SocialAuthStatusMapper
import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.businessdivision.BusinessDivisionProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.endpoint.DefaultEndpointSelectionRepository
import com.zendemex.endpoint.Endpoint
import com.zendemex.graphql.network.interceptor.performance.DefaultFirebaseHttpMetricWrapper
import com.zendemex.graphql.network.interceptor.performance.GraphQLRequestPerformanceInterceptor
import com.zendemex.storage.SharedPrefsHelper
import com.zendemex.storage.cache.DefaultSystemClockWrapper
import com.zendemex.stubs.backend.BackendServer
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.io.File

/**
 * The session against the backend stand-in: a wrong password is refused, the right one stores the
 * tokens, and an expired token is refreshed by the interceptors before the next authenticated call.
 * The GraphQL client's performance interceptor times each call it sees.
 */
@RunWith(RobolectricTestRunner::class)
class SessionAgainstBackendTest {

    private lateinit var backend: BackendServer
    private lateinit var repository: DefaultAccessTokenRepository
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        // Tries a path relative to the working directory, then one two levels up; first throws
        // NoSuchElementException when neither file exists.
        val seed = listOf("stubs/backend/seed.json", "../../stubs/backend/seed.json").map(::File).first { it.exists() }
        // Started on port 0, so every URL below is taken from backend.baseUrl() and never from a
        // fixed port.
        backend = BackendServer.start(0, seed.toPath())
        val context = RuntimeEnvironment.getApplication()
        // One preferences file backs the endpoint selection, the disk token store and the
        // repository, so tokens written at sign-in are read back from the same place.
        val prefs = SharedPrefsHelper(context, "session_test", Gson())
        val endpoint = Endpoint("Test", backend.baseUrl(), "android-app", "android-app-secret")
        // Both endpoint arguments are the local backend, so the helper resolves to it whichever
        // one it picks.
        val endpointHelper = CurrentEndpointHelper(DefaultEndpointSelectionRepository(prefs, true, endpoint, endpoint))
        val country = Country("US", "en", "en-US")
        // Answers the same US country for the direct lookup, the load and the supported list.
        val countryProvider = object : CountryProvider {
            override fun getCountry() = country
            override fun loadCountry() = Single.just(country)
            override fun getSupportedCountries() = Single.just(listOf(country))
        }
        val buildConfig = object : BuildConfigProvider {
            override val isDebug = true
            override val isStrictModeEnabled = false
            override val applicationId = "com.zendemex.test"
            override val versionCode = 1
            override val versionName = "1.0"
            override val brand = "factor"
            override val imageKitUrl = ""
            override val buildTime = ""
            override val gitSha = ""
            override val galteZoVersion = ""
            override val userAgentBrand = "Factor_"
            override val brandInfo = BrandInfo.FACTOR
            override fun isProductionBuild() = false
        }
        // AuthInterceptor is needed to build the repository's API, yet it reads the repository.
        // This lateinit local breaks that cycle; reading it through the lambda before the
        // assignment below would throw UninitializedPropertyAccessException.
        lateinit var repositoryRef: DefaultAccessTokenRepository
        val authInterceptor = AuthInterceptor({ repositoryRef }, { countryProvider }, endpointHelper, buildConfig)
        // Token API: its own OkHttp client carries only AuthInterceptor, and the JSON converter
        // ignores keys the models lack.
        val api = Retrofit.Builder()
            .baseUrl(backend.baseUrl())
            .client(OkHttpClient.Builder().addInterceptor(authInterceptor).build())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(AccessTokenApi::class.java)
        // The same calculator goes to the mapper and to the repository.
        val calculator = AuthenticationExpirationCalculator()
        val mapper = AuthenticationMapper(calculator)
        val publisher = DefaultAuthenticationPublisher()
        repository = DefaultAccessTokenRepository(
            DiskAccessTokenDatasource(prefs, publisher, publisher, mapper),
            MemoryAccessTokenDataSource(),
            RemoteAccessTokenDataSource(api),
            AuthenticationRequestMapper(endpointHelper),
            SocialAuthStatusMapper(),
            mapper,
            MagicLinkAuthenticationMapper(),
            calculator,
            prefs,
            AuthenticationRawJsonParser(Gson()),
            AuthenticationValidator(),
            BusinessDivisionProvider(buildConfig, countryProvider)
        )
        // Closes the cycle opened above; from here on, the interceptor's lambda resolves to the
        // built repository.
        repositoryRef = repository
        val clock = DefaultSystemClockWrapper()
        // Refresher used by RefreshTokenInterceptor; the expired and expiring-soon strategies read
        // the same system clock.
        val refresher = DefaultAccessTokenRefresher(
            { repository }, BaseAuthProvider(endpointHelper), ExpiredStrategy(clock), ExpiringSoonStrategy(clock)
        )
        // OkHttp runs application interceptors in the order they are added, so
        // RefreshTokenInterceptor sees each request before AuthInterceptor does.
        client = OkHttpClient.Builder()
            .addInterceptor(RefreshTokenInterceptor({ repository }, { DefaultUserSessionState { repository } }, refresher, ExpiringSoonStrategy(clock)))
            .addInterceptor(authInterceptor)
            .build()
    }

    /**
     * setUp starts a new server for every test, so each one is stopped here.
     */
    @After
    fun tearDown() = backend.stop()

    @Test
    fun `a wrong password is refused and stores no session`() {
        // runCatching turns the HttpException thrown by blockingGet into a value. If sign-in
        // succeeded, exceptionOrNull would be null and the cast below would fail the test.
        val error = runCatching {
            repository.getClientAccessToken(AuthenticationData.Email(ANNA, "not-her-password")).blockingGet()
        }.exceptionOrNull()

        assertEquals(401, (error as HttpException).code())
        assertFalse(repository.isCustomerAccessTokenValid())
    }

    @Test
    fun `an expired token is refreshed before the next authenticated call`() {
        // The first token lives one second; the lifetime then goes back to 3600 s so the refreshed
        // token stays valid, and the 1.2 s sleep outlasts the first token.
        backend.setAccessTokenLifetimeSeconds(1)
        repository.getClientAccessToken(AuthenticationData.Email(ANNA, ANNA_PASSWORD)).blockingGet()
        // Kept so that the test can show afterwards that the stored token was replaced.
        val firstToken = repository.getAuthentication()!!.accessToken
        assertTrue(repository.isCustomerAccessTokenValid())
        backend.setAccessTokenLifetimeSeconds(3600)
        Thread.sleep(1_200)

        // Sent through the outer client, so the refresh interceptor handles the lapsed token
        // before the call reaches the backend.
        val response = client.newCall(Request.Builder().url(backend.baseUrl() + "api/customers/me").build()).execute()

        assertEquals(200, response.code)
        // A differing access token shows that the repository now holds a new one, beyond the call
        // merely succeeding.
        assertNotEquals(firstToken, repository.getAuthentication()!!.accessToken)
    }

    @Test
    fun `the performance interceptor stops its metric when the response returns`() {
        // Client with only the performance interceptor and no auth, so a metric is due whatever
        // status the call gets.
        val traced = OkHttpClient.Builder()
            .addInterceptor(GraphQLRequestPerformanceInterceptor(DefaultFirebaseHttpMetricWrapper()))
            .build()

        val response = traced.newCall(Request.Builder().url(backend.baseUrl() + "api/customers/me").build()).execute()

        // Reads Robolectric's captured log for the FirebasePerf tag. It looks for an entry
        // starting with "http GET" that holds this response's own code, whatever that code is.
        assertTrue(ShadowLog.getLogsForTag("FirebasePerf").any { it.msg.startsWith("http GET") && it.msg.contains("code=${response.code}") })
    }

    private companion object {
        /**
         * Seeded credentials the backend accepts; the wrong-password test sends the same email
         * with another password.
         */
        const val ANNA = "anna.schmidt@example.com"
        const val ANNA_PASSWORD = "Meals4Anna!"
    }
}
