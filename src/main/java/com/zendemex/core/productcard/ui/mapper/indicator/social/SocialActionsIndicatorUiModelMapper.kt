/*
 * Converts a product card's social-actions indicator into its UI model. The share flag is copied
 * as is, and the favorite state is delegated to the recipe favorite mapper.
 */
package com.zendemex.core.productcard.ui.mapper.indicator.social

import com.zendemex.core.productcard.api.ui.model.ProductCardIndicatorUiModel
import com.zendemex.core.productcard.domain.model.ProductCardIndicatorInfo
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeFavorite
import com.zendemex.menu.recipefeedback.api.ui.mapper.RecipeFavoriteUiModelMapper

class SocialActionsIndicatorUiModelMapper(
    private val favoriteUiModelMapper: RecipeFavoriteUiModelMapper,
) {
    operator fun invoke(indicator: ProductCardIndicatorInfo.SocialActions): ProductCardIndicatorUiModel.SocialAction =
        ProductCardIndicatorUiModel.SocialAction(
            showShare = indicator.showShare,
            favorite = favoriteUiModelMapper.toModel(
                indicator.favorite.productName,
                RecipeFavorite(indicator.favorite.productId, indicator.favorite.isVisible),
            ),
        )
}
