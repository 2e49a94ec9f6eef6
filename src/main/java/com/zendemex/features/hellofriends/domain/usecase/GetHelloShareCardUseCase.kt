package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.HelloShareDiscountCredit
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.features.hellofriends.domain.model.HelloShareCard
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * A use case for getting the Hello Share Card, which only has data when the Hello Share Card feature is enabled.
 *
 * @property isHelloShareCardEnabledUseCase The use case for checking if the Hello Share Card feature is enabled.
 */
class GetHelloShareCardUseCase @Inject constructor(
    private val isHelloShareCardEnabledUseCase: IsHelloShareCardEnabledUseCase
) : UseCase<GetHelloShareCardUseCase.Params, HelloShareCard> {

    /**
     * These values are copied into HelloShareCard.Data unchanged and are not checked here.
     */
    data class Params(
        val helloShareDiscountCredit: HelloShareDiscountCredit,
        val isFreebieIntoHelloShareEnabled: Boolean,
        val referralTranslation: CDPDiscountSchemeTranslation
    )

    /**
     * The params never affect which branch is taken; only the enabled flag does. An error from the
     * enabled check is not caught here and reaches the subscriber.
     */
    override fun get(params: Params): Single<HelloShareCard> = isHelloShareCardEnabledUseCase
        .get(Unit)
        .flatMap { isHelloShareCardEnabled ->
            if (isHelloShareCardEnabled) {
                Single.just(
                    HelloShareCard.Data(
                        helloShareDiscountCredit = params.helloShareDiscountCredit,
                        isFreebieIntoHelloShareEnabled = params.isFreebieIntoHelloShareEnabled,
                        referralTranslation = params.referralTranslation
                    )
                )
            } else {
                Single.just(HelloShareCard.NoData)
            }
        }
}
