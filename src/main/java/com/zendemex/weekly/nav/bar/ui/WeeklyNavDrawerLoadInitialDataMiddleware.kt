package com.zendemex.weekly.nav.bar.ui

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerCommand
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerEvent
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerUiModel
import com.zendemex.weekly.nav.bar.ui.analytics.mapper.WeeklyDrawerItemUiMapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * This class is used to load the initial data for the WeeklyNavDrawerView. It fetches the
 * delivery status info for each week in the week array of the command.
 * Once all the delivery status info is received, it is converted to [WeeklyNavDrawerEvent.Internal.InitialDataLoaded].
 *
 * @property stringProvider The string provider used for the drawer's localized strings.
 * @property deliveryStatusInfoProvider The provider used for delivery status info related operations.
 */
internal class WeeklyNavDrawerLoadInitialDataMiddleware @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val weeklyDrawerItemUiMapper: WeeklyDrawerItemUiMapper
) : SimpleMiddleware<WeeklyNavDrawerCommand.LoadInitialData,
    WeeklyNavDrawerEvent.Internal.InitialDataLoaded> {

    /**
     * Emits exactly one InitialDataLoaded and completes, or errors if any week fails.
     */
    override fun execute(command: WeeklyNavDrawerCommand.LoadInitialData): Observable<WeeklyNavDrawerEvent.Internal.InitialDataLoaded> {
        // firstOrError takes one value per week, and a week whose stream completes empty fails the
        // whole load. concat subscribes one week after another, so the list keeps weekArray order.
        // An empty weekArray still emits one event, with an empty list.
        return command.weekArray.map { deliveryStatusInfoProvider.getDeliveryStatusInfo(it).firstOrError() }
            .let { Single.concat(it) }
            .toList()
            .map { deliveryStatusInfoList ->
                WeeklyNavDrawerEvent.Internal.InitialDataLoaded(
                    uiModel = WeeklyNavDrawerUiModel(
                        label = stringProvider.getString("weeklyNavigation.drawer.label"),
                        cta = stringProvider.getString("weeklyNavigation.drawer.cta")
                    ),
                    deliveryWeeksUiModel = weeklyDrawerItemUiMapper.apply(deliveryStatusInfoList)
                )
            }.toObservable()
    }

    companion object
}
