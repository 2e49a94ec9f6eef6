/*
 * Picks the UI model for a product card's indicator by the domain indicator's subtype. Nudges and
 * social actions each go to their own mapper, and None yields the empty model.
 */
package com.zendemex.core.productcard.ui.mapper.indicator

import com.zendemex.core.productcard.api.ui.model.ProductCardIndicatorUiModel
import com.zendemex.core.productcard.domain.model.ProductCardIndicatorInfo
import com.zendemex.core.productcard.ui.mapper.indicator.nudges.NudgesIndicatorUiModelMapper
import com.zendemex.core.productcard.ui.mapper.indicator.social.SocialActionsIndicatorUiModelMapper

class ProductCardIndicatorUiModelMapper(
    private val nudgesUiModelMapper: NudgesIndicatorUiModelMapper,
    private val socialActionsUiModelMapper: SocialActionsIndicatorUiModelMapper
) {
    /**
     * This when is used as an expression with no else branch, so it compiles only while every
     * indicator subtype has a branch here.
     */
    operator fun invoke(indicator: ProductCardIndicatorInfo): ProductCardIndicatorUiModel = when (indicator) {
        is ProductCardIndicatorInfo.Nudges -> nudgesUiModelMapper(indicator)
        is ProductCardIndicatorInfo.SocialActions -> socialActionsUiModelMapper(indicator)
        is ProductCardIndicatorInfo.None -> ProductCardIndicatorUiModel.Empty
    }
}
