/*
 * Maps rating footer info to its UI model. The comment area shows only when the rating is above
 * zero, and the item counts as commented when the comment has non-blank text; for example, rating
 * 0 with "Tasty" keeps the comment hidden.
 */
package com.zendemex.core.productfooter.rating.ui.mapper

import com.zendemex.core.productfooter.api.rating.domain.model.RatingFooterInfo
import com.zendemex.core.productfooter.api.rating.ui.mapper.ProductRatingUiModelMapper
import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel

class DefaultProductRatingUiModelMapper : ProductRatingUiModelMapper {

    override fun apply(info: RatingFooterInfo): ProductRatingUiModel = with(info) {
        ProductRatingUiModel(
            rating = rating,
            displayComment = rating > 0,
            isCommented = comment.isNotBlank(),
            comment = comment
        )
    }
}
