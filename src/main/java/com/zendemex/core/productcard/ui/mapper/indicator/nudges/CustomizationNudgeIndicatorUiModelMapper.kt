/*
 * Chooses the customization nudge for a card. The week mode selects one of two injected mappers of
 * the same type. Either one receives the course modularity and index plus the course's selected
 * and sold-out flags.
 */
package com.zendemex.core.productcard.ui.mapper.indicator.nudges

import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.productcard.domain.model.ProductCardIndicatorInfo
import com.zendemex.core.productcard.domain.model.WeekMode

class CustomizationNudgeIndicatorUiModelMapper(
    private val editableWeekNudgeUiModelMapper: CustomizationNudgeUiModelMapper,
    private val viewWeekNudgeUiModelMapper: CustomizationNudgeUiModelMapper
) {
    operator fun invoke(customization: ProductCardIndicatorInfo.Nudges.Customization?, mode: WeekMode): CustomizationNudgeUiModel {
        // A null customization or a customization whose info is null both fall back to
        // CustomizationNudgeUiModel.EMPTY.
        return customization?.info?.let { info ->
            when (mode) {
                // EDIT and VIEW pass identical arguments, so the only thing the mode changes is
                // which injected mapper instance builds the nudge.
                WeekMode.EDIT -> editableWeekNudgeUiModelMapper.apply(
                    info.courseModularity,
                    info.courseIndex,
                    customization.isCourseSelected,
                    customization.isCourseSoldOut
                )
                WeekMode.VIEW -> viewWeekNudgeUiModelMapper.apply(
                    info.courseModularity,
                    info.courseIndex,
                    customization.isCourseSelected,
                    customization.isCourseSoldOut
                )
            }
        } ?: CustomizationNudgeUiModel.EMPTY
    }
}
