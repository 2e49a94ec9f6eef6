/*
 * Wraps another TotalItemCostUiModelMapper and converts its total rows into styled CartRevamp
 * models, but only while the cart revamp flag is on. The wrapped mapper always runs first. The
 * flag then decides whether its result passes through untouched or is converted. The Param's
 * credit amount picks between a bold style set and the default CartRevampStyles.
 */
package com.zendemex.core.pricesummary.ui.mapper

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.core.pricesummary.ui.widget.model.CartRevampStyles
import com.zendemex.core.pricesummary.ui.widget.model.CartRevampTotal
import com.zendemex.core.pricesummary.ui.widget.model.CartRevampTotalDiscounted
import com.zendemex.core.pricesummary.ui.widget.model.CartRevampTotalNotAvailable
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle

class CartRevampTotalItemCostUiModelMapperDecorator(
    private val totalItemCostUiModelMapper: TotalItemCostUiModelMapper,
    private val cartRevampFeatureFlagState: CartRevampFeatureFlagState
) : TotalItemCostUiModelMapper {
    override fun apply(input: TotalItemCostUiModelMapper.Param): ItemCostUiModel {
        val total = totalItemCostUiModelMapper.apply(input)
        // With the flag off, the decorator is transparent and callers get exactly the wrapped
        // mapper's output.
        if (!cartRevampFeatureFlagState.isEnabled()) {
            return total
        }

        // Any positive credit selects customStyles, for example credit 500 gives bold values and a
        // struck-through original value. Zero or negative credit keeps the default styles.
        val styles = if (input.credit > 0) {customStyles} else {CartRevampStyles()}
        return when (total) {
            is ItemCostUiModel.TotalNotAvailable ->
                CartRevampTotalNotAvailable(
                    total.label,
                    total.message,
                    total.key
                )

            is ItemCostUiModel.Total ->
                CartRevampTotal(
                    total.label,
                    total.finalValue,
                    total.key,
                    styles
                )

            is ItemCostUiModel.TotalDiscounted ->
                CartRevampTotalDiscounted(
                    total.label,
                    total.originalValue,
                    total.finalValue,
                    total.testTag,
                    styles
                )

            else -> total
        }
    }

    companion object {
        /**
         * Built once in the companion and shared by every call. The pre-discount value is grey,
         * right-aligned and struck through, while the first two slots use the bold medium body
         * style.
         */
        private val customStyles =
            CartRevampStyles(
                ZestTextStyle.bodyMediumBold,
                ZestTextStyle.bodyMediumBold,
                originalValueStyle =
                    ZestTextStyle.bodyMediumBold.copy(
                        color = ZestColor.Functional.neutral700,
                        textDecoration = TextDecoration.LineThrough,
                        textAlign = TextAlign.Right
                    )
            )
    }
}
