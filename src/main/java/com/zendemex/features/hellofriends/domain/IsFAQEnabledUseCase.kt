/*
 * Reports whether the FAQ section feature flag is on; the flag is read eagerly when get is called,
 * not when the returned Single is subscribed.
 */
package com.zendemex.features.hellofriends.domain

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsFAQEnabledUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider
) : UseCase<Unit, Boolean> {
    override fun get(params: Unit): Single<Boolean> = Single.just(
        featureFlagProvider.isEnabled("enable_faq_section")
    )

    private companion object
}
