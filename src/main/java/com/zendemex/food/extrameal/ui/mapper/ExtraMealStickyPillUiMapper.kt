/*
 * Turns the extra-meal sticky-pill domain state into the menu pill's UI model. A hidden state maps
 * to a hidden model. A visible state gets a fixed icon and colours plus an annotated message from
 * ExtraMealPriceTextsMapper. The message always uses the sticky-pill copy and the red next-price
 * style, and only the visual text is kept, so the accessibility text is discarded. The corner
 * radius depends on the auto-save feature flag, which is read each time a visible model is built.
 */
package com.zendemex.food.extrameal.ui.mapper

import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.extrameal.R
import com.zendemex.food.extrameal.domain.model.ExtraMealStickyPillInfo
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillMessage
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillUiModel

internal class ExtraMealStickyPillUiMapper(
    private val priceTextMapper: ExtraMealPriceTextsMapper,
    private val isAutoSaveFeatureFlagState: AutoSaveFeatureFlagState,
) {

    fun map(extraMealStickyPillInfo: ExtraMealStickyPillInfo): MenuStickyPillUiModel =
        when (extraMealStickyPillInfo) {
            is ExtraMealStickyPillInfo.Hidden -> MenuStickyPillUiModel.Hidden
            is ExtraMealStickyPillInfo.Visible -> createUiModel(extraMealStickyPillInfo)
        }

    /**
     * The corner radius is none while the auto-save flag is enabled and medium otherwise. The flag
     * is queried on every call, not cached.
     */
    private fun createUiModel(extraMealStickyPillInfo: ExtraMealStickyPillInfo.Visible) =
        MenuStickyPillUiModel.Visible(
            icon = R.drawable.ic_fork_knife_filled_24,
            iconEnd = null,
            backgroundColor = Functional.information100,
            iconTintColor = Functional.primary600,
            message = createMessage(extraMealStickyPillInfo),
            cornerRadius = if (isAutoSaveFeatureFlagState.isEnabled()) ZestCornerRadius.none else ZestCornerRadius.medium,
            textColor = Functional.neutral800,
        )

    /**
     * Inside with, nextMealSize, country and the other arguments are read from textsInfo.
     */
    private fun createMessage(extraMealStickyPillInfo: ExtraMealStickyPillInfo.Visible) =
        with(extraMealStickyPillInfo.textsInfo) {
            MenuStickyPillMessage.AnnotatedMessage(
                annotatesStringMessage = priceTextMapper.toExtraMealPriceBannerTexts(
                    nextMealSize = nextMealSize,
                    currentProductType = productTypeForCurrentSelectedMeals,
                    nextPricePerMeal = nextPricePerMeal,
                    subscriptionProductHandle = subscriptionProductHandle,
                    country = country,
                    priceStyle = ExtraMealPriceTextsMapper.PriceStyle.NEXT_PRICE_RED,
                    copy = ExtraMealPriceTextsMapper.Copy.MENU_STICKY_PILL,
                ).text,
            )
        }
}
