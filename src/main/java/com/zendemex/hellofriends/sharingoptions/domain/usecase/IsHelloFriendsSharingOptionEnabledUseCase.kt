package com.zendemex.hellofriends.sharingoptions.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider

class IsHelloFriendsSharingOptionEnabledUseCase(private val featureFlag: FeatureFlagProvider) {
    /**
     * Evaluated on each invocation; this class caches nothing.
     */
    operator fun invoke(): Boolean = featureFlag.isEnabled("hello_friends_sharing_options")
}
