/*
 * Drives the edit-delivery header of a menu week: it reports whether the header is enabled and
 * builds the delivery layer bar model, both as streams keyed by a WeekId. Each stream starts from
 * getDeliveryDateUseCase.observe, so every new DeliveryDate emission re-evaluates the result. The
 * bar stream also waits on the wallet pill and single-week availability streams. It packs all
 * three, plus the skipped-store flag, into a DeliveryLayerBarInfo and hands that to the injected
 * mapper.
 */
package com.zendemex.features.menuviewinterface.ui.feature.editdeliveryheader

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.customerwallet.api.WalletPillFeatureProvider
import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreFeatureFlagState
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.toDeliveryDateParams
import com.zendemex.domain.delivery.deliverydate.isPausedBeforeCutOff
import com.zendemex.domain.delivery.deliverydate.isRunning
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.menuviewinterface.ui.mapper.DeliveryLayerBarInfo
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo
import com.zendemex.singleweekordermanagement.domain.usecase.GetSingleWeekFeatureAvailabilityUseCase
import com.zendemex.support.presentation.model.UiModel

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class DefaultMenuViewInterfaceEditDeliveryHeaderFeature @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val dateTimeUtils: DateTimeUtils,
    private val walletPillFeatureProvider: WalletPillFeatureProvider,
    private val deliveryLayerBarMapper: MenuViewInterfaceMapper<DeliveryLayerBarInfo, MenuViewInterfaceDeliveryLayerBarUiModel>,
    private val singleWeekFeatureAvailabilityUseCase: GetSingleWeekFeatureAvailabilityUseCase,
    private val skippedStoreFeatureFlagState: SkippedStoreFeatureFlagState
) : MenuViewInterfaceEditDeliveryHeaderFeature {

    /**
     * Emits one Boolean per DeliveryDate emission; the params come from the toDeliveryDateParams
     * extension rather than being built by hand as in bindDeliveryLayerBarUiModel.
     */
    override fun isEnabledForWeek(weekId: WeekId): Observable<Boolean> =
        getDeliveryDateUseCase.observe(weekId.toDeliveryDateParams())
            .map { deliveryDate -> isEditDeliveryHeaderEnabled(deliveryDate) }

    /**
     * combineLatest emits nothing until all three sources have emitted at least once, then emits
     * again whenever any one of them changes, reusing the latest values of the others.
     */
    override fun bindDeliveryLayerBarUiModel(weekId: WeekId): Observable<MenuViewInterfaceDeliveryLayerBarUiModel> =
        Observable.combineLatest(
            getDeliveryDateUseCase.observe(
                GetDeliveryDateUseCase.Params(
                    subscriptionId = weekId.subscriptionId,
                    deliveryDateId = weekId.id
                )
            ),
            walletPillFeatureProvider.bindUiModel(weekId = weekId.id, subscriptionId = weekId.subscriptionId),
            singleWeekFeatureAvailabilityUseCase.observe(weekId)
        ) { deliveryDate, walletPillUiModel, singleWeekFeatureAvailability ->
            deliveryLayerBarUiModel(deliveryDate, walletPillUiModel, singleWeekFeatureAvailability)
        }

    /**
     * An EmptyUiModel pill becomes null so the mapper sees no pill; the flag is read on each
     * combination, so a flag change shows only after the next source emission.
     */
    private fun deliveryLayerBarUiModel(
        deliveryDate: DeliveryDate,
        walletPillUiModel: UiModel,
        singleWeekFeatureAvailability: SingleWeekFeatureAvailabilityInfo
    ): MenuViewInterfaceDeliveryLayerBarUiModel =
        deliveryLayerBarMapper.apply(
            DeliveryLayerBarInfo(
                deliveryDate = deliveryDate,
                walletPillUiModel = walletPillUiModel
                    .takeIf { uiModel -> uiModel != UiModel.EmptyUiModel },
                singleWeekFeatureAvailability = singleWeekFeatureAvailability,
                isSkippedNewDesign = skippedStoreFeatureFlagState.isEnabled()
            )
        )

    /**
     * True when isRunning holds, or when isPausedBeforeCutOff holds as judged through
     * dateTimeUtils; any other delivery state disables the header.
     */
    private fun isEditDeliveryHeaderEnabled(deliveryDate: DeliveryDate): Boolean =
        deliveryDate.isRunning || deliveryDate.isPausedBeforeCutOff(dateTimeUtils)
}
