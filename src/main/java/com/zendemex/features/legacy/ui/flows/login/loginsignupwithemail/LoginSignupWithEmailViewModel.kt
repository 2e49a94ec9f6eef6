/*
 * Builds the reducer and the effect handler with the shared StringProvider and passes them to the
 * base MVI loop. It also supplies three middlewares that do the login, the sign-up check and the
 * registration work.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.middleware.LoginWithEmailMiddleware
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.middleware.RegisterLoginMiddleware
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.middleware.SignupMiddleware
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/**
 * The email sign-in screen's loop: checks the email, signs in, or confirms and creates the
 * account and signs in with it.
 */
internal class LoginSignupWithEmailViewModel @Inject constructor(
    stringProvider: StringProvider,
    private val loginWithEmailMiddleware: LoginWithEmailMiddleware,
    private val signupMiddleware: SignupMiddleware,
    private val registerLoginMiddleware: RegisterLoginMiddleware,
) : BaseMviViewModel<LoginSignupWithEmailIntent, LoginSignupWithEmailState, LoginSignupWithEmailEffect>(
    LoginSignupWithEmailReducer(stringProvider),
    LoginSignupWithEmailEffectHandler(stringProvider)
) {
    /**
     * Runs after the constructor properties are assigned. createMiddlewares returns those
     * properties, so anything initialize reads through it sees them set.
     */
    init {
        initialize()
    }

    override fun initialState() = LoginSignupWithEmailState()

    /**
     * Returns the injected instances, so the behavior of each middleware is swapped through
     * dependency injection, not here.
     */
    override fun createMiddlewares(): List<MviMiddleware<LoginSignupWithEmailIntent, LoginSignupWithEmailState>> =
        listOf(loginWithEmailMiddleware, signupMiddleware, registerLoginMiddleware)
}
