package com.zendemex.experimentation

import com.zendemex.data.configuration.model.feature.FeatureToggle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * One entry for configuration toggles and manually allocated experiments.
 */
class UniversalToggle @Inject constructor() {

    /**
     * A toggle missing from the app configuration is off.
     */
    fun isFeatureEnabled(feature: FeatureToggle?): Boolean = feature?.enabled == true

    fun <V : Variant, E : ExperimentManuallyAllocatableWithCustomAttributes<V>> activateExperimentWithCustomAttributes(
        experiment: KClass<E>,
        customAttributes: Map<String, Any>,
    ): Completable = Completable.defer { experiment.newExperiment().allocate(customAttributes) }

    fun <V : Variant, E : ExperimentManuallyAllocatableWithCustomAttributes<V>> loadCurrentVariantWithCustomAttributes(
        experiment: KClass<E>,
        customAttributes: Map<String, Any>,
    ): Single<V> = Single.defer { experiment.newExperiment().loadRemoteState(customAttributes) }

    /**
     * Experiments are plain classes with a no-argument constructor.
     */
    private fun <E : Any> KClass<E>.newExperiment(): E = java.getDeclaredConstructor().newInstance()
}
