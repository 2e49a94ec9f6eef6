package com.zendemex.auth.api.domain.repository

import io.reactivex.rxjava3.core.Observable

/**
 * Whether a customer is signed in, now and at each sign-in or sign-out (the reading side of
 * [AuthenticationStatusPublisher]).
 */
fun interface AuthenticationStatusSubscriber {
    fun observeSignInStatus(): Observable<Boolean>
}
