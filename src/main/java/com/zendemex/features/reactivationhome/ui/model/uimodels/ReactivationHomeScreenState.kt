/*
 * Holds the whole reactivation home screen as one immutable value, with one UI model per section
 * plus an error model.
 */
package com.zendemex.features.reactivationhome.ui.model.uimodels

import com.zendemex.core.cookbookcta.domain.model.CookbookCtaUiModel
import com.zendemex.core.reactivationsection.ui.model.ReactivationSectionUiModel
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.core.reactivationtipcarousel.ui.model.ReactivationTipsUiModel

data class ReactivationHomeScreenState(
    val greetingsUiModel: ReactivationGreetingsUiModel,
    val reactivationSectionUiModel: ReactivationSectionUiModel,
    val reactivationTipsUiModel: ReactivationTipsUiModel,
    val deliveriesSectionUiModel: DeliveriesSectionUiModel,
    val reactivationBannersSectionUiModel: ReactivationBannersSectionUiModel,
    val cookbookCtaUiModel: CookbookCtaUiModel,
    val errorUiModel: ErrorUiModel,
) {

    companion object {
        /**
         * Built from each section's own EMPTY, so a store can start before any data arrives. The
         * fragment passes this value as the initial state of its store.
         */
        val EMPTY = ReactivationHomeScreenState(
            ReactivationGreetingsUiModel.EMPTY,
            ReactivationSectionUiModel.EMPTY,
            ReactivationTipsUiModel.EMPTY,
            DeliveriesSectionUiModel.EMPTY,
            ReactivationBannersSectionUiModel.EMPTY,
            CookbookCtaUiModel.EMPTY,
            ErrorUiModel.EMPTY,
        )
    }
}
