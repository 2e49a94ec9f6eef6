/*
 * Produces the credit achievement section, or NoData when the section should not show. Two gates
 * are checked in order: the optimized page flag, and then the share card flag. Only when both pass
 * is the info fetched and mapped, together with the third-variation flag. Failures after the first
 * gate become NoData, so callers see no error from those steps.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.hellofriends.domain.mapper.OptimizedCreditAchievementSectionMapper
import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementSection

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetOptimizedCreditAchievementSectionUseCase @Inject constructor(
    private val optimizedPageProvider: OptimizedPageProvider,
    private val isHelloShareCardEnabledUseCase: IsHelloShareCardEnabledUseCase,
    private val getOptimizedCreditAchievementInfoUseCase: GetOptimizedCreditAchievementInfoUseCase,
    private val mapper: OptimizedCreditAchievementSectionMapper
) {
    operator fun invoke(): Single<OptimizedCreditAchievementSection> {
        // This flag is read once, when invoke is called, rather than on subscription. When it is
        // false, none of the other use cases is called.
        return if (optimizedPageProvider.isEnabled()) {
            isHelloShareCardEnabledUseCase.get(Unit)
                .flatMap { isHelloShareCardEnabled ->
                    if (isHelloShareCardEnabled) {
                        // isThirdVariation is read only when the info arrives, so it reflects the
                        // provider's state at mapping time.
                        getOptimizedCreditAchievementInfoUseCase()
                            .map { optimizedCreditAchievementInfo ->
                                mapper.apply(
                                    optimizedCreditAchievementInfo,
                                    optimizedPageProvider.isThirdVariation()
                                )
                            }
                    } else {
                        Single.just(OptimizedCreditAchievementSection.NoData)
                    }
                }
                .onErrorReturn { OptimizedCreditAchievementSection.NoData }
        } else {
            Single.just(OptimizedCreditAchievementSection.NoData)
        }
    }
}
