package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

import com.zendemex.support.mvi.State

/**
 * The email sign-in screen: the email it was opened for, whether a request runs, the field
 * messages and the error to show.
 */
data class LoginSignupWithEmailState(
    val email: String = "",
    val isLoading: Boolean = false,
    val invalidEmailMessage: String? = null,
    val invalidPasswordMessage: String? = null,
    val errorMessage: String? = null,
) : State
