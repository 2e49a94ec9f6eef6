package com.zendemex.domain.guesthome.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether users who are not signed in get the revamped guest home (the main screen on its Home
 * tab) instead of onboarding. Read from the feature flag on each call.
 */
class IsGuestHomeRevampEnabledUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> =
        Single.fromCallable { featureFlagProvider.isEnabled(FLAG_GUEST_HOME_REVAMP) }

    private companion object {
        const val FLAG_GUEST_HOME_REVAMP = "guest_home_revamp_enabled"
    }
}
