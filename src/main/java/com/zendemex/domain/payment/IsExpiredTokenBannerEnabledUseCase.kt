package com.zendemex.domain.payment

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/** Whether an expired payment token is pointed out next to the payment method. */
class IsExpiredTokenBannerEnabledUseCase(
    private val featureFlagProvider: FeatureFlagProvider,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> = Single.fromCallable {
        featureFlagProvider.isEnabled(EXPIRED_TOKEN_BANNER)
    }

    private companion object {
        const val EXPIRED_TOKEN_BANNER = "payments_expired_token_banner"
    }
}
