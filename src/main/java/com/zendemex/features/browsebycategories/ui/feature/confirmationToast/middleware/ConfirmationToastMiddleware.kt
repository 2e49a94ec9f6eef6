/*
 * When asked to observe auto-save UI updates, this subscribes to the auto-save component's stream.
 * For every update it first sets the cross-selling changed flag to true. It then emits a
 * ShowConfirmationToast event carrying that update.
 */
package com.zendemex.features.browsebycategories.ui.feature.confirmationToast.middleware

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastCommand
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastInternalEvent
import com.zendemex.features.browsebycategories.ui.screen.crossselling.component.CrossSellingChangedFlagUpdater
import com.zendemex.food.autosave.api.domain.components.AutoSaveUpdatesUiComponent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

class ConfirmationToastMiddleware(
    private val crossSellingChangedFlagUpdater: CrossSellingChangedFlagUpdater,
    private val autoSaveUpdatesUiComponent: AutoSaveUpdatesUiComponent,
) : SimpleMiddleware<ConfirmationToastCommand.ObserveAutoSaveUiUpdates, BrowseInternalEvent> {
    override fun execute(command: ConfirmationToastCommand.ObserveAutoSaveUiUpdates): Observable<BrowseInternalEvent> {
        return autoSaveUpdatesUiComponent.observe().map<BrowseInternalEvent> {
            // This runs as a side effect inside map, once per emitted update and per subscription.
            // It runs before the toast event reaches downstream handlers.
            crossSellingChangedFlagUpdater.update(true)
            ConfirmationToastInternalEvent.ShowConfirmationToast(it)
        }
    }
}
