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

class DefaultProductCardUiModelProvider(
    private val accessibilityProvider: ProductCardAccessibilityProvider,
    private val cardInfoProvider: ProductCardInfoProvider,
    private val headerUiModel: ProductCardHeaderUiModelMapper,
    private val indicatorUiModel: ProductCardIndicatorUiModelMapper,
    private val bodyUiModel: ProductCardBodyUiModelMapper,
    private val footerUiModel: ProductFooterUiModelMapper,
) : ProductCardUiModelProvider {
    override fun invoke(
        weekId: String,
        foodItems: List<FoodItem>,
        configuration: ProductCardConfiguration
    ): Single<List<ProductCardUiModel>> {
        // Cards come out in the same order as the info list, and an error from the info provider
        // passes through unchanged.
        return cardInfoProvider.invoke(weekId, foodItems, configuration)
            .map { data ->
                data.asSequence().map { info ->
                    ProductCardUiModel(
                        id = info.id,
                        isSelected = info.isSelected,
                        header = headerUiModel.invoke(
                            headerInfo = info.header,
                            isSoldOut = info.isSoldOut,
                            isSelected = info.isSelected,
                            tags = info.body.tags.map { it.type },
                        ),
                        indicator = indicatorUiModel.invoke(info.indicator),
                        body = bodyUiModel.invoke(info.body),
                        footer = footerUiModel.invoke(info.footer),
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
