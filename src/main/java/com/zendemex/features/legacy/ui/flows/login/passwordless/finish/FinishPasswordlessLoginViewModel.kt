/*
 * Runs an MVI loop with one middleware: the magic link parameters go to it, and its answer becomes
 * an effect that opens the next screen or the error screen. The reducer tracks only a loading
 * flag. The flag is true after a LoginWithMagicLinkParams intent and false after any other intent.
 */
package com.zendemex.features.legacy.ui.flows.login.passwordless.finish

import com.zendemex.features.legacy.ui.flows.login.passwordless.finish.middleware.LoginWithMagicLinkMiddleware
import com.zendemex.features.passwordlesslogin.finish.ui.FinishPasswordlessLoginEffect
import com.zendemex.features.passwordlesslogin.finish.ui.FinishPasswordlessLoginIntent
import com.zendemex.features.passwordlesslogin.finish.ui.FinishPasswordlessLoginState
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.EffectHandler
import com.zendemex.support.mvi.MviMiddleware
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

/**
 * Exchanges a magic link for a session and says where to go next.
 */
class FinishPasswordlessLoginViewModel @Inject constructor(
    private val loginWithMagicLinkMiddleware: LoginWithMagicLinkMiddleware,
) : BaseMviViewModel<FinishPasswordlessLoginIntent, FinishPasswordlessLoginState, FinishPasswordlessLoginEffect>(
    Reducer { old, intent -> old.copy(isLoading = intent is FinishPasswordlessLoginIntent.LoginWithMagicLinkParams) },
    EffectHandler { intent, _ ->
        when (intent) {
            is FinishPasswordlessLoginIntent.LoginWithMagicLinkSucceeded -> FinishPasswordlessLoginEffect.OpenNextScreen(intent.route)
            // An already signed-in user still moves on, with a null route in place of one from the
            // login.
            FinishPasswordlessLoginIntent.UserAlreadyAuthenticated -> FinishPasswordlessLoginEffect.OpenNextScreen(null)
            FinishPasswordlessLoginIntent.LoginWithMagicLinkFailed -> FinishPasswordlessLoginEffect.OpenErrorScreen
            is FinishPasswordlessLoginIntent.LoginWithMagicLinkParams -> null
        }
    }
) {
    // Runs after the middleware property is assigned, so createMiddlewares can return it.
    init {
        initialize()
    }

    override fun initialState() = FinishPasswordlessLoginState()

    override fun createMiddlewares(): List<MviMiddleware<FinishPasswordlessLoginIntent, FinishPasswordlessLoginState>> =
        listOf(loginWithMagicLinkMiddleware)
}
