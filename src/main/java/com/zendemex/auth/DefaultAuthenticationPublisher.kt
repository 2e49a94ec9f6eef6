/*
 * Keeps the latest authentication and sign-in flag in two behaviour subjects. Updates push into
 * them, and new observers get the last value on subscribe. One instance serves both publisher
 * interfaces.
 */
package com.zendemex.auth

import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.auth.api.domain.repository.AuthenticationPublisher
import com.zendemex.auth.api.domain.repository.AuthenticationStatusPublisher
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional

/**
 * Both publishers over behaviour subjects: a new subscriber gets the latest value first.
 */
class DefaultAuthenticationPublisher : AuthenticationPublisher, AuthenticationStatusPublisher {

    private val authentication = BehaviorSubject.create<Optional<Authentication>>()
    private val signInStatus = BehaviorSubject.create<Boolean>()

    override fun updateAuthentication(authentication: Optional<Authentication>) {
        this.authentication.onNext(authentication)
    }

    /**
     * hide() keeps callers from casting back to the subject and pushing values themselves.
     */
    override fun observeAuthentication(): Observable<Optional<Authentication>> = authentication.hide()

    override fun updateSignInStatus(isSignedIn: Boolean) {
        signInStatus.onNext(isSignedIn)
    }

    /**
     * distinctUntilChanged drops repeats, so publishing true twice emits once; the authentication
     * stream has no such filter.
     */
    override fun observeSignInStatus(): Observable<Boolean> = signInStatus.distinctUntilChanged()
}
