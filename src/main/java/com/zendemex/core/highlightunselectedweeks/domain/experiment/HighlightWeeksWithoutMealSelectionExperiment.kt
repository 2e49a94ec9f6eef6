/*
 * Experiment that resolves to CONTROL in every case. Both remote loads emit it at once, and
 * allocation completes without work, so VARIATION is never returned here.
 */
package com.zendemex.core.highlightunselectedweeks.domain.experiment

import com.zendemex.experimentation.ExperimentManuallyAllocatableWithCustomAttributes
import com.zendemex.experimentation.Variant
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class HighlightWeeksWithoutMealSelectionExperiment @Inject constructor() :
    ExperimentManuallyAllocatableWithCustomAttributes<HighlightWeeksWithoutMealSelectionExperiment.Variation> {

    enum class Variation : Variant {
        CONTROL,
        VARIATION
    }

    override val allVariants: Array<Variation> = Variation.values()

    val defaultVariant = Variation.CONTROL

    /**
     * Ignores the custom attributes and emits defaultVariant.
     */
    override fun loadRemoteState(customAttributes: Map<String, Any>): Single<Variation> {
        return Single.just(defaultVariant)
    }

    /**
     * Returns CONTROL directly rather than reading defaultVariant, which holds the same value.
     */
    override fun loadRemoteState(): Single<Variation> {
        return Single.just(Variation.CONTROL)
    }

    /**
     * Completes immediately; nothing is allocated.
     */
    override fun allocate(customAttributes: Map<String, Any>): Completable {
        return Completable.complete()
    }

    companion object
}
