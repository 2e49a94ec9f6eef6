package com.zendemex.react.bridges.repository

import com.galtezo.repositories.Auth
import com.galtezo.repositories.AuthRepositorySchema
import com.galtezo.repositories.SharedModulesRepository

/**
 * Shares the current authentication with JavaScript through the "auth" repository.
 */
class ReactNativeAuthRepository(
    private val repository: SharedModulesRepository<AuthRepositorySchema>,
) {
    /**
     * Publishes the authentication, or null when signed out; an unchanged value is not sent again.
     */
    fun updateAuthToken(auth: Auth?) {
        if (repository.data.auth != auth) {
            repository.transform { it.copy(auth = auth) }
        }
    }

    val currentAuth: Auth? get() = repository.data.auth
}
