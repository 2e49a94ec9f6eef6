/*
 * Picks the floating CTA button state for the menu according to the screen step that launched the
 * order summary. On the menu view step the button is emitted once as Hidden. On the confirm steps
 * the work goes to the browse floating-button use case, which is told whether the step is a meal
 * selection.
 */
package com.zendemex.food.editableordersummary.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.menu.floatingcta.domain.model.MenuFloatingCTAButtonType
import com.zendemex.menu.floatingcta.domain.usecase.GetBrowseFloatingButtonMealsSelectionInfoUseCase
import com.zendemex.menu.floatingcta.domain.usecase.GetBrowseFloatingButtonParams
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

/**
 * Use case to get the floating CTA button info for the menu screen with weekId.
 */
class GetMenuFloatingCTAButtonInfoUseCase(
    private val getBrowseFloatingButtonMealsSelectionInfoUseCase: GetBrowseFloatingButtonMealsSelectionInfoUseCase
) : ObservableUseCase<GetMenuFloatingCTAButtonInfoUseCase.Params, MenuFloatingCTAButtonType> {

    /**
     * Parameters for the use case.
     */
    data class Params(
        val weekId: WeekId,
        val screen: EditableOrderSummaryLauncherStep
    )

    /**
     * The when is used as an expression with no else branch, so each value of
     * EditableOrderSummaryLauncherStep must appear in a branch for this to compile.
     */
    override fun observe(params: Params): Observable<MenuFloatingCTAButtonType> {
        return when (params.screen) {
            // This branch subscribes to nothing upstream and emits one value.
            EditableOrderSummaryLauncherStep.MENU_VIEW_MVI ->
                Observable.just(MenuFloatingCTAButtonType.Hidden)
            EditableOrderSummaryLauncherStep.STOREFRONT_CONFIRM,
            EditableOrderSummaryLauncherStep.BROWSE_CONFIRM,
            EditableOrderSummaryLauncherStep.PARENT_CATEGORY_CONFIRM,
            EditableOrderSummaryLauncherStep.CROSS_SELLING_CONFIRM -> {
                // Only cross-selling confirm is not a meal selection. The other three confirm
                // steps browse meals.
                getBrowseFloatingButtonMealsSelectionInfoUseCase.observe(
                    GetBrowseFloatingButtonParams(
                        weekId = params.weekId,
                        isMealSelection = params.screen != EditableOrderSummaryLauncherStep.CROSS_SELLING_CONFIRM
                    )
                )
            }
        }
    }
}
