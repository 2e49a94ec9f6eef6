package com.zendemex.auth.repository.api.datasource

import com.zendemex.auth.model.raw.AuthenticationRaw

/**
 * The authentication kept in memory, so that every request does not read the preferences.
 */
class MemoryAccessTokenDataSource {

    @Volatile
    var authentication: AuthenticationRaw? = null
        private set

    fun writeAuthentication(authentication: AuthenticationRaw) {
        this.authentication = authentication
    }

    fun clear() {
        authentication = null
    }
}
