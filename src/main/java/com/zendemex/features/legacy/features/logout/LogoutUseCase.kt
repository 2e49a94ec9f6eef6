/*
 * Builds one Completable that runs the logout steps strictly in order. First comes an optional
 * backend token revocation, then synchronous local clean-ups, then each asynchronous clean-up one
 * after another, and finally a reset of the onboarding-skipped flag.
 */
package com.zendemex.features.legacy.features.logout

import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.features.legacy.ui.flows.launch.WasOnboardingSkippedFlag
import com.zendemex.snowplow.api.SnowplowTrackingSettings
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import com.zendemex.usecase.repository.LogoutBehaviour.Async
import com.zendemex.usecase.repository.LogoutBehaviour.Sync
import com.zendemex.userinsights.api.UserInsightsProvider

import io.reactivex.rxjava3.core.Completable

import timber.log.Timber

/**
 * Clears all local user data and third-party sessions, optionally revoking the session on the backend first.
 * Feature specific clean-up is done through the injected [Async] and [Sync] logout behaviours.
 */
public class LogoutUseCase(
    private val asyncBehaviors: Set<Async>,
    private val syncBehaviors: Set<Sync>,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val googleSignInClient: GoogleSignInClient,
    private val wasOnboardingSkippedFlag: WasOnboardingSkippedFlag,
    private val accessTokenRepository: AccessTokenRepository,
    private val snowplowTrackingSettings: SnowplowTrackingSettings,
    private val userInsightsProvider: UserInsightsProvider,
    private val facebookLoginManager: LoginManager
) {

    /**
     * terminateSessionOnBackend decides whether the backend call is attempted. origin is only
     * forwarded to that call.
     */
    public fun execute(terminateSessionOnBackend: Boolean, origin: String): Completable {

        val isLoggingOutFromRemote = terminateSessionOnBackend

        // Authentication is read when execute is called, not when the result is subscribed, so the
        // remote step is chosen from the state at that moment.
        val currentAuth = accessTokenRepository.getAuthentication()
        // The backend call needs both the flag and a stored authentication, because the refresh
        // token comes from it. If either is missing, the step completes immediately.
        val setupLogoutRemote = if (isLoggingOutFromRemote && currentAuth != null) {
            Timber.e(
                Throwable(
                    "Calling /logout from LogoutUseCase - [terminateSessionOnBackend:$terminateSessionOnBackend, " +
                        "authentication:[redacted]]"
                )
            )
            accessTokenRepository.logout(
                refreshToken = currentAuth.refreshToken,
                isManual = terminateSessionOnBackend,
                origin = origin
            ).doOnError {
                Timber.tag(TAG).e(it, "Failed to revoke token on backend")
            }.onErrorComplete()
        } else {
            Timber.tag(TAG).d(
                "Skipping logout api call with terminateSessionOnBackend = $terminateSessionOnBackend " +
                    "and isAuthNull - ${currentAuth == null}"
            )
            if (!isLoggingOutFromRemote && currentAuth != null) {
                Timber.tag(TAG).e(Throwable("Skipping remote logout"))
            }
            Completable.complete()
        }

        // fromAction defers these calls to subscription time. If any of them throws, the
        // Completable errors and the later steps, including the async behaviours, do not run.
        val removeEverythingSync = Completable.fromAction {
            syncBehaviors.forEach { logoutBehaviour -> logoutBehaviour.clear() }
            firebaseAnalyticsHelper.setUserId(null)
            googleSignInClient.signOut()
            userInsightsProvider.logout()
            snowplowTrackingSettings.reset(false)
            facebookLoginManager.logOut()
        }

        // concat subscribes to each behaviour's Completable only after the previous one completes,
        // in the set's iteration order. The first error ends the chain, skips the remaining
        // behaviours and the flag update, and reaches the caller.
        val removeEverythingAsync =
            Completable.concat(
                asyncBehaviors.map { logoutBehaviour ->
                    logoutBehaviour.clear()
                        .doOnComplete {
                            Timber.tag(TAG)
                                .d("${logoutBehaviour::class.java.simpleName} cleared :)")
                        }.doOnError {
                            Timber.tag(TAG)
                                .e(it, "Failed to clear ${logoutBehaviour::class.java.simpleName}")
                        }
                }
            )

        // andThen enforces the order. For example, with a stored authentication the token is
        // revoked (or its failure ignored) before any local data is cleared. The onboarding flag
        // is written false only after every behaviour has succeeded.
        return setupLogoutRemote.andThen(removeEverythingSync)
            .andThen(removeEverythingAsync)
            .andThen(wasOnboardingSkippedFlag.updateCompletable(false))
    }

    companion object {
        private const val TAG = "LogoutUseCase"
    }
}
