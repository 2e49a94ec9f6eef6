package com.zendemex.snap.inline.banner.api.ui.mapper

import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel

/**
 * Interface for providing dynamic inline banner.
 * This interface is used to generate dynamic inline banner based on the entity state.
 * @param State The type of the entity/object.
 */
interface SnapInlineBannerDynamicProvider<State : Any> {

    /**
     * Provides a dynamic banner UI model.
     *
     * @param state The state of the object, containing relevant data for generating the banner.
     *
     * @return A [SnapInlineBannerUiModel] object representing the dynamically generated banner,
     * or `null` if no banner should be shown based on the provided state.
     */
    fun provideDynamicBanner(state: State): SnapInlineBannerUiModel?
}
