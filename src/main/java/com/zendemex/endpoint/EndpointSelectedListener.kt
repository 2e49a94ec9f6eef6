package com.zendemex.endpoint

import io.reactivex.rxjava3.core.Completable

/**
 * Told after the endpoint changed, so that parts holding their own copy of the URL refresh it.
 */
interface EndpointSelectedListener {
    fun refreshUrl(): Completable
}
