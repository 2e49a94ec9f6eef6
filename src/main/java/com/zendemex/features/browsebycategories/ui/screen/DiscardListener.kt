/*
 * Decides how the browse screen exits. With auto-save enabled and confirmation requested, it
 * launches the discard-selection feature. Otherwise it asks the screen to show its own
 * confirmation or runs the caller's fallback. The discard feature's callbacks each send an
 * exit-page event back to the screen, and dispose releases the feature.
 */
package com.zendemex.features.browsebycategories.ui.screen

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuUi
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.discard.selection.api.DiscardSelectionFeature
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.support.tea.screen.ComposeTeaScreen

import io.reactivex.rxjava3.disposables.CompositeDisposable

class DiscardListener(
    private val discardSelectionFeature: DiscardSelectionFeature,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
    private val weekIdProvider: WeekIdProvider,
    private val selectionChangesProvider: SelectionChangesProvider
) {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private fun getWeekId(): WeekId = weekIdProvider.weekId()

    fun startDiscardFlow(screen: ComposeTeaScreen<BrowseEvent, BrowseState>, requestConfirmation: Boolean, default: () -> Unit) {
        when {
            // Branch order matters. With the flag off, a confirmation request falls through to the
            // screen's own confirmation. Without a confirmation request, default runs whatever the
            // flag's state.
            autoSaveFeatureFlagState.isEnabled() && requestConfirmation -> startDiscardFeature(screen)

            requestConfirmation -> screen.accept(EditableMenuUi.ExitPage.ShowConfirmation)

            else -> default()
        }
    }

    private fun startDiscardFeature(screen: ComposeTeaScreen<BrowseEvent, BrowseState>) {
        // The dismiss result is fixed once, before the feature starts. Unsaved changes give
        // MealChoiceDone with the current week and subscription ids, and no changes give Discard.
        val result = when (selectionChangesProvider.hasChanges) {
            true -> BrowseByCategoriesRoute.BrowseCategoryResult.MealChoiceDone(
                weekId = getWeekId().id,
                subscriptionId = getWeekId().subscriptionId
            )

            false -> BrowseByCategoriesRoute.BrowseCategoryResult.Dismiss.Discard
        }

        // Each callback reads the week id from the provider again, so it uses the week that is
        // current when it fires.
        discardSelectionFeature.start(
            weekId = getWeekId(),
            onDismissWithoutAction = {
                screen.accept(EditableMenuUi.ExitPage.CloseWithoutAction(getWeekId(), result))
            },
            onDiscardSelection = {
                screen.accept(EditableMenuUi.ExitPage.DiscardSelection(getWeekId()))
            },
            onContinueSelection = {
                screen.accept(EditableMenuUi.ExitPage.KeepEditing)
            }
        )
    }

    fun dispose() {
        compositeDisposable.dispose()
        discardSelectionFeature.dispose()
    }
}
