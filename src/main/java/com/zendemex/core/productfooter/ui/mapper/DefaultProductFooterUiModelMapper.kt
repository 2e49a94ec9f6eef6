/*
 * Chooses a UI mapper for a product footer by the footer's concrete type. Cooking, rating,
 * box-details and editable footer info each go to their own injected mapper, and each mapper
 * exposes a differently named method. Footer info of any other type becomes
 * EmptyProductFooterUiModel.
 */
package com.zendemex.core.productfooter.ui.mapper

import com.zendemex.core.productfooter.api.boxdetails.domain.model.BoxDetailsFooterInfo
import com.zendemex.core.productfooter.api.boxdetails.ui.mapper.BoxDetailsFooterUiModelMapper
import com.zendemex.core.productfooter.api.cooking.domain.model.CookingFooterInfo
import com.zendemex.core.productfooter.api.cooking.ui.mapper.CookingFooterUiModelMapper
import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import com.zendemex.core.productfooter.api.editable.domain.model.ProductEditableFooterInfo
import com.zendemex.core.productfooter.api.rating.domain.model.RatingFooterInfo
import com.zendemex.core.productfooter.api.rating.ui.mapper.ProductRatingUiModelMapper
import com.zendemex.core.productfooter.api.ui.mapper.ProductFooterUiModelMapper
import com.zendemex.core.productfooter.api.ui.model.EmptyProductFooterUiModel
import com.zendemex.core.productfooter.api.ui.model.ProductFooterUiModel
import com.zendemex.core.productfooter.editable.ui.mapper.ProductEditableFooterUiModelMapper

class DefaultProductFooterUiModelMapper(
    private val cookingFooterUiModelMapper: CookingFooterUiModelMapper,
    private val ratingFooterUiModelMapper: ProductRatingUiModelMapper,
    private val boxDetailsFooterUiModelMapper: BoxDetailsFooterUiModelMapper,
    private val editableFooterUiModelMapper: ProductEditableFooterUiModelMapper
) : ProductFooterUiModelMapper {

    /**
     * The branches are checked from top to bottom, so a footer that matched more than one of these
     * types would go to the first matching mapper. A new footer type needs its own branch here;
     * without one it falls to the else branch and renders as the empty model.
     */
    override fun invoke(footer: ProductFooterInfo): ProductFooterUiModel = when (footer) {
        is CookingFooterInfo -> cookingFooterUiModelMapper.apply(footer)
        is RatingFooterInfo -> ratingFooterUiModelMapper.apply(footer)
        is BoxDetailsFooterInfo -> boxDetailsFooterUiModelMapper.toUiModel(footer)
        is ProductEditableFooterInfo -> editableFooterUiModelMapper.invoke(footer)
        else -> EmptyProductFooterUiModel
    }
}
