package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

/**
 * Signing up failed because an account with the email exists by now.
 */
class EmailAlreadyRegisteredException(email: String) : IllegalStateException("An account exists for $email")
