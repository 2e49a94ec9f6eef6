/*
 * Produces a product label UI model for a recipe through two chained label lookups and then a UI
 * mapping. The first provider turns the recipe label and price catalogue into an add-on label. The
 * second provider receives that result together with the same catalogue. Its output, copied into
 * ProductLabelInfo, goes to ProductLabelUiModelMapper along with the sold-out and selected flags.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceRecipeLabelMapperParams
import javax.inject.Inject

/**
 * Both providers have the same type, AddonLabelProvider, so which implementation fills each
 * parameter is decided by the injection setup. Swapping them would change the lookup order in
 * apply.
 */
internal class MenuViewInterfaceRecipeLabelMapper @Inject constructor(
    private val addonLabelProvider: AddonLabelProvider,
    private val addonPromotionalProvider: AddonLabelProvider,
    private val productLabelUiModelMapper: ProductLabelUiModelMapper
) : MenuViewInterfaceMapper<MenuViewInterfaceRecipeLabelMapperParams, ProductLabelUiModel> {

    override fun apply(input: MenuViewInterfaceRecipeLabelMapperParams): ProductLabelUiModel = with(input) {
        val addonLabel = addonLabelProvider.getAddonLabel(recipeLabel, priceCatalog)
        // The second lookup is fed the first lookup's result, not the recipe label. Only this
        // second result is used afterwards, so the first result is never passed to the UI mapper
        // directly.
        val promotionalLabel = addonPromotionalProvider.getAddonLabel(addonLabel, priceCatalog)

        // When no promotional or add-on label is found, info is null. Only the sold-out and
        // selected state reaches the mapper then.
        productLabelUiModelMapper.get(
            info = promotionalLabel?.let { label ->
                ProductLabelInfo(
                    id = label.id,
                    text = label.text,
                    foregroundColor = label.foregroundColor,
                    backgroundColor = label.backgroundColor
                )
            },
            isSoldOut = isSoldOut,
            isSelected = isSelected
        )
    }
}
