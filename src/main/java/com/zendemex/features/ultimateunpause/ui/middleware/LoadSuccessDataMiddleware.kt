package com.zendemex.features.ultimateunpause.ui.middleware

import com.zendemex.core.ultimateunpause.MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
import com.zendemex.country.api.CountryProvider
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.features.ultimateunpause.ui.mapper.SuccessUiModelMapper
import com.zendemex.features.ultimateunpause.ui.model.Command
import com.zendemex.features.ultimateunpause.ui.model.Event
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

/**
 * Unskips the week first, then builds the success model from the subscription fetched afterwards,
 * the flag and the country's language.
 */
class LoadSuccessDataMiddleware @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val isMissingDeliveryAfterPlanFlag: MissingDeliveryAfterPlanSettingsRescheduleSourceFlag,
    private val unskipDeliveryAction: UnskipDeliveryAction,
    private val countryProvider: CountryProvider,
    private val mapper: SuccessUiModelMapper
) : SimpleMiddleware<Command.LoadSuccessData, Event.Internal> {

    override fun execute(command: Command.LoadSuccessData): Observable<Event.Internal> {
        // andThen subscribes to the zip only after the unskip completes. If the unskip fails, that
        // error is passed downstream and the subscription and flag are never requested.
        return unskipDeliveryAction.unskip(command.weekId)
            .andThen(
                Observable.zip(
                    getCurrentSubscriptionUseCase.get(Unit).toObservable(),
                    isMissingDeliveryAfterPlanFlag.observe(),
                    BiFunction { subscription: Subscription, isMissingDeliveryAfterPlanFlag: Boolean ->
                        Event.Internal.SuccessDataLoaded(
                            mapper.apply(
                                command.cutOffDate,
                                command.newDate,
                                command.deliveryTo,
                                command.deliveryFrom,
                                subscription.deliveryWeekday,
                                isMissingDeliveryAfterPlanFlag,
                                countryProvider.getCountry().language
                            )
                        )
                    }
                )
            )
    }
}
