package com.zendemex.snap.inline.banner.api.ui.mapper

import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel

/**
 * Interface for providing information banners.
 * This interface is used to generate informational banners based on a given state.
 * @param State The type of the object or state used to generate the banner.
 */
interface SnapInlineBannerInfoProvider<State : Any> {

    /**
     * Provides an information banner UI model based on the given state.
     *
     * @param state The state of the object used to generate the banner.
     * @return A [SnapInlineBannerUiModel] if a banner can be shown, or `null` if no banner should be displayed for the given state.
     */
    fun provideInfoBanner(state: State): SnapInlineBannerUiModel?
}
