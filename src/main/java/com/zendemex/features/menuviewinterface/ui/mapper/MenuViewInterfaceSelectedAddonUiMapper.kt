/*
 * Maps the addon entries of an editable week into addon card UI models for the selected-recipe
 * view. apply walks the addon list in order and passes each entry to toAddon, together with a
 * position and the shared skipped-stored flag. toAddon fills one Addon card by delegating the
 * image, info tags, footer, label and spicy icon to the injected mappers. Nothing is kept between
 * calls, so each apply result depends only on its input and those mappers.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productinfotags.api.ui.mapper.toProductInfo
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.productfooter.api.boxdetails.domain.model.BoxDetailsFooterInfo
import com.zendemex.core.productfooter.api.boxdetails.ui.mapper.BoxDetailsFooterUiModelMapper
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceRecipeLabelMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedAddonUiMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModelAddons
import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo
import com.zendemex.food.recipecard.ui.mapper.ImageAlphaMapper
import com.zendemex.food.recipecard.ui.model.RecipeImageUiModel
import com.zendemex.support.presentation.url.UrlPresentationFactory
import javax.inject.Inject

/**
 * Addon counterpart of MenuViewInterfaceSelectedCourseUiMapper. Its label goes through a
 * MenuViewInterfaceMapper that also receives the addon's price catalog, rather than through
 * ProductLabelUiModelMapper directly, and it needs no customization nudge mapper.
 */
class MenuViewInterfaceSelectedAddonUiMapper @Inject constructor(
    private val imageAlphaMapper: ImageAlphaMapper,
    private val urlPresentationFactory: UrlPresentationFactory,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
    private val menuViewInterfaceRecipeLabelMapper: MenuViewInterfaceMapper<MenuViewInterfaceRecipeLabelMapperParams, ProductLabelUiModel>,
    private val spicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
    private val subscriptionFooterModelMapper: BoxDetailsFooterUiModelMapper,
) : MenuViewInterfaceMapper<MenuViewInterfaceSelectedAddonUiMapperParams, MenuViewInterfaceSelectedRecipeUiModelAddons> {

    /**
     * Positions are shifted by positionOffset so addon cards can continue numbering after earlier
     * cards: with an offset of 3, the addon at index 2 gets recipePosition 5. An empty addon list
     * yields a wrapper holding an empty list, and card order follows the input order.
     */
    override fun apply(input: MenuViewInterfaceSelectedAddonUiMapperParams) =
        MenuViewInterfaceSelectedRecipeUiModelAddons(
            input.addons.mapIndexed { index, addon ->
                toAddon(
                    addonInfo = addon,
                    isSkippedStoredEnabled = input.isSkippedStoredEnabled,
                    recipePosition = index + input.positionOffset,
                )
            },
        )

    /**
     * Unlike the course mapper, the addon's own isLocked flag feeds both the image alpha and the
     * card. toProductInfo gets 0 where courses pass the number of people. The footer takes its
     * quantity from the subscription's chosen quantity, fixes serving at 0 and reads the
     * preselected quantity from the remote selection. A missing surcharge info gives the label
     * mapper a null price catalog.
     */
    private fun toAddon(
        addonInfo: EditableWeekAddonInfo,
        isSkippedStoredEnabled: Boolean,
        recipePosition: Int,
    ) = MenuViewInterfaceSelectedRecipeUiModel.Addon(
        recipeId = addonInfo.recipeInfo.id,
        recipePosition = recipePosition,
        title = addonInfo.recipeInfo.name,
        subtitle = addonInfo.recipeInfo.headline,
        recipeImageUiModel = RecipeImageUiModel(
            imageUrl = urlPresentationFactory.fromValue(addonInfo.recipeInfo.image),
            imageAlpha = imageAlphaMapper.map(
                isSoldOut = addonInfo.recipeInfo.isSoldOut,
                isSelected = addonInfo.recipeInfo.isSelected,
                isLocked = addonInfo.isLocked,
            ),
            type = RecipeImageUiModel.Type.CAROUSEL,
        ),
        productInfoTagsUiModel = productInfoTagsUiModelMapper.apply(
            productInfo = addonInfo.recipeInfo.toProductInfo(0),
            recipeTagsInfo = addonInfo.recipeTagsInfo,
        ),
        footerUiModel = subscriptionFooterModelMapper.toUiModel(
            BoxDetailsFooterInfo(
                quantity = addonInfo.addonSubscriptionInfo.quantityChosen,
                serving = 0,
                preselectedQuantity = addonInfo.selection.remote.preselectedQuantity,
                isSkippedStoredEnabled = isSkippedStoredEnabled,
            ),
        ),
        productLabelUiModel = menuViewInterfaceRecipeLabelMapper.apply(
            MenuViewInterfaceRecipeLabelMapperParams(
                recipeLabel = addonInfo.recipeInfo.label,
                priceCatalog = addonInfo.addonSurchargeInfo?.priceCatalog,
                isSoldOut = addonInfo.recipeInfo.isSoldOut,
                isSelected = addonInfo.recipeInfo.isSelected,
            ),
        ),
        spicyIconUiModel = spicyIconUiModelMapper.get(addonInfo.recipeInfo.tags.map { it.type }),
        isLocked = addonInfo.isLocked,
    )
}
