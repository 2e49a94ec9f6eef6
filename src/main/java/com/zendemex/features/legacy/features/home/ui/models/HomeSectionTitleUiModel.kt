/*
 * Data for a home section title: a visibility flag and link, the shared title view model, and a
 * segment that marks deliveries or promotions.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.features.legacy.features.home.ui.view.component.SectionTitleView
import com.zendemex.support.presentation.model.UiModel
import com.zendemex.support.presentation.model.UrlPresentation

data class HomeSectionTitleUiModel(
    val isVisible: Boolean,
    val linkUrl: UrlPresentation,
    val segment: Segment,
    val model: SectionTitleView.UiModel,
) : UiModel {
    enum class Segment {
        DELIVERIES, PROMOTIONS
    }
}
