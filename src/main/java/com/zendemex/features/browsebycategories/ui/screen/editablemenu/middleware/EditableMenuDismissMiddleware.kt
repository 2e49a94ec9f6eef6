/*
 * Handles the ExitPage commands lazily. Each branch wraps its work in fromCallable, so the flag
 * read, the string lookups or the discard run only on subscription. They run once per
 * subscription, and each emits exactly one event.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.middleware

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuCommand
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuInternal
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.discardconfirmation.ConfirmDiscardDialogUiModel
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Leaving the editable menu: asks for the discard confirmation (the auto-save one while auto-save is
 * on, else the menu's own dialog), and drops the week's unsaved changes once the customer discards.
 */
internal class EditableMenuDismissMiddleware(
    private val mealSelector: MealSelector,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
    private val stringProvider: StringProvider,
) : SimpleMiddleware<EditableMenuCommand.ExitPage, BrowseInternalEvent> {

    override fun execute(command: EditableMenuCommand.ExitPage): Observable<BrowseInternalEvent> = when (command) {
        is EditableMenuCommand.ExitPage.ShowConfirmationDialog -> Observable.fromCallable {
            // Reads the flag at subscription time. When it is on, confirmationUiModel is null, so
            // showAutoSaveDiscard alone tells which dialog to show.
            val showAutoSaveDiscard = autoSaveFeatureFlagState.isEnabled()
            // The four strings are looked up only when auto-save is off.
            EditableMenuInternal.ShowDiscardConfirmation(
                showAutoSaveDiscard = showAutoSaveDiscard,
                confirmationUiModel = if (showAutoSaveDiscard) null else ConfirmDiscardDialogUiModel(
                    title = stringProvider.getString("browseByCategories.discard.title"),
                    message = stringProvider.getString("browseByCategories.discard.message"),
                    keepEditingButtonText = stringProvider.getString("autosave.discard.continue"),
                    discardButtonText = stringProvider.getString("autosave.discard.discard"),
                ),
            )
        }

        is EditableMenuCommand.ExitPage.DiscardSelection -> Observable.fromCallable {
            // The week's ID and subscription ID both come from the command's WeekId. perform's
            // return value is unused, and if it throws, fromCallable sends the error down the
            // stream instead of Ignored.
            mealSelector.perform(MealSelector.Action.DiscardChanges(command.weekId.id, command.weekId.subscriptionId))
            // Ignored carries nothing; it gives the Observable one item to emit once the discard
            // is done.
            EditableMenuInternal.Ignored
        }
    }
}
