package com.zendemex.features.legacy.features.planmenuseparation.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the plan (deliveries) and the menu are shown apart: the home then lists the weeks that
 * My Menu shows.
 */
class IsPlanMenuSeparationEnabledUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> = Single.fromCallable { featureFlagProvider.isEnabled(PLAN_MENU_SEPARATION) }

    private companion object {
        const val PLAN_MENU_SEPARATION = "plan_menu_separation"
    }
}
