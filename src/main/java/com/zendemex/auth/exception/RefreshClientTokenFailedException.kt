package com.zendemex.auth.exception

/**
 * The backend refused to refresh the client token.
 */
class RefreshClientTokenFailedException(message: String) : Exception(message)
