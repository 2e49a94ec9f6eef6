package com.zendemex.auth.api.domain.repository

import io.reactivex.rxjava3.core.Observable

/**
 * Publishes whether a customer is signed in whenever that changes.
 */
interface AuthenticationStatusPublisher {
    fun updateSignInStatus(isSignedIn: Boolean)

    fun observeSignInStatus(): Observable<Boolean>
}
