/*
 * Builds the UI model for a product card's header from its domain data, the sold-out and selected
 * flags, and the tag list. Title and subtitle are copied unchanged, and the image URL goes through
 * the URL factory. The label and the spicy icons are delegated to injected mappers, so only the
 * image alpha and image height are decided here.
 */
package com.zendemex.core.productcard.ui.mapper

import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.productcard.R
import com.zendemex.core.productcard.api.ui.model.ProductCardHeaderUiModel
import com.zendemex.core.productcard.api.ui.model.ProductCardImageUiModel
import com.zendemex.core.productcard.domain.model.ProductCardHeaderInfo
import com.zendemex.core.productcard.domain.model.ProductCardImageInfo
import com.zendemex.support.presentation.url.UrlPresentationFactory

class ProductCardHeaderUiModelMapper(
    private val urlPresentationFactory: UrlPresentationFactory,
    private val labelUiModelMapper: ProductLabelUiModelMapper,
    private val spicyIconUiModelMapper: ProductSpicyIconUiModelMapper
) {
    /**
     * The tags argument feeds only the spicy icons. Both flags feed the image alpha and the label
     * mapper, so the label and the image follow the same sold-out and selected state.
     */
    operator fun invoke(headerInfo: ProductCardHeaderInfo, isSoldOut: Boolean, isSelected: Boolean, tags: List<String>): ProductCardHeaderUiModel =
        with(headerInfo) {
            ProductCardHeaderUiModel(
                title = title,
                subtitle = subtitle,
                image = ProductCardImageUiModel(
                    imageUrl = urlPresentationFactory.fromValue(headerInfo.image.url),
                    imageAlpha = imageAlpha(isSoldOut, isSelected),
                    height = imageHeight(headerInfo.image.height)
                ),
                label = labelUiModelMapper.get(headerInfo.label, isSoldOut, isSelected),
                spicyIcons = spicyIconUiModelMapper.get(tags)
            )
        }

    /**
     * Maps the size enum to a dimension resource id, not a pixel value. LARGE gives the card
     * height and MEDIUM gives the carousel height.
     */
    private fun imageHeight(height: ProductCardImageInfo.Height) = when (height) {
        ProductCardImageInfo.Height.LARGE -> R.dimen.product_card_image_height
        ProductCardImageInfo.Height.MEDIUM -> R.dimen.product_card_image_carousel_height
    }

    /**
     * The image is muted only when the product is sold out and not selected. A sold-out product
     * that is selected still gets 1.0.
     */
    private fun imageAlpha(isSoldOut: Boolean, isSelected: Boolean) = if (isSoldOut && !isSelected) {
        MUTED_ALPHA
    } else {
        FULL_ALPHA
    }

    private companion object {
        const val MUTED_ALPHA = 0.5F // 50%
        const val FULL_ALPHA = 1.0F
    }
}
