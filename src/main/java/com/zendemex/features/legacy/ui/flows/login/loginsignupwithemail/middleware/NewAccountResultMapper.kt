package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.middleware

import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.EmailAlreadyRegisteredException
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailIntent
import com.zendemex.features.legacy.ui.flows.login.usecase.CredentialsSignUpUseCase
import io.reactivex.rxjava3.functions.Function

/**
 * After the sign-up check: a free email goes on to registration and sign-in with the confirmed
 * credentials; a taken one ends as a sign-up error.
 */
internal class NewAccountResultMapper(
    private val confirmed: LoginSignupWithEmailIntent.NewAccountCreationConfirmed,
) : Function<CredentialsSignUpUseCase.Result, LoginSignupWithEmailIntent> {

    override fun apply(result: CredentialsSignUpUseCase.Result): LoginSignupWithEmailIntent =
        if (result.isEmailAvailable) {
            LoginSignupWithEmailIntent.RegisterAndLoginNewAccount(confirmed.email, confirmed.password)
        } else {
            LoginSignupWithEmailIntent.NotifySignupError(EmailAlreadyRegisteredException(result.email))
        }
}
