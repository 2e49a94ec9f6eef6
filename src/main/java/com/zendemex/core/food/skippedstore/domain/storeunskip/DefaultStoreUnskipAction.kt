package com.zendemex.core.food.skippedstore.domain.storeunskip

import com.zendemex.core.food.skippedstore.api.domain.storeunskip.StoreUnskipAction
import com.zendemex.core.food.skippedstore.api.domain.storeunskip.StoreUnskipResult
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.PaymentValidationModel
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.SuccessfulUnskipUiModel
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

/**
 * Unskips the week, then reads its delivery again to fill the drawer's texts (its delivery date, minimum meals and
 * cutoff). The payment method is not checked again here, so no payment validation follows.
 */
class DefaultStoreUnskipAction(
    private val unskipDeliveryAction: UnskipDeliveryAction,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val successfulUnskipUiModelMapper: Mapper<DeliveryDate, SuccessfulUnskipUiModel>,
    private val stringProvider: StringProvider,
) : StoreUnskipAction {

    override fun invoke(weekId: WeekId): Single<StoreUnskipResult> =
        unskipDeliveryAction.unskip(weekId.id)
            .andThen(getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(weekId.subscriptionId, weekId.id)).firstOrError())
            .map<StoreUnskipResult> { deliveryDate ->
                StoreUnskipResult.Success(successfulUnskipUiModelMapper.apply(deliveryDate), PaymentValidationModel.No)
            }
            .onErrorReturn { error ->
                Timber.e(error)
                StoreUnskipResult.Error(
                    ConfirmationToastUiModel(
                        message = stringProvider.getString("skippedStore.unskip.error"),
                        config = ConfirmationToastUiModel.NotificationConfig.Error,
                    )
                )
            }
}
