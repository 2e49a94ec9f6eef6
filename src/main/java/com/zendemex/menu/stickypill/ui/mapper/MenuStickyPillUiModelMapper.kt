/*
 * Turns a domain sticky-pill info into its UI model by checking its runtime subtype and handing it
 * to one of the two injected mappers, so callers need only one Mapper over the base type.
 */
package com.zendemex.menu.stickypill.ui.mapper

import com.zendemex.food.belowminrequiredmealsstickypill.api.domain.model.BelowMinRequiredMealsStickyPillInfo
import com.zendemex.food.extrameal.domain.model.ExtraMealStickyPillInfo
import com.zendemex.food.extrameal.ui.mapper.ExtraMealStickyPillUiMapper
import com.zendemex.food.stickypill.api.domain.model.MenuStickyPillInfo
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillUiModel
import com.zendemex.usecase.Mapper

internal class MenuStickyPillUiModelMapper(
    private val extraMealStickyPillUiMapper: ExtraMealStickyPillUiMapper,
    private val belowMinRequiredMealsStickyPillUiModelMapper: Mapper<BelowMinRequiredMealsStickyPillInfo, MenuStickyPillUiModel>
) : Mapper<MenuStickyPillInfo, MenuStickyPillUiModel> {
    /**
     * Only the two subtypes checked here are accepted; any other MenuStickyPillInfo subtype throws
     * IllegalArgumentException carrying its class name.
     */
    override fun apply(input: MenuStickyPillInfo): MenuStickyPillUiModel = when (input) {
        is ExtraMealStickyPillInfo -> extraMealStickyPillUiMapper.map(input)
        is BelowMinRequiredMealsStickyPillInfo -> belowMinRequiredMealsStickyPillUiModelMapper.apply(input)
        else -> throw IllegalArgumentException("${input::class.java} not supported")
    }
}
