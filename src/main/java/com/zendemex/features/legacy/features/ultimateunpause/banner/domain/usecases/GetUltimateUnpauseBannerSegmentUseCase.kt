/*
 * Turns the ultimate unpause banner state into a home banner entry. Visible info goes through the
 * mapper, and Hidden or any other state becomes HomeBannerRaw.EMPTY. The result re-emits each time
 * the info stream emits.
 */
package com.zendemex.features.legacy.features.ultimateunpause.banner.domain.usecases

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.features.home.ui.mapper.HomeUltimateUnpauseBannerMapper
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseBannerInfo
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetUltimateUnpauseBannerSegmentUseCase @Inject constructor(
    private val getUltimateUnpauseBannerInfoUseCase: GetUltimateUnpauseBannerInfoUseCase,
    private val homeUltimateUnpauseBannerMapper: HomeUltimateUnpauseBannerMapper
) : ObservableUseCase<Unit, HomeBannerRaw> {

    /**
     * An error from upstream or from the mapper is replaced by one EMPTY, and then the stream
     * ends.
     */
    override fun observe(params: Unit): Observable<HomeBannerRaw> {
        return getUltimateUnpauseBannerInfoUseCase.observe(Unit)
            .map { bannerInfo ->
                if (bannerInfo is UltimateUnpauseBannerInfo.Visible) {
                    homeUltimateUnpauseBannerMapper.apply(bannerInfo)
                } else {
                    HomeBannerRaw.EMPTY
                }
            }
            .onErrorReturnItem(HomeBannerRaw.EMPTY)
    }
}
