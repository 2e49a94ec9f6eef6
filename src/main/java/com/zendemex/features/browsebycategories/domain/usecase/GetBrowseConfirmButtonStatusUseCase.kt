/*
 * Computes which floating confirm button to show for one week. It does this by combining the
 * minimum meal count, the selected course count, the menu selection changes and the cross-selling
 * flag into a single button state. Every combined emission goes through one ordered `when`, where
 * the first matching branch wins. `distinctUntilChanged` then suppresses repeated identical
 * states. The auto-save flag is read on each emission rather than observed, so a flag change alone
 * does not re-emit.
 */
package com.zendemex.features.browsebycategories.domain.usecase

import com.zendemex.features.browsebycategories.ui.screen.crossselling.component.DefaultCrossSellingChangedFlagUpdater
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase
import com.zendemex.food.menu.api.domain.usecase.GetSelectionChangesUseCase
import com.zendemex.food.menu.api.domain.usecase.MenuChanges
import com.zendemex.menu.floatingcta.domain.model.MenuFloatingCTAButtonType
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

internal class GetBrowseConfirmButtonStatusUseCase(
    private val getSelectionChangesUseCase: GetSelectionChangesUseCase,
    private val getSelectedCoursesCountUseCase: GetSelectedCoursesCountUseCase,
    private val getMinCoursesUseCase: GetMinCoursesUseCase,
    private val crossSellingChangedFlagUpdater: DefaultCrossSellingChangedFlagUpdater,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState
) : ObservableUseCase<WeekId, MenuFloatingCTAButtonType> {

    /**
     * Nothing is emitted until all four sources have emitted at least once. After that, a new
     * value from any source recombines with the latest values of the others. `::Result` takes the
     * values positionally, so the source order must match the `Result` field order.
     */
    override fun observe(params: WeekId): Observable<MenuFloatingCTAButtonType> =
        Observable.combineLatest(
            getMinCoursesUseCase.get(params).toObservable(),
            getSelectedCoursesCountUseCase.observe(params),
            getSelectionChangesUseCase.observe(params),
            crossSellingChangedFlagUpdater.observe(),
            ::Result
        ).map { (minNoOfMeals, selectedCoursesCount, menuChanges, crossSellingUpdate) ->
            when {
                // Too few meals takes priority over every other state. For example, min 3 and
                // selected 1 gives `SelectNumberOfMeals(2)`, while selected equal to min falls
                // through.
                selectedCoursesCount < minNoOfMeals -> {
                    showSelectedNumberOfMeals(minNoOfMeals, selectedCoursesCount)
                }

                // With auto-save on, ordinary menu changes never produce a confirm button. Only a
                // cross-selling update reaches the `ConfirmOrder` branch.
                autoSaveFeatureFlagState.isEnabled() && !crossSellingUpdate -> {
                    MenuFloatingCTAButtonType.NoSelectionChanges
                }

                // This branch is reached when auto-save is off, or when auto-save is on and a
                // cross-selling update is true.
                menuChanges.hasMenuChanged() || crossSellingUpdate -> {
                    MenuFloatingCTAButtonType.ConfirmOrder(false)
                }

                else -> MenuFloatingCTAButtonType.NoSelectionChanges
            }
        }.distinctUntilChanged()

    /**
     * The result is always positive, because this is only called when selected is below min.
     */
    private fun showSelectedNumberOfMeals(minNoOfMeals: Int, selectedCoursesCount: Int):
        MenuFloatingCTAButtonType.SelectNumberOfMeals = MenuFloatingCTAButtonType.SelectNumberOfMeals(
        numberOfRemainingMeals = minNoOfMeals - selectedCoursesCount
    )

    /**
     * Destructured in the `map` lambda by field order, so reordering fields changes which value
     * each name receives.
     */
    private data class Result(
        val minRequiredNumberOfMeals: Int,
        val selectedCoursesCount: Int,
        val menuChanges: MenuChanges,
        val crossSellingUpdate: Boolean
    )
}
