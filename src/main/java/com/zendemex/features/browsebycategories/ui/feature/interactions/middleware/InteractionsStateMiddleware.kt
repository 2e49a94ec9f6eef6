/*
 * Connects the interactions-enabled flag of a saved-state component to the browse feature. For
 * each Init command it subscribes to the flag for the command's week and turns every emitted
 * Boolean into an internal InteractionStateChange event for the reducer.
 */
package com.zendemex.features.browsebycategories.ui.feature.interactions.middleware

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateCommand
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateInternalEvent
import com.zendemex.food.savedpilll.api.domain.flag.SaveStateComponent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * When InteractionsStateCommand.Init is executed, starts listening whether interactions are disabled or enabled and
 * when changes appear, an InteractionsStateInternalEvent.InteractionStateChange is emitted
 */
class InteractionsStateMiddleware(
    private val saveStateComponent: SaveStateComponent
) : SimpleMiddleware<InteractionsStateCommand.Init, BrowseInternalEvent> {

    /**
     * The explicit map type widens the result to BrowseInternalEvent so the Observable matches the
     * middleware's declared output; only the week's raw id, not the WeekId wrapper, is passed to
     * the component.
     */
    override fun execute(command: InteractionsStateCommand.Init): Observable<BrowseInternalEvent> =
        saveStateComponent.observeInteractionsEnabled(command.weekId.id)
            .map<BrowseInternalEvent> { InteractionsStateInternalEvent.InteractionStateChange(it) }
}
