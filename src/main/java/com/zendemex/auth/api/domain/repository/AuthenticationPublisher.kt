package com.zendemex.auth.api.domain.repository

import com.zendemex.auth.api.domain.model.Authentication
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * Publishes the stored authentication whenever it changes (empty after a logout).
 */
interface AuthenticationPublisher {
    fun updateAuthentication(authentication: Optional<Authentication>)

    fun observeAuthentication(): Observable<Optional<Authentication>>
}
