/*
 * Manages the stored authentication and every remote auth call, keeping a memory copy, a disk copy
 * and a few shared-preference log entries in step. Reads go through getAuthentication, which
 * checks memory first and falls back to disk. Successful remote logins, registrations, magic
 * links, refreshes and parsed JSON all go through saveAuthentication, which writes both copies
 * under the same lock that reads and clear take. Token refresh also keeps a counter and
 * timestamps, which are used only for log messages. Failed checks on blank tokens, repeated
 * refreshes or invalid data are logged, never thrown, so the calls still go ahead.
 */
package com.zendemex.auth.repository

import com.zendemex.auth.AuthenticationExpirationCalculator
import com.zendemex.auth.AuthenticationRawJsonParser
import com.zendemex.auth.AuthenticationValidator
import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.auth.api.domain.model.AuthenticationData
import com.zendemex.auth.api.domain.model.MagicLinkAuthentication
import com.zendemex.auth.api.domain.model.SocialAuthStatus
import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.auth.exception.EmptyRefreshTokenException
import com.zendemex.auth.exception.InvalidRemoteAuthException
import com.zendemex.auth.exception.MultipleRefreshException
import com.zendemex.auth.model.raw.AuthenticationRaw
import com.zendemex.auth.model.raw.AuthenticationRequestRaw
import com.zendemex.auth.model.raw.BusinessDivision as BusinessDivisionRaw
import com.zendemex.auth.model.raw.RegisterRequest
import com.zendemex.auth.repository.api.datasource.DiskAccessTokenDatasource
import com.zendemex.auth.repository.api.datasource.MemoryAccessTokenDataSource
import com.zendemex.auth.repository.api.datasource.RemoteAccessTokenDataSource
import com.zendemex.auth.repository.mapper.AuthenticationMapper
import com.zendemex.auth.repository.mapper.AuthenticationRequestMapper
import com.zendemex.auth.repository.mapper.MagicLinkAuthenticationMapper
import com.zendemex.auth.repository.mapper.SocialAuthStatusMapper
import com.zendemex.businessdivision.BusinessDivisionProvider
import com.zendemex.storage.SharedPrefsHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.await
import okhttp3.Credentials
import timber.log.Timber
import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Joins the disk, memory and remote datasources behind AccessTokenRepository and maps raw results
 * to domain models with the injected mappers.
 */
