package com.zendemex.auth.exception

/**
 * The backend answered with authentication data that is not a valid client session.
 */
class InvalidRemoteAuthException(message: String) : Exception(message)
