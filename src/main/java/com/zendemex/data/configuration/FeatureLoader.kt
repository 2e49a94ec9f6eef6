package com.zendemex.data.configuration

import com.zendemex.data.configuration.model.Features
import javax.inject.Inject

/**
 * Reads one feature of the current app configuration: `featureLoader { it.holidayBanner }`, or
 * with the features as receiver, `featureLoader { holidayBanner }`.
 */
class FeatureLoader @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
) {
    operator fun <T> invoke(select: Features.(Features) -> T): T {
        val features = configurationRepository.getConfiguration().features
        return features.select(features)
    }
}
