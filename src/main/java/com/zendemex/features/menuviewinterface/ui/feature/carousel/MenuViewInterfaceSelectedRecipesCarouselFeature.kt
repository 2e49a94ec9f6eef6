/*
 * Declares the one call that yields a week's selected-recipes carousel as an Observable of UI
 * models, shaped by page-indicator and post-cut flags.
 */
package com.zendemex.features.menuviewinterface.ui.feature.carousel

import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Observable

interface MenuViewInterfaceSelectedRecipesCarouselFeature {

    fun bindSelectedRecipesCarouselUiModel(
        weekId: WeekId,
        isPageIndicatorShown: Boolean,
        isPostCutPreDelivery: Boolean
    ): Observable<MenuViewInterfaceSelectedRecipesCarouselUiModel>
}