class DefaultAccessTokenRepository(
    private val diskDatasource: DiskAccessTokenDatasource,
    private val memoryDataSource: MemoryAccessTokenDataSource,
    private val remoteDatasource: RemoteAccessTokenDataSource,
    private val authenticationRequestMapper: AuthenticationRequestMapper,
    private val socialAuthStatusMapper: SocialAuthStatusMapper,
    private val authenticationMapper: AuthenticationMapper,
    private val magicLinkAuthenticationMapper: MagicLinkAuthenticationMapper,
    private val authExpirationCalculator: AuthenticationExpirationCalculator,
    private val sharedPrefsHelper: SharedPrefsHelper,
    private val jsonParser: AuthenticationRawJsonParser,
    private val authenticationValidator: AuthenticationValidator,
    private val businessDivisionProvider: BusinessDivisionProvider
) : AccessTokenRepository {

    /**
     * Counts successful refreshes over this instance's life and is never reset here, so every
     * refresh after the first logs a MultipleRefreshException.
     */
    private val refreshCount = AtomicInteger(0)
    /**
     * Guards reads, writes and clears of the stored authentication so a reader never sees disk and
     * memory half updated; being reentrant, it also allows nested locking on the same thread.
     */
    private val refreshTokenLock = ReentrantLock()

    /**
     * True only when an authentication is stored and its isClient flag is set, so an anonymous
     * token saved with isClient false gives false.
     */
    override fun isCustomerAccessTokenValid(): Boolean {
        val curAuth = getAuthentication()
        return curAuth != null && curAuth.isClient
    }

    /**
     * Checks only that some authentication is stored, anonymous included; expiry is not looked at.
     */
    override fun isClientAccessTokenValid(): Boolean {
        return getAuthentication() != null
    }

    override fun getLastUsedEmail(): String {
        return diskDatasource.getLastUsedEmail()
    }

    /**
     * The lock makes the memory miss, disk read and memory refill one step, so a concurrent save
     * cannot be overwritten by an older disk value.
     */
    override fun getAuthentication(): Authentication? = refreshTokenLock.withLock {
        val authenticationRaw = memoryDataSource.authentication
            ?: diskDatasource.readAuthenticationObject()?.also(memoryDataSource::writeAuthentication)
        authenticationRaw?.let(authenticationMapper::getAuthentication)
    }

    /**
     * Clears disk before memory under the lock, so no read can refill memory from disk in between.
     */
    override fun clear() = refreshTokenLock.withLock {
        diskDatasource.clear()
        memoryDataSource.clear()
    }

    /**
     * Null client id, secret or grant type from the request become empty strings, which are sent
     * as HTTP Basic credentials.
     */
    override fun getAnonymousAccessToken(
        clientId: String,
        clientSecret: String,
    ): Single<Authentication> = AuthenticationRequestRaw.newInstanceWithClient(clientId, clientSecret)
        .let { auth ->
            remoteDatasource.getAnonymousAccessToken(Credentials.basic(auth.clientId.orEmpty(), auth.clientSecret.orEmpty()), auth.grantType.orEmpty())
                .doOnSuccess {
                    // Stored with isClient false and source "anonymous", so validation is skipped
                    // and isCustomerAccessTokenValid stays false.
                    saveAuthentication(it, false, "anonymous")
                }
                .map(authenticationMapper::getAuthentication)
        }

    override fun getClientAccessToken(
        authenticationRequest: AuthenticationData.Email
    ): Single<Authentication> = remoteDatasource.getClientAccessToken(authenticationRequest.let(authenticationRequestMapper::toRaw), authenticationRequest.approovToken)
        .doOnSuccess {
            // The email is saved before the authentication, and neither is saved if the request
            // fails.
            saveLastUsedEmail(authenticationRequest.username)
            saveAuthentication(it, true, "login")
        }.map(authenticationMapper::getAuthentication)

    override suspend fun refreshClientAccessTokenAsync(
        authorisation: String,
        refreshToken: String,
        origin: String
    ): Authentication {
        // Bridges the Rx refresh into a coroutine; await suspends until success and throws the
        // stream's error on failure.
        return getRefreshedClientAccessToken(authorisation, refreshToken, origin).await().let(authenticationMapper::getAuthentication)
    }

    private fun getRefreshedClientAccessToken(authorisation: String, refreshToken: String, origin: String): Single<AuthenticationRaw> {
        // Reads the same key that logRefreshTime writes; a missing entry prints as an empty
        // string.
        logInfo("Last time token refreshed: ${getDateUserLog("user:last_refresh")}")
        logInfo("Last time opened: ${getDateUserLog("user:last_time_opened")}")
        logInfo("Last time auth update with source: ${sharedPrefsHelper.getString(
            SP_LATEST_AUTH_SOURCE,
            ""
        )} at ${getDateUserLog(SP_LAST_AUTH_UPDATE)}")

        // A blank refresh token is only reported; the request below is still sent with it.
        if (refreshToken.isBlank()) {
            Timber.tag(TAG)
                .e(EmptyRefreshTokenException("Refresh token is empty"))
        }
        // A non-zero count means an earlier refresh succeeded on this instance, so this one is
        // reported along with its origin, but it still runs.
        if (refreshCount.get() > 0) {
            Timber.tag(TAG)
                .e(MultipleRefreshException("Multiple refresh attempts detected - $refreshCount - $origin"))
        }

        return remoteDatasource.refreshClientAccessToken(authorisation, refreshToken, origin)
            .doOnSuccess {
                saveAuthentication(it, true, "refresh")
                logRefreshTime()
                // Incremented only after the new authentication is saved, so a failed refresh does
                // not count.
                refreshCount.incrementAndGet()
            }
    }

    private fun logRefreshTime() {
        // Uses the default locale's date-time style, so the stored text depends on device settings
        // and is meant for logs only.
        val dateFormat = DateFormat.getDateTimeInstance()
        val date = dateFormat.format(Calendar.getInstance().time)
        sharedPrefsHelper.putString(LOGGED_USER_LAST_REFRESH, date)
    }

    override fun isEmailRegistered(email: String): Single<Boolean> {
        return remoteDatasource.isEmailRegistered(email).map { it.isRegistered }
    }

    override fun logout(refreshToken: String, accessToken: String?, isManual: Boolean, origin: String): Completable {
        return remoteDatasource.logout(refreshToken, accessToken, isManual, origin)
    }

    /**
     * A successful social login saves the authentication and yields SocialLogIn; a not-linked
     * error becomes SocialAccountNotLinked with the original data, and any other error passes
     * through.
     */
    override fun logInSocialAccount(authenticationData: AuthenticationData): Single<SocialAuthStatus> =
        authenticationData.let(authenticationRequestMapper::toRaw)
            .let { authenticationRequestRaw ->
                remoteDatasource.logInSocialAccount(authenticationRequestRaw).map {
                    saveAuthentication(it, true, "social")
                    // The cast widens the inferred Single type to SocialAuthStatus so
                    // onErrorResumeNext can return another subtype.
                    SocialAuthStatus.SocialLogIn as SocialAuthStatus
                }.onErrorResumeNext { error ->
                    error.takeIf(Throwable::isSocialAccountNotLinked)?.let {
                        Single.just(SocialAuthStatus.SocialAccountNotLinked(authenticationData))
                    } ?: Single.error(error)
                }
            }

    /**
     * Unlike login, no authentication is saved here; the response is mapped to a status and an
     * email-taken error becomes SocialEmailAlreadyTaken.
     */
    override fun signUpSocialAccount(authenticationData: AuthenticationData): Single<SocialAuthStatus> =
        remoteDatasource.signUpSocialAccount(authenticationData.let(authenticationRequestMapper::toRaw))
            .map(socialAuthStatusMapper::toAuthStatus)
            .onErrorResumeNext {
                it.takeIf(Throwable::isSocialAccountEmailAlreadyTaken)?.let {
                    Single.just(SocialAuthStatus.SocialEmailAlreadyTaken(authenticationData))
                } ?: Single.error(it)
            }

    /**
     * The remote reply value is dropped; only success or failure reaches the caller.
     */
    override fun connectSocialProvider(socialProvider: SocialProvider, userId: String, accessToken: String): Completable =
        remoteDatasource.connectSocialAccount(socialProvider, userId, accessToken).ignoreElement()

    override fun disconnectSocialProvider(socialProvider: SocialProvider): Completable =
        remoteDatasource.disconnectSocialAccount(socialProvider)

    /**
     * The email is remembered only when the remote request completes.
     */
    override fun requestLoginWithMagicLinkViaEmail(
        email: String,
        publicId: String,
        redirectUrl: String?
    ): Completable =
        remoteDatasource.requestLoginWithMagicLinkViaEmail(email, publicId, redirectUrl)
            .doOnComplete { saveLastUsedEmail(email) }

    override fun getAuthenticationForMagicLink(
        params: Map<String, String>
    ): Single<MagicLinkAuthentication> =
        remoteDatasource.getAuthenticationForMagicLink(params).map {
            // The email is saved only when the response carries user data; the authentication is
            // saved either way.
            it.userData?.also { userData -> saveLastUsedEmail(userData.email) }
            saveAuthentication(it, true, "magicLink")
            magicLinkAuthenticationMapper.getMagicLinkAuthentication(it)
        }

    override fun saveAuthenticationJson(authenticationJson: String) {
        // Parsed JSON is saved as a client authentication, so it goes through validation and logs
        // source "webJSON".
        jsonParser.parse(authenticationJson).also { saveAuthentication(it, true, "webJSON") }
    }

    /**
     * businessDivisionProvider.get() runs when this method is called, not when the Single is
     * subscribed.
     */
    override fun registerLogin(
        email: String,
        password: String,
        passwordLess: Boolean,
    ): Single<Authentication> =
        businessDivisionProvider.get().let { divisionParams ->
            remoteDatasource.registerLogin(RegisterRequest(
                businessDivision = BusinessDivisionRaw(divisionParams.brand, divisionParams.regionCode),
                email = email,
                password = password,
                initialPasswordlessStatus = passwordLess
            ))
        }
            .doOnSuccess { saveLastUsedEmail(email) }
            .doOnSuccess { saveAuthentication(it, true, "register") }
            .map(authenticationMapper::getAuthentication)

    private fun saveLastUsedEmail(email: String) = diskDatasource.persistLastUsedEmail(email)

    /**
     * Saves a copy with isClient set from the caller rather than trusting the remote flag, and
     * writes disk, memory and the source and timestamp preferences under one lock.
     */
    private fun saveAuthentication(authenticationRaw: AuthenticationRaw, isClient: Boolean, source: String) {
        refreshTokenLock.withLock {
            // Validation only logs, so invalid data is still stored.
            validateAuthentication(authenticationRaw, isClient, source)

            authenticationRaw
                .copy(isClient = isClient)
                .also {
                    diskDatasource.persistAuthenticationObject(it)
                    memoryDataSource.writeAuthentication(it)

                    val dateFormat = DateFormat.getDateTimeInstance()
                    val date = dateFormat.format(Calendar.getInstance().time)
                    sharedPrefsHelper.putString(SP_LATEST_AUTH_SOURCE, source)
                    sharedPrefsHelper.putString(SP_LAST_AUTH_UPDATE, date)
                }
        }
    }

    /**
     * Only client authentications are checked; the log reports whether the tokens are blank
     * instead of their values, along with timing fields and the remaining time before expiry.
     */
    private fun validateAuthentication(authenticationRaw: AuthenticationRaw, isClient: Boolean, source: String) {
        if (isClient && !authenticationValidator.isValidClient(authenticationRaw)) {
            Timber.tag(TAG).e(
                InvalidRemoteAuthException(
                    "Invalid authentication data - source : $source " +
                            "refreshToken blank: ${authenticationRaw.refreshToken.isNullOrBlank()} " +
                            "accessToken blank: ${authenticationRaw.accessToken.isNullOrBlank()} " +
                            "creationTime: ${authenticationRaw.creationTime} " +
                            "expiresIn: ${authenticationRaw.expiresIn} " +
                            "delta: ${authExpirationCalculator.getRemainingTimeToExpiration(authenticationRaw)}"
                )
            )
        }
    }

    /**
     * A missing preference becomes an empty string so log lines never print null.
     */
    private fun getDateUserLog(key: String) = sharedPrefsHelper.getString(key, null) ?: ""

    private companion object {
        private const val TAG = "DefaultAccessTokenRepository"
        /**
         * Same text as the literal key read in getRefreshedClientAccessToken, which keeps the
         * last-refresh log in step with logRefreshTime.
         */
        private const val LOGGED_USER_LAST_REFRESH = "user:last_refresh"
        private const val SP_LATEST_AUTH_SOURCE = "SP_LATEST_AUTH_SOURCE"
        private const val SP_LAST_AUTH_UPDATE = "SP_LAST_AUTH_UPDATE"

        private fun logInfo(text: String) = Timber.tag(TAG).i(text)
    }
}
