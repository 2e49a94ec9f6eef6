/*
 * Decides whether the credit achievement section has data. The share-card flag is checked first
 * and the optimized-page switch second. The achievement is fetched and wrapped as Data only when
 * the flag is on and the switch is off.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.hellofriends.domain.model.CreditAchievementSection
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import javax.inject.Inject

class GetCreditAchievementSectionUseCase @Inject constructor(
    private val isHelloShareCardEnabledUseCase: IsHelloShareCardEnabledUseCase,
    private val getCreditAchievementUseCase: GetCreditAchievementUseCase,
    private val optimizedPageProvider: OptimizedPageProvider,
) : UseCase<Unit, CreditAchievementSection> {

    override fun get(params: Unit): Single<CreditAchievementSection> {
        return isHelloShareCardEnabledUseCase.get(params)
            .flatMap { isHelloShareCardEnabled ->
                when {
                    !isHelloShareCardEnabled -> Single.just(CreditAchievementSection.NoData)
                    // With the optimized page enabled, the section is NoData even when the share
                    // card is enabled.
                    optimizedPageProvider.isEnabled() -> Single.just(CreditAchievementSection.NoData)
                    else -> getCreditAchievementUseCase.get(Unit).map(CreditAchievementSection::Data)
                }
            }
            .onErrorReturn {
                Timber.i(it)
                CreditAchievementSection.NoData
            }
    }
}
