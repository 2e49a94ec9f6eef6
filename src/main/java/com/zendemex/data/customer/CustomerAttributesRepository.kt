package com.zendemex.data.customer

import io.reactivex.rxjava3.core.Completable

/**
 * The installation's public id and device uuid.
 */
interface CustomerAttributesRepository {

    /**
     * Asks the backend for the ids once, when none are stored yet, and stores them.
     */
    fun persistPublicIdIfEmpty(): Completable

    fun readCustomerAttributes(): CustomerAttributes

    /**
     * The attributes that may be shared with public APIs (the public id only).
     */
    fun readPublicCustomerAttributes(): CustomerAttributes

    fun readUuid(): String
}
