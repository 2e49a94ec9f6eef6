/*
 * Builds one market item UI model from an add-on and its list position. The recipe's id and title
 * are copied directly, and its image link is wrapped by UrlPresentationFactory. The label comes
 * from the injected recipe label mapper, fed with the recipe label, price catalogue and sold-out
 * and selected flags. The price comes from AddonSurchargeUiModelMapper, fed with the quantity
 * fields, the catalogue and the country from the params.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.AddonSurchargeUiModelMapper
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceRecipeLabelMapperParams
import com.zendemex.support.presentation.url.UrlPresentationFactory
import javax.inject.Inject

@JvmSuppressWildcards
internal class MenuViewInterfaceMarketItemMapper @Inject constructor(
    private val addonSurchargeMapper: AddonSurchargeUiModelMapper,
    private val menuViewInterfaceRecipeLabelMapper:
        MenuViewInterfaceMapper<MenuViewInterfaceRecipeLabelMapperParams, ProductLabelUiModel>,
    private val urlPresentationFactory: UrlPresentationFactory
) : MenuViewInterfaceMapper<MenuViewInterfaceMarketItemMapperParams, MenuViewInterfaceMarketItemUiModel> {

    /**
     * Inside with(input.addOn), unqualified names such as recipe, priceCatalog, isSoldOut,
     * isSelected and the quantity fields resolve on the add-on. position and country belong to the
     * params, so they are qualified with input.
     */
    override fun apply(input: MenuViewInterfaceMarketItemMapperParams) = with(input.addOn) {
        // priceCatalog can be null. The label mapper receives it unchanged, while the surcharge
        // info gets AddOnPriceCatalog.EMPTY instead, so this price mapping call is never given a
        // null catalogue.
        MenuViewInterfaceMarketItemUiModel(
            id = recipe.id,
            position = input.position,
            title = recipe.title,
            imageUrl = urlPresentationFactory.fromValue(recipe.imageLink),
            label = menuViewInterfaceRecipeLabelMapper.apply(
                MenuViewInterfaceRecipeLabelMapperParams(
                    recipeLabel = recipe.label,
                    priceCatalog = priceCatalog,
                    isSoldOut = isSoldOut,
                    isSelected = isSelected
                )
            ),
            price = addonSurchargeMapper.apply(
                AddonSurchargeInfo(
                    quantityChosen = quantityChosen,
                    defaultQuantity = defaultQuantity,
                    quantityOptions = quantityOptions,
                    priceCatalog = priceCatalog ?: AddOnPriceCatalog.EMPTY,
                    country = input.country
                )
            )
        )
    }
}
