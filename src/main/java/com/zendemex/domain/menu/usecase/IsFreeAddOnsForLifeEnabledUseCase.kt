package com.zendemex.domain.menu.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Whether the "free add-ons for life" offer applies to the box's product family; the menu then
 * prices the offered add-ons at zero.
 */
class IsFreeAddOnsForLifeEnabledUseCase(
    private val featureFlagProvider: FeatureFlagProvider
) : UseCase<IsFreeAddOnsForLifeEnabledUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> =
        Single.fromCallable { featureFlagProvider.isEnabled("android_free_addons_for_life") }

    data class Params(
        val productFamilyHandle: String,
        val subscriptionId: String
    )
}
