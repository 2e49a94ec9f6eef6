/*
 * Resolves whether the merged referral program applies, preferring a feature flag and otherwise
 * reading the referral configuration.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class IsMergedProgramEnabledUseCase @Inject constructor(
    private val featureFlag: FeatureFlagProvider,
    private val getReferralConfigurationUseCase: GetReferralConfigurationUseCase,
) : UseCase<Unit, Boolean> {
    override fun get(params: Unit): Single<Boolean> {
        // With the flag on, the configuration is never fetched.
        return if (featureFlag.isEnabled(SHOW_ONE_REFERRALS_PROGRAM)) {
            Single.just(true)
        } else {
            // The fetch is subscribed on the io scheduler, and any error becomes false rather than
            // failing the Single.
            getReferralConfigurationUseCase.get(Unit)
                .subscribeOn(Schedulers.io())
                .map { configuration -> configuration.isMergedProgram }
                .onErrorReturn { false }
        }
    }

    companion object {
        private const val SHOW_ONE_REFERRALS_PROGRAM = "show_one_referrals_program"
    }
}
