/*
 * Tells whether the current customer user falls in the test group of the native sharing panel
 * experiment, making one decide call on every invocation.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import javax.inject.Inject

class IsNativeSharingPanelExperimentEnabled @Inject constructor(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider,
) {

    operator fun invoke(): Boolean {
        val decision = experimentationProvider.decide(
            flagKey = FEATURE_FLAG,
            user = userProvider.user()
        )
        // The match is exact and case-sensitive: any other variation key, such as "test", gives
        // false.
        return decision.variationKey == VARIATION_KEY_TEST
    }

    private companion object {
        const val FEATURE_FLAG = "raf_page_native_sharing_panel"
        const val VARIATION_KEY_TEST = "Test"
    }
}
