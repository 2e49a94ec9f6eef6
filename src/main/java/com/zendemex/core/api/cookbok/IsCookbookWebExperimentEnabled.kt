package com.zendemex.core.api.cookbok

import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

/**
 * Whether the explore tab shows the web cookbook instead of the native recipe archive (the
 * "cookbook_web" flag), read at each call.
 */
class IsCookbookWebExperimentEnabled @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) {
    operator fun invoke(): Boolean = featureFlagProvider.isEnabled(FLAG)

    private companion object {
        const val FLAG = "cookbook_web"
    }
}
