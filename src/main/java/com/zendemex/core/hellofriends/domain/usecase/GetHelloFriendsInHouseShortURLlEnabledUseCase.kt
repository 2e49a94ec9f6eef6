/*
 * Reports, as a Single that emits once, whether the hello_friends_in_house_short_url feature flag
 * is on.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetHelloFriendsInHouseShortURLlEnabledUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider
) : UseCase<Unit, Boolean> {

    /**
     * The flag is read when get is called, not on subscription, so a later subscriber sees the
     * call-time value.
     */
    override fun get(params: Unit): Single<Boolean> = Single.just(isEnabled())

    private fun isEnabled(): Boolean = featureFlagProvider.isEnabled(HF_IN_HOUSE_SHORT_URL)

    private companion object {
        const val HF_IN_HOUSE_SHORT_URL = "hello_friends_in_house_short_url"
    }
}
