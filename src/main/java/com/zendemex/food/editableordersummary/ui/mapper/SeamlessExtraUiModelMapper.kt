/*
 * Turns the current meal count into an optional "add one more meal" call-to-action. A result is
 * produced only when the count is within bounds, has a product type, and the calculator returns a
 * price. Otherwise the mapper returns null. The price texts come from the shared extra-meal text
 * mapper, and the copy variant is chosen by the cart revamp flag.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.country.api.model.Country
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.extrameal.domain.mapper.SeamlessExtraMealPriceCalculator
import com.zendemex.food.extrameal.ui.mapper.ExtraMealPriceTextsMapper
import com.zendemex.food.extrameal.ui.model.ExtraMealPriceTexts
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.usecase.Mapper

internal class SeamlessExtraUiModelMapper(
    private val extraMealPriceTextsMapper: ExtraMealPriceTextsMapper,
    private val seamlessExtraMealPriceCalculator: SeamlessExtraMealPriceCalculator,
    private val countryProvider: () -> Country,
    private val cartRevampFeatureFlagState: CartRevampFeatureFlagState,
) : Mapper<SeamlessExtraUiModelMapperInput, EditableOrderSummaryCallToActionUiModel?> {

    /**
     * Calls the provider once on first use and reuses that country for the mapper's lifetime.
     */
    private val country by lazy { countryProvider() }
    /**
     * Evaluated once, so the flag is read only on first use and later flag changes do not affect
     * this instance.
     */
    private val copy: ExtraMealPriceTextsMapper.Copy by lazy {
        if (cartRevampFeatureFlagState.isEnabled()) {
            ExtraMealPriceTextsMapper.Copy.EDITABLE_ORDER_SUMMARY_REVAMP
        } else {
            ExtraMealPriceTextsMapper.Copy.EDITABLE_ORDER_SUMMARY
        }
    }

    fun toSeamlessExtraUiModel(
        maxCourseSize: Int,
        minCourseSize: Int,
        courseQuantity: Int,
        subscriptionProductType: String,
        productTypeMap: Map<Int, ProductType>,
        country: Country,
        isEnabled: Boolean,
    ): EditableOrderSummaryCallToActionUiModel? {
        // For example, with min 3 and max 5, a count of 2 or 5 returns null, while 3 or 4
        // continues.
        if (minCourseSize > courseQuantity || courseQuantity == maxCourseSize) {
            return null
        }

        // The product type is looked up for the current count. A count missing from the map yields
        // no banner.
        val productType = productTypeMap[courseQuantity] ?: return null

        // A null price means no banner, so the call-to-action is hidden rather than shown without
        // a price.
        val price = seamlessExtraMealPriceCalculator.getPrice(
            productTypeMap,
            courseQuantity,
            subscriptionProductType,
        ) ?: return null

        // Passes the next count, courseQuantity + 1, together with the current count's product
        // type and price, and styles the next price in red.
        return extraMealPriceTextsMapper.toExtraMealPriceBannerTexts(
            courseQuantity + 1,
            productType,
            price.toFloat(),
            subscriptionProductType,
            country,
            ExtraMealPriceTextsMapper.PriceStyle.NEXT_PRICE_RED,
            copy,
        ).toCallToActionUiModel(isEnabled)
    }

    /**
     * Always uses the plus icon and the SeamlessOneOff type, so only the text, label and enabled
     * state vary.
     */
    private fun ExtraMealPriceTexts.toCallToActionUiModel(
        isEnabled: Boolean,
    ): EditableOrderSummaryCallToActionUiModel {
        return EditableOrderSummaryCallToActionUiModel(
            text = text,
            onClickLabel = accessibilityText,
            iconRes = R.drawable.ic_plus_outline_24,
            type = EditableOrderSummaryCallToActionUiModel.Type.SeamlessOneOff,
            isEnabled = isEnabled,
        )
    }

    /**
     * Uses the lazily provided country instead of one from the input and always marks the action
     * enabled. Callers that need another country or a disabled state must call
     * toSeamlessExtraUiModel directly.
     */
    override fun apply(input: SeamlessExtraUiModelMapperInput): EditableOrderSummaryCallToActionUiModel? {
        return toSeamlessExtraUiModel(
            maxCourseSize = input.maxCourseSize,
            minCourseSize = input.minCourseSize,
            courseQuantity = input.courseQuantity,
            subscriptionProductType = input.subscriptionProductType,
            productTypeMap = input.productTypeMap,
            country = country,
            isEnabled = true,
        )
    }
}
