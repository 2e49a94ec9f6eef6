/*
 * Declares how a recipe's rating info is turned into the rating footer's UI model.
 */
package com.zendemex.core.productfooter.api.rating.ui.mapper

import com.zendemex.core.productfooter.api.rating.domain.model.RatingFooterInfo
import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel

interface ProductRatingUiModelMapper {
    fun apply(info: RatingFooterInfo): ProductRatingUiModel
}
