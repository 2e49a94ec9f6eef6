/*
 * Builds a live stream of toolbar data for one week by merging three sources: the week's selected
 * recipes, its menu core info and its editable status. Once all three have emitted, each later
 * emission from any of them produces a new ToolbarInfo. That ToolbarInfo holds the calculated
 * delivery date, an editable order summary with the week id and meal count, the editable status,
 * and the current weekly navigation experiment flag.
 */
package com.zendemex.storefront.domain.usecase

import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.domain.menu.selection.model.mealsCount
import com.zendemex.domain.menu.usecase.GetMenuCoreInfoUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.storefront.domain.model.ToolbarInfo
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.core.Observable

internal class DefaultStorefrontGetToolbarInfoUseCase(
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val getMenuCoreInfoUseCase: GetMenuCoreInfoUseCase,
    private val editableWeekStatusProvider: EditableWeekStatusProvider,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled
) : StorefrontGetToolbarInfoUseCase {

    /**
     * combineLatest emits nothing until every source has emitted at least once; the experiment
     * flag is read inside the combiner, so its value is sampled again on each combined emission.
     */
    override fun observe(params: WeekId): Observable<ToolbarInfo> =
        Observable.combineLatest(
            getMenuSelectionInfo(params),
            getMenuCoreInfoUseCase.observe(params),
            editableWeekStatusProvider.get(params.id)
        ) { selectionInfo, menuCoreInfo, editableWeekStatus ->
            ToolbarInfo(
                menuCoreInfo.deliveryDate.calculatedDeliveryDate,
                selectionInfo.toEditableOrderSummaryInfo(params),
                editableWeekStatus = editableWeekStatus,
                isWeeklyNavigation = isWeeklyNavigationExperimentEnabled()
            )
        }

    private fun SelectedRecipes.toEditableOrderSummaryInfo(weekId: WeekId): SummaryInfo.EditableOrderSummaryInfo {
        return SummaryInfo.EditableOrderSummaryInfo(
            weekId.id,
            mealsCount
        )
    }

    /**
     * distinctUntilChanged drops consecutive equal selections, so re-emitting an unchanged
     * selection does not rebuild the toolbar; equality follows SelectedRecipes' equals.
     */
    private fun getMenuSelectionInfo(weekId: WeekId): Observable<SelectedRecipes> =
        getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(weekId))
            .distinctUntilChanged()
}
