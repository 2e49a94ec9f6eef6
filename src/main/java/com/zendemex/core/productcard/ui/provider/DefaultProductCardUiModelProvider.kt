/*
 * Builds the list of product card UI models for one week. It first asks the info provider for
 * per-card domain info asynchronously. It then assembles each card from the header, indicator,
 * body and footer mappers and the accessibility label provider. The header mapper also receives
 * the sold-out and selected flags and the tag types read from the body info, so the header can
 * reflect them.
 */
package com.zendemex.core.productcard.ui.provider

import com.zendemex.core.productcard.api.configuration.ProductCardConfiguration
import com.zendemex.core.productcard.api.provider.ProductCardUiModelProvider
import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel
import com.zendemex.core.productcard.domain.provider.ProductCardInfoProvider
import com.zendemex.core.productcard.ui.mapper.ProductCardBodyUiModelMapper
import com.zendemex.core.productcard.ui.mapper.ProductCardHeaderUiModelMapper
import com.zendemex.core.productcard.ui.mapper.indicator.ProductCardIndicatorUiModelMapper
import com.zendemex.core.productfooter.api.ui.mapper.ProductFooterUiModelMapper
import com.zendemex.domain.menu.model.FoodItem

import io.reactivex.rxjava3.core.Single

/**
 * Every collaborator is injected, and this class only combines their outputs into one
 * ProductCardUiModel per info entry.
 */
class DefaultProductCardUiModelProvider(
    private val accessibilityProvider: ProductCardAccessibilityProvider,
    private val cardInfoProvider: ProductCardInfoProvider,
    private val headerUiModelMapper: ProductCardHeaderUiModelMapper,
    private val indicatorUiModelMapper: ProductCardIndicatorUiModelMapper,
    private val bodyUiModelMapper: ProductCardBodyUiModelMapper,
    private val footerUiModelMapper: ProductFooterUiModelMapper,
) : ProductCardUiModelProvider {
    /**
     * The emitted list keeps the order and size of the list from the info provider. weekId,
     * foodItems and configuration are passed through unchanged, and configuration is read again
     * only for the border flag. Errors from the provider pass through the Single as they are.
     */
    override fun invoke(
        weekId: String,
        foodItems: List<FoodItem>,
        configuration: ProductCardConfiguration
    ): Single<List<ProductCardUiModel>> {
        // The mapping runs inside map, so it happens on each emission after subscription, and an
        // exception from any mapper becomes an error of the Single. A card gets a border only when
        // it is selected and showSelectionBorder is true; a selected card with the flag false has
        // none.
        return cardInfoProvider.invoke(weekId, foodItems, configuration)
            .map { data ->
                data.asSequence().map { info ->
                    ProductCardUiModel(
                        id = info.id,
                        isSelected = info.isSelected,
                        header = headerUiModelMapper.invoke(
                            headerInfo = info.header,
                            isSoldOut = info.isSoldOut,
                            isSelected = info.isSelected,
                            tags = info.body.tags.map { it.type },
                        ),
                        indicator = indicatorUiModelMapper.invoke(info.indicator),
                        body = bodyUiModelMapper.invoke(info.body),
                        footer = footerUiModelMapper.invoke(info.footer),
                        cardAccessibility = accessibilityProvider.invoke(
                            info.header.title,
                            info.header.subtitle,
                            info.quantityChosen,
                        ),
                        shouldUseBorder = info.isSelected && configuration.showSelectionBorder,
                        isAddon = info.isAddon,
                    )
                }.toList()
            }
    }
}
