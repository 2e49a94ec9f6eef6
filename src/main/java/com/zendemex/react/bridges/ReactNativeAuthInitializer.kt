package com.zendemex.react.bridges

import com.zendemex.auth.api.AccessTokenRefresher
import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.auth.api.domain.repository.AuthenticationSubscriber
import com.zendemex.react.api.UpdateHandlerFactory
import com.zendemex.react.bridges.repository.ReactNativeAuthRepository
import com.galtezo.events.eventnames.SharedModulesJSToNativeEventName
import com.galtezo.repositories.Auth
import dagger.Lazy
import java.util.Optional
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import timber.log.Timber

/**
 * Helper class for initializing authentication between ReactNative and our augmented native modules.
 *
 * This class provides methods which can be used to sync the native Authentication credentials to the React Native auth repository.
 *
 * @constructor
 * @param updateHandlerFactory Used for creating a [UpdateHandlerFactory.UpdateHandler] for this initializer which is used to respond to events emitted by the JS.
 * @param accessTokenRepository Used to query the current [Authentication]
 * @param authenticationSubscriber Used to subscribe to authentication updates
 * @param lazyReactNativeAuthRepository Lazy instance of [ReactNativeAuthRepository] to sync the authentication.
 */
class ReactNativeAuthInitializer(
  private val updateHandlerFactory: UpdateHandlerFactory,
  private val authenticationSubscriber: AuthenticationSubscriber,
  private val lazyReactNativeAuthRepository: Lazy<ReactNativeAuthRepository>,
  internal val accessTokenRepository: AccessTokenRepository,
  internal val accessTokenRefresher: AccessTokenRefresher,
  private val dispatcher: CoroutineDispatcher
) {

  /**
   * The Lazy defers creating the repository until the first sync.
   */
  private val reactNativeAuthRepository: ReactNativeAuthRepository
    get() = lazyReactNativeAuthRepository.get()

  private var updateRefreshAuthTokenHandler: UpdateHandlerFactory.UpdateHandler? = null

  /**
   * Initialize the auth module.
   */
  fun initialize() {
    // The current token is pushed to JS before the refresh handler is registered.
    initializeAuthAndSubscribeToUpdates()
    setupUpdateRefreshAuthTokenHandler()
  }

  private fun setupUpdateRefreshAuthTokenHandler() {
    val eventName = SharedModulesJSToNativeEventName.updateRefreshAuthToken.toString()
    updateRefreshAuthTokenHandler = updateHandlerFactory.create<Unit, Unit>(
      eventName,
      Unit.serializer(),
      Unit.serializer()
    ) { value, resolve, reject ->
      coroutineScope.launch {
        try {
          val currentAuthentication = accessTokenRepository.getAuthentication()
            ?: throw IllegalStateException("No authentication available")

          // Only client authentications may be refreshed; any other one rejects the JS request
          // with code "1".
          if (!currentAuthentication.isClient) {
            throw IllegalStateException("Not a client authentication, cannot refresh token")
          }
          val updatedAuthentication = accessTokenRefresher.refreshToken(
            origin = "react_native_auth_initializer"
          )
          // A null refresh result is treated like the other failures, so the JS side gets a
          // rejection instead of a resolved call.
          updatedAuthentication ?: throw IllegalStateException("Authentication returned by refresh is null")
          resolve(Unit)
        } catch (e: IllegalStateException) {
          // Only IllegalStateException is turned into a rejection here.
          Timber.tag(LOG_TAG).e(e, "Failed to refresh authentication token")
          reject("1", "Failed to refresh authentication token", e)
          return@launch
        }
      }
    }
  }

  /**
   * Declared below the handler setup, but still initialized during construction, so the scope
   * exists before initialize() can register the handler that launches into it.
   */
  private val job: CompletableJob = Job()
  private val coroutineScope: CoroutineScope = CoroutineScope(dispatcher + job)

  /**
   * Initialize the current authentication and subscribe to updates.
   */
  private fun initializeAuthAndSubscribeToUpdates() {
    // A null authentication becomes an empty Optional, which setAuth turns into
    // updateAuthToken(null).
    val initialAuth = Optional.ofNullable(accessTokenRepository.getAuthentication())
    setAuth(initialAuth)

    coroutineScope.launch(dispatcher) {
      authenticationSubscriber.observeAuthentication()
        .subscribe({ setAuth(it) }, { Timber.e(it) })
    }
  }

  /**
   * Updates the repository with a new [Authentication].
   *
   * @param authentication data that will be set
   */
  private fun setAuth(
    authentication: Optional<Authentication>
  ) {
    try {
      if (!authentication.isPresent) {
        reactNativeAuthRepository.updateAuthToken(null)
        return
      }

      val validAuth = authentication.get()
      // Always throws IllegalStateException through error(), which the catch below turns into
      // clearing the JS token.
      val valid = { tag: String ->
        error("Missing or malformed $tag in Authentication: $validAuth")
      }

      val accessToken = validAuth.accessToken.takeIf { it.isNotEmpty() }
        ?: valid("accessToken")

      // An empty refresh token is rejected only for client authentications; any other
      // authentication passes an empty string instead.
      val refreshToken = validAuth.refreshToken.takeIf { it.isNotEmpty() }
        // Only client authentications require a refresh token
        ?: if (validAuth.isClient) valid("refreshToken") else ""

      val tokenType = validAuth.tokenType.takeIf { it.isNotEmpty() }
        ?: valid("tokenType")

      val expiresIn = validAuth.expiresIn?.toDouble()
        ?: valid("expiresIn")

      // A creationTime of 0 counts as missing, so an unset timestamp never reaches JS as a receive
      // time.
      val receivedAt = validAuth.creationTime.takeIf { it != 0L }?.toDouble()
        ?: valid("creationTime")

      val auth = Auth(
        accessToken,
        expiresIn,
        receivedAt,
        "",
        tokenType,
        expiresIn,
        refreshToken,
        null
      )

      reactNativeAuthRepository.updateAuthToken(auth)
    } catch (e: IllegalStateException) {
      // Any validation failure sends null rather than leaving the previous token in place.
      Timber.tag(LOG_TAG).e(e, "Invalid Authentication: ${e.message}")
      reactNativeAuthRepository.updateAuthToken(null)
      return
    }
  }

  private companion object {
    private const val LOG_TAG = "ReactNativeTokenInitializer"
  }
}
