package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether a customer without an active subscription sees the promotional segment's reactivation
 * banners: the "homeReactivationBanners" toggle of the app configuration.
 */
class IsReactivationBannerEnabledUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> =
        Single.fromCallable { configurationRepository.configuration.features.homeReactivationBanners?.enabled == true }
}
