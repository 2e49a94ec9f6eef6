/*
 * Decides which edit-delivery button to show for one subscription's delivery date, and re-emits
 * whenever the inputs change. Three permission streams are joined with combineLatest, so nothing
 * is emitted until each of them has produced a value. Each combination is then turned into a
 * button by getState, and switchMap drops the previous result stream as soon as a new combination
 * arrives. Unskip takes priority over check-in, check-in over editing, and the editing button also
 * carries the onboarding flag.
 */
package com.zendemex.features.legacy.features.delivery.edit.domain.usecases

import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInAllowedUseCase
import com.zendemex.domain.delivery.edit.EditDeliveryButtonInfo
import com.zendemex.domain.delivery.edit.IsDeliveryManagingAllowedUseCase
import com.zendemex.domain.delivery.edit.IsDeliveryUnskippingAllowedUseCase
import com.zendemex.domain.delivery.edit.ShowEditDeliveryOnboardingUseCase
import com.zendemex.features.deliverycheckin.domain.usecase.IsDeliveryCheckInChatOnlyEnabledUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetEditDeliveryButtonInfoUseCase @Inject constructor(
    private val isDeliveryUnskippingAllowedUseCase: IsDeliveryUnskippingAllowedUseCase,
    private val isDeliveryManagingAllowedUseCase: IsDeliveryManagingAllowedUseCase,
    private val isDeliveryCheckInAllowedUseCase: IsDeliveryCheckInAllowedUseCase,
    private val isDeliveryCheckInChatOnlyEnabledUseCase: IsDeliveryCheckInChatOnlyEnabledUseCase,
    private val showEditDeliveryOnboardingUseCase: ShowEditDeliveryOnboardingUseCase
) : ObservableUseCase<GetEditDeliveryButtonInfoUseCase.Params, EditDeliveryButtonInfo> {

    override fun observe(params: Params): Observable<EditDeliveryButtonInfo> =
        Observable
            .combineLatest(
                isDeliveryUnskippingAllowed(params.subscriptionId, params.deliveryDateId),
                isDeliveryManagingAllowed(params.subscriptionId, params.deliveryDateId),
                isDeliveryCheckInAllowed(params.subscriptionId, params.deliveryDateId)
            ) { isDeliveryUnskippingAllowed,
                isDeliveryManagingAllowed,
                isDeliveryCheckInAllowed ->
                EditDeliveryData(isDeliveryUnskippingAllowed, isDeliveryManagingAllowed, isDeliveryCheckInAllowed)
            }
            .switchMap { editDeliveryData ->
                if (editDeliveryData.isDeliveryCheckInAllowed) {
                    // getState runs once for each value this chat-only flag emits, so with
                    // check-in allowed the button is only produced after this flag has emitted at
                    // least once.
                    isDeliveryCheckInChatOnlyEnabled()
                        .flatMap {
                            getState(
                                editDeliveryData.isDeliveryUnskippingAllowed,
                                editDeliveryData.isDeliveryManagingAllowed,
                                editDeliveryData.isDeliveryCheckInAllowed
                            )
                        }
                } else {
                    // Without check-in, the state is built directly from the combined flags.
                    getState(
                        editDeliveryData.isDeliveryUnskippingAllowed,
                        editDeliveryData.isDeliveryManagingAllowed,
                        editDeliveryData.isDeliveryCheckInAllowed
                    )
                }
            }

    /**
     * Holds one combineLatest emission so that switchMap can read the three flags by name.
     */
    private class EditDeliveryData(
        val isDeliveryUnskippingAllowed: Boolean,
        val isDeliveryManagingAllowed: Boolean,
        val isDeliveryCheckInAllowed: Boolean
    )

    private fun getState(
        isUnskippingAllowed: Boolean,
        isManagingAllowed: Boolean,
        isDeliveryCheckInAllowed: Boolean
    ): Observable<EditDeliveryButtonInfo> {
        /**
         * The order of the branches sets the priority. Unskipping and check-in both true gives
         * Unskip; unskipping and check-in false with managing true gives EditDelivery; all three
         * false gives None.
         */
        return when {
            isUnskippingAllowed -> Observable.just(EditDeliveryButtonInfo.Unskip)
            isDeliveryCheckInAllowed -> Observable.just(EditDeliveryButtonInfo.DeliveryCheckIn)
            // Only this branch stays subscribed to a live stream; the other branches emit a single
            // value and complete.
            isManagingAllowed -> getEditDeliveryButtonInfo()
            else -> Observable.just(EditDeliveryButtonInfo.None)
        }
    }

    private fun isDeliveryUnskippingAllowed(subscriptionId: String, deliveryDateId: String): Observable<Boolean> {
        return isDeliveryUnskippingAllowedUseCase.observe(IsDeliveryUnskippingAllowedUseCase.Params(subscriptionId, deliveryDateId))
    }

    private fun isDeliveryManagingAllowed(subscriptionId: String, deliveryDateId: String): Observable<Boolean> {
        return isDeliveryManagingAllowedUseCase.observe(IsDeliveryManagingAllowedUseCase.Params(subscriptionId, deliveryDateId))
    }

    private fun isDeliveryCheckInAllowed(subscriptionId: String, deliveryDateId: String): Observable<Boolean> {
        // Check-in permission is a one-shot Single converted to an Observable, so combineLatest
        // keeps reusing its one value while the other two streams keep updating.
        return isDeliveryCheckInAllowedUseCase
            .get(IsDeliveryCheckInAllowedUseCase.Params(subscriptionId, deliveryDateId))
            .toObservable()
    }

    private fun isDeliveryCheckInChatOnlyEnabled(): Observable<Boolean> {
        return isDeliveryCheckInChatOnlyEnabledUseCase.observe(Unit)
    }

    /**
     * Wraps each onboarding flag value in EditDelivery, so a change in that flag re-emits the
     * button.
     */
    private fun getEditDeliveryButtonInfo(): Observable<EditDeliveryButtonInfo> {
        return showEditDeliveryOnboardingUseCase
            .observe(Unit)
            .map { EditDeliveryButtonInfo.EditDelivery(it) }
    }

    /**
     * Both IDs are passed unchanged to each of the three permission use cases.
     */
    class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
