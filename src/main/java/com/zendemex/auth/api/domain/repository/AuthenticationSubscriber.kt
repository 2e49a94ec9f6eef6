package com.zendemex.auth.api.domain.repository

import com.zendemex.auth.api.domain.model.Authentication
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * Read side of [AuthenticationPublisher]: the stored authentication whenever it changes (empty
 * after a logout).
 */
fun interface AuthenticationSubscriber {
    fun observeAuthentication(): Observable<Optional<Authentication>>
}
