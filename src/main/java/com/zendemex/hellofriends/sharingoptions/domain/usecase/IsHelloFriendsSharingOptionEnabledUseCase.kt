/*
 * Reports whether the hello_friends_sharing_options feature flag is on, read from the provider on
 * every invocation.
 */
package com.zendemex.hellofriends.sharingoptions.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

class IsHelloFriendsSharingOptionEnabledUseCase @Inject constructor(private val featureFlag: FeatureFlagProvider) {
    operator fun invoke(): Boolean = featureFlag.isEnabled("hello_friends_sharing_options")
}
