/*
 * Builds the first screen event for rescheduling a paused delivery by combining the current
 * subscription with the reschedule-source flag. The subscription lookup is turned into an
 * Observable so it can be zipped with the flag's stream. The mapper then receives the command's
 * fields together with the subscription id and the flag value.
 */
package com.zendemex.features.ultimateunpause.ui.middleware

import com.zendemex.core.ultimateunpause.MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
import com.zendemex.features.ultimateunpause.ui.mapper.RescheduleDeliveryDestinationMapper
import com.zendemex.features.ultimateunpause.ui.model.Command
import com.zendemex.features.ultimateunpause.ui.model.Event
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class LoadInitialDataMiddleware @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val isMissingDeliveryAfterPlanFlag: MissingDeliveryAfterPlanSettingsRescheduleSourceFlag,
    private val mapper: RescheduleDeliveryDestinationMapper
) : SimpleMiddleware<Command.LoadInitialData, Event.Internal> {

    override fun execute(command: Command.LoadInitialData): Observable<Event.Internal> {
        // Zip pairs emissions by position, so an event goes out only once both sources have
        // emitted. The nth subscription is always matched with the nth flag value, and an error
        // from either source ends the stream with no event.
        return Observable.zip(
            getCurrentSubscriptionUseCase.get(Unit).toObservable(),
            isMissingDeliveryAfterPlanFlag.observe(),
            BiFunction { subscription: Subscription, isMissingDeliveryAfterPlanFlag: Boolean ->
                Event.Internal.InitialDataLoaded(
                    mapper.apply(
                        command.weekId,
                        subscription.id,
                        command.entryPoint,
                        command.currentDeliveryDate,
                        command.firstAvailableDeliveryDate,
                        isMissingDeliveryAfterPlanFlag,
                        command.isLaunchByBanner
                    )
                )
            }
        )
    }
}
