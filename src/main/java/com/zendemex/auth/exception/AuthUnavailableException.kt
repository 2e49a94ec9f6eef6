package com.zendemex.auth.exception

/**
 * No usable authentication was found when one was needed.
 */
class AuthUnavailableException(message: String) : Exception(message)
