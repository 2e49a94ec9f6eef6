package com.zendemex.auth.exception

/**
 * More than one token refresh happened in one app session.
 */
class MultipleRefreshException(message: String) : Exception(message)
