package com.zendemex.auth.exception

/**
 * A refresh was attempted with a blank refresh token.
 */
class EmptyRefreshTokenException(message: String) : Exception(message)
