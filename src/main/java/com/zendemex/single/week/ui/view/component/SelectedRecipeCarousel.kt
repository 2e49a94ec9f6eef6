/*
 * Shows the selected-recipes carousel for the single-week screen, but only when the UI model is
 * the Default variant. Each user action on the carousel becomes a SingleWeekEvent passed to the
 * screen's accept method. The view-mode banner and extra-meals promo events each carry a callback
 * that sends any browse result back to the same screen as a BrowseResult event.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceSelectedRecipesCarousel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.support.tea.screen.ComposeTeaScreen

@Composable
internal fun SelectedRecipeCarousel(
    uiModel: MenuViewInterfaceSelectedRecipesCarouselUiModel,
    screen: ComposeTeaScreen<SingleWeekEvent, SingleWeekState>,
) {
    // Any other variant draws nothing at all, including the trailing spacer.
    if (uiModel !is MenuViewInterfaceSelectedRecipesCarouselUiModel.Default) return
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MenuViewInterfaceSelectedRecipesCarousel(
            uiModel = uiModel,
            onSelectedCourseClick = { selectedRecipeUiModel ->
                screen.accept(SingleWeekEvent.Ui.OnClick.SelectedCourse(selectedRecipeUiModel))
            },
            onViewModeBannerClick = {
                screen.accept(
                    SingleWeekEvent.Ui.OnClick.ViewModeBanner { screen.accept(SingleWeekEvent.Ui.BrowseResult(it)) },
                )
            },
            extraMealsPromoCardClick = {
                screen.accept(
                    SingleWeekEvent.Ui.OnClick.ExtraMealsPromoCard { screen.accept(SingleWeekEvent.Ui.BrowseResult(it)) },
                )
            },
            closeButtonClick = {
                screen.accept(SingleWeekEvent.Ui.OnClick.CloseExtraMeals)
            },
        )
        // Keeps a medium gap below the carousel inside the column.
        Spacer(Modifier.size(ZestSpacing.medium_1))
    }
}
