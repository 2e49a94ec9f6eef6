/*
 * Answers the first step's three commands. LoadInitialOptionsScreen reads the week's delivery once
 * and builds the main info with every DeliveryCheckInOption as an answer. HandleOptionClicked
 * stores a positive or negative interaction through the flag, then maps the answer to the event
 * that opens its step. SendTrackingEvent is handed to the analytics middleware as it is.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui.middleware

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.core.deliverycheckin.domain.model.ImpossibleToMissInfo
import com.zendemex.core.impossibletomiss.data.ImpossibleToMissDeliveryCheckInInteractionFlag
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInInteraction
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInInteraction.InteractionType
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenCommand
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenEvent
import com.zendemex.features.impossibletomiss.shared.ui.mapper.ImpossibleToMissUiModelMapper
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Runs the first step's commands: the week's delivery from the deliveries stand-in with the
 * answers, the answer recorded as the week's check-in interaction (the home card shows it), and
 * the tracking events.
 */
class InitialOptionsMiddlewareDelegate @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val interactionFlag: ImpossibleToMissDeliveryCheckInInteractionFlag,
    private val uiModelMapper: ImpossibleToMissUiModelMapper,
    private val analyticsMiddleware: AnalyticsMiddleware,
) : MiddlewareDelegate<InitialOptionsScreenCommand, InitialOptionsScreenEvent.Internal> {

    /**
     * The when is exhaustive over the sealed command with no else, so any new command fails to
     * compile here until it is handled.
     */
    override fun processCommands(command: InitialOptionsScreenCommand): Observable<InitialOptionsScreenEvent.Internal> =
        when (command) {
            is InitialOptionsScreenCommand.LoadInitialOptionsScreen -> getDeliveryDateUseCase
                .observe(GetDeliveryDateUseCase.Params(command.subscriptionId, command.weekId))
                .take(1)
                .map { week ->
                    val info = ImpossibleToMissInfo.Main(week.defaultDeliveryDate, DeliveryCheckInOption.values().toList())
                    // values().toList() gives the options in their declaration order, and that
                    // list goes to the mapper along with the default delivery date.
                    InitialOptionsScreenEvent.Internal.InitialOptionsScreenDataLoaded(uiModelMapper.apply(info))
                }
            is InitialOptionsScreenCommand.HandleOptionClicked -> Observable.fromCallable {
                // Only WENT_WELL counts as positive; the other three answers are all stored as
                // NEGATIVE.
                val isPositive = command.option == DeliveryCheckInOption.WENT_WELL
                // The flag is written before the event is produced, inside fromCallable, so the
                // write happens on subscription and a throw from it ends the stream with an error
                // instead of an event.
                interactionFlag.update(
                    ImpossibleToMissDeliveryCheckInInteraction(
                        weekId = HFCalendar.YearWeek.now().toString(),
                        interactionType = if (isPositive) InteractionType.POSITIVE else InteractionType.NEGATIVE,
                    )
                )
                // Exhaustive over the four options with no else, so any new option must be mapped
                // to an event here.
                when (command.option) {
                    DeliveryCheckInOption.WENT_WELL -> InitialOptionsScreenEvent.Internal.PositiveFlowClicked
                    DeliveryCheckInOption.PROBLEM_DELIVERY -> InitialOptionsScreenEvent.Internal.DeliveryIssuesFlowClicked
                    DeliveryCheckInOption.PROBLEM_INGREDIENTS -> InitialOptionsScreenEvent.Internal.IngredientsIssuesFlowClicked
                    DeliveryCheckInOption.OTHER -> InitialOptionsScreenEvent.Internal.OtherIssuesFlowClicked
                }
            }
            is InitialOptionsScreenCommand.SendTrackingEvent -> analyticsMiddleware.execute(command)
        }
}
