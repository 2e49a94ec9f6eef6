/*
 * Hilt module in the singleton component that wires up logout. It declares both LogoutBehaviour
 * sets and adds token clearing and the customer repository to the synchronous set. It also
 * supplies the Google and Facebook sign-in clients and builds LogoutUseCase from both sets plus
 * the tracking and sign-in dependencies. The singleton LoggedOutListener wraps that use case with
 * the context, strings, restart handler and launch intent factory.
 */
package com.zendemex.features.legacy.features.logout.di

import android.content.Context
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.zendemex.auth.LogoutNotifier
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.legacy.RestartAppHandler
import com.zendemex.features.legacy.features.logout.LogoutListener
import com.zendemex.features.legacy.features.logout.LogoutUseCase
import com.zendemex.features.legacy.ui.flows.launch.LaunchActivityIntentFactory
import com.zendemex.features.legacy.ui.flows.launch.WasOnboardingSkippedFlag
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.snowplow.api.SnowplowTrackingSettings
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import com.zendemex.usecase.repository.LogoutBehaviour
import com.zendemex.userinsights.api.UserInsightsProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds
import javax.inject.Singleton

/**
 * Logging out: the use case that clears the session and every part's data (each part adds its
 * [LogoutBehaviour] to the sets), and the listener [LogoutNotifier] hands logouts to.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LogoutModule {

    @Multibinds
    abstract fun asyncLogoutBehaviours(): Set<LogoutBehaviour.Async>

    /**
     * The same declaration for the synchronous set; this module itself adds two entries to it
     * below.
     */
    @Multibinds
    abstract fun syncLogoutBehaviours(): Set<LogoutBehaviour.Sync>

    companion object {

        /**
         * The session itself: the stored tokens go with every logout.
         */
        @Provides
        @IntoSet
        fun provideSessionLogoutBehaviour(accessTokenRepository: AccessTokenRepository): LogoutBehaviour.Sync =
            object : LogoutBehaviour.Sync {
                // clear() delegates to the token repository. The same repository is also passed
                // directly to LogoutUseCase.
                override fun clear() = accessTokenRepository.clear()
            }

        // CustomerRepository is itself a LogoutBehaviour.Sync, so it joins the synchronous set as
        // it is.
        @Provides
        @IntoSet
        fun provideCustomerLogoutBehaviour(customerRepository: CustomerRepository): LogoutBehaviour.Sync =
            customerRepository

        // Scoped @Singleton, so every injection shares one client.
        @Provides
        @Singleton
        fun provideGoogleSignInClient(): GoogleSignInClient = GoogleSignInClient()

        // Unscoped, but LoginManager.getInstance() returns the SDK's shared instance.
        @Provides
        fun provideFacebookLoginManager(): LoginManager = LoginManager.getInstance()

        // @JvmSuppressWildcards keeps Kotlin's Set<T> from reaching Dagger as Set<? extends T>,
        // which would not match the multibound sets. The arguments go to the constructor in the
        // order declared.
        @Provides
        fun provideLogoutUseCase(
            asyncBehaviors: Set<@JvmSuppressWildcards LogoutBehaviour.Async>,
            syncBehaviors: Set<@JvmSuppressWildcards LogoutBehaviour.Sync>,
            firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
            googleSignInClient: GoogleSignInClient,
            wasOnboardingSkippedFlag: WasOnboardingSkippedFlag,
            accessTokenRepository: AccessTokenRepository,
            snowplowTrackingSettings: SnowplowTrackingSettings,
            userInsightsProvider: UserInsightsProvider,
            facebookLoginManager: LoginManager,
        ): LogoutUseCase = LogoutUseCase(
            asyncBehaviors,
            syncBehaviors,
            firebaseAnalyticsHelper,
            googleSignInClient,
            wasOnboardingSkippedFlag,
            accessTokenRepository,
            snowplowTrackingSettings,
            userInsightsProvider,
            facebookLoginManager
        )

        // A singleton, so the unscoped LogoutUseCase injected here is created once for it and kept
        // for the listener's lifetime.
        @Provides
        @Singleton
        fun provideLoggedOutListener(
            @ApplicationContext context: Context,
            logoutUseCase: LogoutUseCase,
            stringProvider: StringProvider,
            restartAppHandler: RestartAppHandler,
            launchActivityIntentFactory: LaunchActivityIntentFactory,
        ): LogoutNotifier.LoggedOutListener = LogoutListener(
            context,
            logoutUseCase,
            stringProvider,
            restartAppHandler,
            launchActivityIntentFactory
        )
    }
}
