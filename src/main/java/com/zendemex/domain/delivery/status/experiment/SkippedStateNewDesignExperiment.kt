/*
 * Defines a two-variant experiment whose remote loads, with or without custom attributes, resolve
 * to CONTROL. Allocation completes at once without doing anything, so every user stays on the
 * control design.
 */
package com.zendemex.domain.delivery.status.experiment

import com.zendemex.experimentation.ExperimentManuallyAllocatableWithCustomAttributes
import com.zendemex.experimentation.Variant

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class SkippedStateNewDesignExperiment @Inject constructor() : ExperimentManuallyAllocatableWithCustomAttributes<SkippedStateNewDesignExperiment.Variation> {

    enum class Variation(val key: String) : Variant {
        CONTROL("control"),
        VARIATION("variation1")
    }

    /**
     * Holds both variants in declaration order, with CONTROL first.
     */
    override val allVariants: Array<Variation> = Variation.values()

    val defaultVariant = Variation.CONTROL

    override fun loadRemoteState(): Single<Variation> = loadState()

    override fun loadRemoteState(customAttributes: Map<String, Any>): Single<Variation> = loadState()

    override fun allocate(customAttributes: Map<String, Any>): Completable = Completable.complete()

    /**
     * Each load emits CONTROL immediately and never fails.
     */
    private fun loadState(): Single<Variation> = Single.just(defaultVariant)
}
