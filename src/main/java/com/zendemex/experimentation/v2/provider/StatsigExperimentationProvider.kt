package com.zendemex.experimentation.v2.provider

import com.zendemex.experimentation.api.model.CustomerExperimentationUser
import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.model.ExperimentationUser
import com.zendemex.experimentation.api.model.Options
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.experimentation.v2.usecase.GetStickyVariationsUseCase
import com.zendemex.wrapper.statsig.api.StatsigResult
import com.zendemex.wrapper.statsig.api.StatsigUninitializedException
import com.zendemex.wrapper.statsig.api.StatsigUser
import com.zendemex.wrapper.statsig.api.StatsigWrapper
import timber.log.Timber

/**
 * Decides with Statsig. A customer's saved groups are passed as sticky values, so a customer keeps
 * their group. With a mutual-exclusion key the layer decides, and the user is in the experiment only
 * when the layer allocated them to it. No group (or Statsig not started) means not in the experiment.
 */
class StatsigExperimentationProvider(
    private val statsigWrapper: StatsigWrapper,
    private val getStickyVariationsUseCase: GetStickyVariationsUseCase,
) : ExperimentationProvider {

    override fun decide(flagKey: String, user: ExperimentationUser, options: Options): Decision {
        val statsigUser = StatsigUser(
            id = user.id,
            publicId = (user as? CustomerExperimentationUser)?.publicId,
            attributes = user.attributes.takeIf { it.isNotEmpty() },
        )
        val sticky = getStickyVariationsUseCase(user)
        val result = try {
            val layerKey = options.mutualExclusionKey
            if (layerKey != null) {
                statsigWrapper.getLayer(layerKey, statsigUser, sticky).takeIf { it.allocatedExperiment == flagKey }
            } else {
                statsigWrapper.getExperiment(flagKey, statsigUser, sticky, options.disableExposureEvent)
            }
        } catch (e: StatsigUninitializedException) {
            Timber.w(e, "Experiment %s decided before Statsig started", flagKey)
            null
        }
        return result.toDecision()
    }

    private fun StatsigResult?.toDecision(): Decision {
        val group = this?.groupName ?: return Decision.NotInExperiment
        return Decision.Variation(variationKey = group, values = value)
    }
}
