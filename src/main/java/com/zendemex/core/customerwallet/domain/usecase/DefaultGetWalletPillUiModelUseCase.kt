/*
 * Streams the wallet pill model for a week by following that week's delivery status. Delivery
 * status info is fetched by the week id and its subscription id. Upcoming and Paused statuses are
 * handed to GetWalletPillUiModel together with the current country. UltimateUnpause is handed to
 * GetUltimateUnpauseWalletPillUiModel with the subscription id. Any other status emits
 * WalletPillUiModel.EMPTY once.
 */
package com.zendemex.core.customerwallet.domain.usecase

import com.zendemex.core.customerwallet.api.domain.usecase.GetWalletPillUiModelUseCase
import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.presentation.model.UiModel
import io.reactivex.rxjava3.core.Observable

internal class DefaultGetWalletPillUiModelUseCase(
    private val countryProvider: CountryProvider,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val getWalletPillUiModel: GetWalletPillUiModel,
    private val getUltimateUnpauseWalletPillUiModel: GetUltimateUnpauseWalletPillUiModel
) : GetWalletPillUiModelUseCase {

    /**
     * Read from countryProvider the first time an Upcoming or Paused status arrives, then cached
     * for the life of this instance, so a later country change in the provider is not seen here.
     */
    private val country: Country by lazy { countryProvider.country }

    override fun observe(params: WeekId): Observable<UiModel> {
        // switchMap drops the previous inner stream whenever a new status arrives, so the pill
        // always follows the latest delivery status.
        return deliveryStatusInfoProvider.getDeliveryStatusInfo(params.id, params.subscriptionId)
            .switchMap { deliveryStatusInfo ->
                when (deliveryStatusInfo.deliveryStatus) {
                    is DeliveryStatus.Upcoming,
                    is DeliveryStatus.Paused -> getWalletPillUiModel.observe(params, country)

                    is DeliveryStatus.UltimateUnpause -> getUltimateUnpauseWalletPillUiModel.observe(params.subscriptionId)

                    else -> Observable.just(WalletPillUiModel.EMPTY)
                }
            }
    }
}
