/*
 * Reactivates the chosen week, then loads what the success screen shows. The unskip call must
 * finish before the subscription and flag are read. Each subscription and flag pair then triggers
 * one delivery-date lookup for the week. The week's cut-off date, the command's new date and
 * window, the subscription's delivery weekday, the flag and the country's language go into the
 * mapper.
 */
package com.zendemex.features.ultimateunpause.ui.middleware

import com.zendemex.core.ultimateunpause.MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
import com.zendemex.country.api.CountryProvider
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.features.ultimateunpause.ui.mapper.SuccessUiModelMapper
import com.zendemex.features.ultimateunpause.ui.model.Command
import com.zendemex.features.ultimateunpause.ui.model.Event
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class LoadSuccessDataMiddleware @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val isMissingDeliveryAfterPlanFlag: MissingDeliveryAfterPlanSettingsRescheduleSourceFlag,
    private val unskipDeliveryAction: UnskipDeliveryAction,
    private val countryProvider: CountryProvider,
    private val mapper: SuccessUiModelMapper,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
) : SimpleMiddleware<Command.LoadSuccessData, Event.Internal> {

    override fun execute(command: Command.LoadSuccessData): Observable<Event.Internal> {
        // andThen subscribes to the loading chain only after the unskip call completes. If the
        // unskip call fails, that error is passed downstream and no success event is emitted.
        return unskipDeliveryAction.unskip(command.weekId)
            .andThen(
                Observable.zip(
                    getCurrentSubscriptionUseCase.get(Unit).toObservable(),
                    isMissingDeliveryAfterPlanFlag.observe(),
                    BiFunction { subscription: Subscription, isMissingDeliveryAfterPlanFlag: Boolean -> subscription to isMissingDeliveryAfterPlanFlag }
                ).concatMap { (subscription, isMissingDeliveryAfterPlanFlag) ->
                    // The reschedule result carries the old delivery date, not the week's cut-off: read it from the week.
                    getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(subscription.id, command.weekId)).take(1).map<Event.Internal> { week ->
                        Event.Internal.SuccessDataLoaded(
                            mapper.apply(
                                week.cutoffDate,
                                command.newDate,
                                command.deliveryTo,
                                command.deliveryFrom,
                                subscription.deliveryWeekday,
                                isMissingDeliveryAfterPlanFlag,
                                countryProvider.getCountry().language
                            )
                        )
                    }
                }
            )
    }
}
