/*
 * Returns true only when a feature flag is on and the experimentation provider assigns the current
 * user to the VARIATION variant. The flag is read first, and the experiment decision is made only
 * when the flag is on.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.DynamicEntryPointVariant
import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsDynamicEntryPointEnabledUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> {
        // Both checks run when get is called, not on subscription, and && skips the experiment
        // decision whenever the flag is off.
        return Single.just(
            featureFlagProvider.isEnabled(DYNAMIC_ENTRY_POINT_FEATURE_FLAG) &&
                getExperimentVariant() == DynamicEntryPointVariant.VARIATION,
        )
    }

    private fun getDecision(): Decision =
        experimentationProvider.decide(
            DYNAMIC_ENTRY_POINT_EXPERIMENT_KEY,
            userProvider.user(),
        )

    /**
     * A variation key that matches no entry's key falls back to CONTROL, which makes get return
     * false.
     */
    private fun getExperimentVariant() =
        DynamicEntryPointVariant.entries.firstOrNull { it.key == getDecision().variationKey }
            ?: DynamicEntryPointVariant.CONTROL

    companion object {
        private const val DYNAMIC_ENTRY_POINT_FEATURE_FLAG = "dynamic_entry_point_flag"
        private const val DYNAMIC_ENTRY_POINT_EXPERIMENT_KEY = "dynamic_entry_point_app_global"
    }
}
