package com.zendemex.feature.editdelivery.donatebox.ui.delegate

import com.zendemex.core.editdelivery.util.ErrorMessageMapper
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxCommand
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxEvent
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Runs the donate screen's commands: its texts and the donation of the week (status DONATED).
 * Analytics commands send nothing here.
 */
class DonateBoxMiddlewareDelegate @Inject constructor(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val errorMessageMapper: ErrorMessageMapper,
    private val stringProvider: StringProvider,
) : MiddlewareDelegate<DonateBoxCommand, DonateBoxEvent> {

    override fun processCommands(command: DonateBoxCommand): Observable<DonateBoxEvent> = when (command) {
        DonateBoxCommand.LoadInitialData -> Observable.just(
            DonateBoxEvent.Internal.InitialDataLoaded(
                DonateBoxUiModel(
                    title = stringProvider.getString("mydeliveries.manageweek.donate.title"),
                    description = stringProvider.getString("mydeliveries.manageweek.donate.description"),
                    cancelButtonText = stringProvider.getString("mydeliveries.manageweek.cancel"),
                    donateButtonText = stringProvider.getString("mydeliveries.manageweek.donate"),
                    tncText = stringProvider.getString("mydeliveries.manageweek.donate.terms"),
                    toggleTncText = stringProvider.getString("mydeliveries.manageweek.donate.termstoggle"),
                    isTncExpanded = false,
                )
            )
        )

        is DonateBoxCommand.DonateBox -> deliveryDateRepository
            .updateStatusForDeliveryDate(command.weekId.subscriptionId, command.weekId.id, DeliveryDate.Status.DONATED)
            .map<DonateBoxEvent> { DonateBoxEvent.Internal.OnBoxDonated }
            .onErrorReturn { DonateBoxEvent.Internal.OnDonateBoxFailed(errorMessageMapper.apply(it)) }
            .toObservable()

        is DonateBoxCommand.Analytics -> Observable.empty()
    }
}
