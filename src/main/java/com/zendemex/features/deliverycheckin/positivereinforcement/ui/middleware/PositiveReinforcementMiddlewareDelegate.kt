/*
 * Turns each command from the feedback sheet into a stream of internal events. Load commands
 * produce one screen-loaded event built by the mapper. Analytics commands are passed whole to the
 * analytics middleware, and its stream is returned as it is.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui.middleware

import com.zendemex.features.deliverycheckin.positivereinforcement.ui.mapper.PositiveReinforcementUiModelMapper
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementCommand
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementEvent
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementInfo
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** Loads the feedback sheet's screens and hands its events to the analytics middleware. */
class PositiveReinforcementMiddlewareDelegate @Inject internal constructor(
    private val mapper: PositiveReinforcementUiModelMapper,
    private val analyticsMiddleware: PositiveReinforcementAnalyticsMiddleware,
) : MiddlewareDelegate<PositiveReinforcementCommand, PositiveReinforcementEvent.Internal> {

    /**
     * The when covers both subclasses of the sealed command, so a new command type will not
     * compile until it is handled here.
     */
    override fun processCommands(command: PositiveReinforcementCommand): Observable<PositiveReinforcementEvent.Internal> =
        when (command) {
            is PositiveReinforcementCommand.LoadUiData -> Observable.fromCallable {
                // fromCallable defers building the screen until subscription and emits exactly one
                // event; an exception thrown while building reaches subscribers as an error.
                when (command.info) {
                    PositiveReinforcementInfo.FEEDBACK ->
                        PositiveReinforcementEvent.Internal.FeedbackScreenDataLoaded(mapper.feedbackScreen())
                    PositiveReinforcementInfo.FEEDBACK_COMPLETE ->
                        PositiveReinforcementEvent.Internal.FeedbackCompleteScreenDataLoaded(mapper.feedbackCompleteScreen())
                }
            }
            is PositiveReinforcementCommand.Analytics -> analyticsMiddleware.execute(command)
        }
}
