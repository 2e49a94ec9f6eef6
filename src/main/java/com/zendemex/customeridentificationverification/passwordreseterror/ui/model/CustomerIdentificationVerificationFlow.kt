package com.zendemex.customeridentificationverification.passwordreseterror.ui.model

/**
 * Where the identity check was asked for: signing in, or managing the account.
 */
enum class CustomerIdentificationVerificationFlow { LOGIN, ACCOUNT_MANAGEMENT }
