/*
 * Derives the market carousel's visibility from the add-ons carousel model stream for the week's
 * id string.
 */
package com.zendemex.features.menuviewinterface.ui.feature.marketcarousel

import com.zendemex.features.menuviewinterface.ui.feature.carousel.MenuViewInterfaceAddonsCarouselFeature
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The market carousel is shown when the week has add-ons of the market category to offer.
 */
class DefaultMenuViewInterfaceMarketCarouselFeature @Inject constructor(
    private val addonsCarouselFeature: MenuViewInterfaceAddonsCarouselFeature,
) : MenuViewInterfaceMarketCarouselFeature {

    /**
     * Only a Default model with at least one item gives true; an empty Default or any other model
     * gives false. Item changes that keep the answer the same are not re-emitted.
     */
    override fun isEnabledForWeek(weekId: WeekId): Observable<Boolean> =
        addonsCarouselFeature.bindAddonsCarouselUiModel(weekId.id)
            .map { model -> model is MenuViewInterfaceMarketCarouselUiModel.Default && model.items.isNotEmpty() }
            .distinctUntilChanged()
}
