/*
 * Builds the screen's texts from the same LoadInitialData intent that LoadDateOptionsMiddleware
 * also handles. It zips the permanent-switch flag with the delivery date and formats the date's
 * default day with its time slot. It then emits SetTexts with that line and with localized strings
 * looked up by key. The CTA label is chosen from the same flag that CheckPermanentSwitchMiddleware
 * checks when the button is pressed.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.middlewares

import javax.inject.Inject
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.domain.IsPermanentSwitchEnabledUseCase
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.rx.extensions.pair
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable

class SetTextsMiddleware @Inject constructor(
    private val stringProvider: StringProvider,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val deliveryFormatter: DeliveryFormatter,
    private val isPermanentSwitchEnabledUseCase: IsPermanentSwitchEnabledUseCase
) : BaseMviMiddleware<DemandSteeringChangeDeliveryDateIntents.LoadInitialData, DemandSteeringChangeDeliveryDateIntents, DemandSteeringChangeDeliveryDateState>() {

    override fun getFilterType() = DemandSteeringChangeDeliveryDateIntents.LoadInitialData::class.java
    override fun getErrorHandler(throwable: Throwable) = DemandSteeringChangeDeliveryDateIntents.Error(throwable)

    /**
     * Unlike in LoadDateOptionsMiddleware, the date stream is not limited with take(1). zip pairs
     * the n-th flag value with the n-th date, so the number of SetTexts emitted is capped by
     * whichever stream emits fewer values.
     */
    override fun processIntent(
        intent: DemandSteeringChangeDeliveryDateIntents.LoadInitialData,
        state: DemandSteeringChangeDeliveryDateState
    ): Observable<DemandSteeringChangeDeliveryDateIntents> =
        Observable.zip(
            isPermanentSwitchEnabledUseCase.get(
                IsPermanentSwitchEnabledUseCase.Params(intent.subscriptionId, intent.deliveryDateId)
            ).toObservable(),
            getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(intent.subscriptionId, intent.deliveryDateId)),
            pair()
        )
            .map { (isPermanentSwitchEnabled, date) ->
                val currentDeliveryDate = deliveryFormatter.formatDateShortWithTimeSlot(
                    date.defaultDeliveryDate,
                    date.deliveryOption.deliveryFrom,
                    date.deliveryOption.deliveryTo
                )
                // The arguments are positional: title, subtitle, formatted current date,
                // possible-windows heading, cancel text and CTA text. Their order must match
                // SetTexts' parameters. Only the date line is computed; the rest are fixed keys.
                DemandSteeringChangeDeliveryDateIntents.SetTexts(
                    stringProvider.getString("reschedule.availableslotsdialog.title"),
                    stringProvider.getString("reschedule.availableslotsdialog.subtitle"),
                    currentDeliveryDate,
                    stringProvider.getString("mydeliveries.manageweek.changeday.possiblewindows"),
                    stringProvider.getString("reschedule.availableslotsdialog.cancelButton"),
                    getCtaButtonText(isPermanentSwitchEnabled)
                )
            }

    /**
     * The label tracks the flag so the button text promises what pressing it does. If the switch
     * is enabled, the permanentswitch positive-button key is used; otherwise the plain
     * positive-button key is used.
     */
    private fun getCtaButtonText(isPermanentSwitchEnabled: Boolean): String {
        val title = when {
            isPermanentSwitchEnabled -> "reschedule.availableslotsdialog.permanentswitch.positiveButton"
            else -> "reschedule.availableslotsdialog.positiveButton"
        }
        return stringProvider.getString(title)
    }
}
