package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The top banners that show, in the given order: empty banners and the ones the customer closed
 * are left out, again after each close.
 */
class GetBannersToBeDisplayedUseCase @Inject constructor(
    private val topBannerLocalProvider: TopBannerLocalProvider,
) : ObservableUseCase<List<HomeBannerRaw>, List<HomeBannerRaw>> {

    override fun observe(params: List<HomeBannerRaw>): Observable<List<HomeBannerRaw>> =
        topBannerLocalProvider.observeDismissed().map { dismissed ->
            params.filter { it != HomeBannerRaw.EMPTY && it.campaignID !in dismissed }
        }
}
