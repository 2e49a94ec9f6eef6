/*
 * Answers an experiment decision request from the JS-facing module by picking the requested user,
 * calling the native experimentation provider and converting its decision back into the module's
 * variation type. Options are translated field by field, and the private mapping functions are
 * where native decisions are flattened into one shape.
 */
package com.zendemex.react.bridges.experimentation

import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.model.Options
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.PublicExperimentationUserProvider
import com.galtezo.externalnativemodules.DecideParameters
import com.galtezo.externalnativemodules.ExperimentOptions
import com.galtezo.externalnativemodules.ExperimentVariation
import com.galtezo.externalnativemodules.ExperimentationProvider
import com.galtezo.externalnativemodules.ExperimentationUser
import com.zendemex.experimentation.api.provider.ExperimentationProvider as NativeExperimentationProvider
import javax.inject.Inject

class ExperimentationBridge @Inject constructor(
    private val nativeExperimentationProvider: NativeExperimentationProvider,
    private val customerUserProvider: CustomerExperimentationUserProvider,
    private val publicUserProvider: PublicExperimentationUserProvider,
) : ExperimentationProvider {

    /**
     * The when has no else branch, so it must cover every ExperimentationUser value, and a new
     * user kind will not compile until it is mapped to a provider here.
     */
    override suspend fun decide(parameters: DecideParameters): ExperimentVariation {
        val user = when (parameters.user) {
            ExperimentationUser.Customer -> customerUserProvider.user()
            ExperimentationUser.PublicUser -> publicUserProvider.user()
        }

        // When the caller sends no options, a default native Options() is passed instead of null.
        return nativeExperimentationProvider
            .decide(
                parameters.experimentKey,
                user,
                parameters.options?.toNativeOptions() ?: Options(),
            ).toExperimentVariation()
    }

    private fun ExperimentOptions.toNativeOptions(): Options =
        Options(
            mutualExclusionKey = mutualExclusionKey,
            disableExposureEvent = disableExposureEvent,
        )

    /**
     * A NotInExperiment decision keeps its variationKey but is given an empty parameter map
     * instead of any values.
     */
    private fun Decision.toExperimentVariation(): ExperimentVariation =
        when (this) {
            is Decision.Variation -> ExperimentVariation(
                variationKey = variationKey,
                parameters = values,
            )
            is Decision.NotInExperiment -> ExperimentVariation(
                variationKey = variationKey,
                parameters = emptyMap(),
            )
        }
}
