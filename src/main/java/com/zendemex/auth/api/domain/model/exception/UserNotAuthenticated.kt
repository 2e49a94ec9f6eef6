package com.zendemex.auth.api.domain.model.exception

/**
 * A call that needs a signed-in customer was made without one; the message names the caller.
 */
class UserNotAuthenticated(origin: String) : IllegalStateException("User is not authenticated: $origin")
