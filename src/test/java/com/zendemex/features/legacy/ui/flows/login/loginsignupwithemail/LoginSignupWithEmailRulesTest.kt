/*
 * Plain JUnit tests call the email screen's reducer, effect handler and new-account mapper
 * directly as functions, with no Android runtime. Each test starts from a loading state, feeds one
 * intent and checks the resulting state, effect or intent. HTTP failures are built as Retrofit
 * HttpExceptions with a chosen status code and a "{}" body.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.middleware.NewAccountResultMapper
import com.zendemex.features.legacy.ui.flows.login.usecase.CredentialsSignUpUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/**
 * Rules of the email sign-in screen: a refused password shows the invalid-credentials message (not
 * the generic one), a sign-in leads on to the next screen, and a sign-up whose email got taken
 * meanwhile ends as an error instead of registering.
 */
class LoginSignupWithEmailRulesTest {

    // StringProvider.Default answers each key itself while no provider is installed.
    private val reducer = LoginSignupWithEmailReducer(StringProvider.Default)
    private val effects = LoginSignupWithEmailEffectHandler(StringProvider.Default)
    /**
     * The common starting state; the error tests check that the reducer clears isLoading.
     */
    private val loading = LoginSignupWithEmailState(email = "anna@example.com", isLoading = true)

    /**
     * Response.error accepts only codes of 400 and up; the body plays no part in the rules tested.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody()))

    @Test
    fun `a refused password shows the invalid credentials message and stops loading`() {
        val state = reducer(loading, LoginSignupWithEmailIntent.NotifyLoginError(httpError(401)))

        // 401 maps to the invalid-credentials key and 503, in the next test, to the generic one.
        // The expected message is the key itself because the provider here answers with the key.
        assertEquals("invalidCredentialsToast", state.errorMessage)
        assertFalse(state.isLoading)
    }

    @Test
    fun `a server failure shows the generic message`() {
        val state = reducer(loading, LoginSignupWithEmailIntent.NotifyLoginError(httpError(503)))

        assertEquals("toast_error_has_occurred_try_later", state.errorMessage)
    }

    @Test
    fun `a successful sign-in opens the next screen`() {
        val intent = LoginSignupWithEmailIntent.NotifySuccessfulLogin(hasExistingSubscriptions = true, shouldShowGuestHomeRevamp = false)

        // The effect handler takes both the intent and the state the reducer made from it, so the
        // reducer runs first. The two flags pass unchanged into OpenNextScreen.
        val effect = effects(intent, reducer(loading, intent))

        assertEquals(
            LoginSignupWithEmailEffect.Navigate(LoginSignupWithEmailNavigationIntents.OpenNextScreen(true, false)),
            effect
        )
    }

    @Test
    fun `a confirmed sign-up registers only while the email is still free`() {
        val confirmed = LoginSignupWithEmailIntent.NewAccountCreationConfirmed("new@example.com", "longpassword", false)
        // The mapper is bound to the confirmed intent, so each result only adds availability. A
        // free email yields registration with the confirmed email and password, and a taken one
        // yields a signup error. The cast below throws if the taken case produces any other
        // intent.
        val mapper = NewAccountResultMapper(confirmed)

        val free = mapper.apply(CredentialsSignUpUseCase.Result("new@example.com", isEmailAvailable = true, isNewsLetterSubscribed = false))
        val taken = mapper.apply(CredentialsSignUpUseCase.Result("new@example.com", isEmailAvailable = false, isNewsLetterSubscribed = false))

        assertEquals(LoginSignupWithEmailIntent.RegisterAndLoginNewAccount("new@example.com", "longpassword"), free)
        assertTrue((taken as LoginSignupWithEmailIntent.NotifySignupError).throwable is EmailAlreadyRegisteredException)
    }
}
