package com.zendemex.features.legacy.features.ultimateunpause.banner.domain.usecases

import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseDismissedBannerWeekFlag
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Keeps the week whose ultimate unpause banner was closed, so that week's banner stays hidden;
 * answers the week id.
 */
class SaveUltimateUnpauseDismissedBannerWeekUseCase @Inject constructor(
    private val dismissedBannerWeek: UltimateUnpauseDismissedBannerWeekFlag,
) : UseCase<String, String> {

    override fun get(params: String): Single<String> =
        dismissedBannerWeek.updateCompletable(params).toSingleDefault(params)
}
