package com.zendemex.core.pricesummary.ui.widget.model

import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestSpacing

/**
 * Blank space between price summary rows, of one of the design system's spacing steps;
 * [idValue] keys the row.
 */
sealed class SpacingUiModel(
    val size: Dp,
    val idValue: String,
) : PriceSummaryItemUiModel {

    override val key: String get() = idValue

    class ExtraExtraSmall(idValue: String) : SpacingUiModel(ZestSpacing.extraExtraSmall, idValue)

    class ExtraSmall(idValue: String) : SpacingUiModel(ZestSpacing.extraSmall, idValue)

    override fun equals(other: Any?): Boolean =
        other is SpacingUiModel && other.javaClass == javaClass && other.idValue == idValue

    override fun hashCode(): Int = idValue.hashCode()

    override fun toString(): String = "${javaClass.simpleName}($idValue)"
}
