package com.zendemex.experimentation

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * An experiment the app allocates the user to itself, passing targeting attributes.
 */
interface ExperimentManuallyAllocatableWithCustomAttributes<V : Variant> {
    val allVariants: Array<V>

    fun loadRemoteState(): Single<V>

    fun loadRemoteState(customAttributes: Map<String, Any>): Single<V>

    fun allocate(customAttributes: Map<String, Any>): Completable
}
