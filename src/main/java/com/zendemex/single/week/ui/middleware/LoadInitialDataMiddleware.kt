/*
 * Builds the initial screen data for one week and turns it into a single-week event stream. The
 * delivery status info for the week is combined with the current subscription, and each combined
 * emission chooses one of four data use cases based on the delivery status. Each UI model that use
 * case emits is wrapped in an InitialDataLoaded event together with the week id, subscription and
 * deep-link action. Any error along the way becomes one InitDataLoadError event carrying an error
 * placeholder model, and the stream then ends.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.errors.NetworkException
import com.zendemex.rx.extensions.pair
import com.zendemex.sharedui.view.ErrorPlaceholderMapper
import com.zendemex.sharedui.view.ErrorPlaceholderType
import com.zendemex.single.week.domain.usecase.GetPostCutOffDeliveredUseCase
import com.zendemex.single.week.domain.usecase.GetPostCutOffPreDeliveryDataUseCase
import com.zendemex.single.week.domain.usecase.GetPostCutOffUltimateUnpauseDataUseCase
import com.zendemex.single.week.domain.usecase.GetPreCutOffDataUseCase
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadInitialDataMiddleware @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val getPreCutOffDataUseCase: GetPreCutOffDataUseCase,
    private val getPostCutOffUltimateUnpauseDataUseCase: GetPostCutOffUltimateUnpauseDataUseCase,
    private val getPostCutOffPreDeliveryDataUseCase: GetPostCutOffPreDeliveryDataUseCase,
    private val getPostCutOffDeliveredUseCase: GetPostCutOffDeliveredUseCase,
    private val errorPlaceholderMapper: ErrorPlaceholderMapper
) : SimpleMiddleware<SingleWeekCommand.LoadInitialData, SingleWeekEvent.Internal> {

    /**
     * combineLatest waits until both the status stream and the subscription have emitted, then
     * emits again whenever either one changes. switchMap disposes the previous use-case stream on
     * each new pair, so results for an outdated status or subscription are never delivered.
     */
    override fun execute(command: SingleWeekCommand.LoadInitialData): Observable<SingleWeekEvent.Internal> =
        Observable.combineLatest(
            deliveryStatusInfoProvider.getDeliveryStatusInfo(command.weekId),
            getCurrentSubscriptionUseCase.get(Unit).toObservable(),
            pair()
        ).switchMap { (deliveryStatusInfo, subscription) ->
            getSingleWeekUiModel(deliveryStatusInfo.deliveryStatus, command, subscription)
                .map {
                    SingleWeekEvent.Internal.InitialDataLoaded(
                        command.weekId,
                        it,
                        subscription,
                        command.deepLinkAction
                    )
                }
        }
            .map<SingleWeekEvent.Internal> { it }
            .onErrorReturn {
                SingleWeekEvent.Internal.InitDataLoadError(
                    getErrorPlaceholderUiModel(it)
                )
            }

    private fun getErrorPlaceholderUiModel(throwable: Throwable): SingleWeekState.UiModel {
        // Only NetworkException maps to the INTERNET placeholder. Every other throwable, including
        // the "Invalid delivery status" error from getSingleWeekUiModel, maps to BACKEND.
        val errorType = if (throwable is NetworkException) ErrorPlaceholderType.INTERNET else ErrorPlaceholderType.BACKEND
        return SingleWeekState.UiModel.InitialDataError(errorPlaceholderMapper.apply(errorType))
    }

    /**
     * The branches are checked from top to bottom and the first matching predicate picks the use
     * case. Every branch is called with the same week id and subscription id.
     */
    private fun getSingleWeekUiModel(
        deliveryStatus: DeliveryStatus,
        command: SingleWeekCommand.LoadInitialData,
        subscription: Subscription
    ): Observable<out SingleWeekState.UiModel> = when {
        isUltimateUnpause(deliveryStatus) -> getPostCutOffUltimateUnpauseDataUseCase.get(
            command.weekId,
            subscription.id
        )
        isPostCutOffDelivered(deliveryStatus) ->
            getPostCutOffDeliveredUseCase.get(
                command.weekId,
                subscription.id
            )
        isPostCutOffPreDelivered(deliveryStatus) ->
            getPostCutOffPreDeliveryDataUseCase.get(
                command.weekId,
                subscription.id
            )
        isPreCutOff(deliveryStatus) ->
            getPreCutOffDataUseCase.get(
                command.weekId,
                subscription.id
            )
        // just in case, we have to be sure we handle all possibilities mentioned above
        else -> Observable.error(Throwable("Invalid delivery status"))
    }

    /**
     * Upcoming, Paused, Donated and Blocked all load the same pre-cut-off data.
     */
    private fun isPreCutOff(deliveryStatus: DeliveryStatus) = deliveryStatus is DeliveryStatus.Upcoming ||
        deliveryStatus is DeliveryStatus.Paused ||
        deliveryStatus is DeliveryStatus.Donated ||
        deliveryStatus is DeliveryStatus.Blocked

    /**
     * UltimateUnpause is checked first and routes to its own post-cut-off use case.
     */
    private fun isUltimateUnpause(deliveryStatus: DeliveryStatus) = deliveryStatus is DeliveryStatus.UltimateUnpause

    /**
     * OnTheWay and Packing both load the post-cut-off pre-delivery data.
     */
    private fun isPostCutOffPreDelivered(deliveryStatus: DeliveryStatus) =
        deliveryStatus is DeliveryStatus.OnTheWay ||
            deliveryStatus is DeliveryStatus.Packing

    /**
     * ReadyForFeedback and ReadyToCook both load the post-cut-off delivered data.
     */
    private fun isPostCutOffDelivered(deliveryStatus: DeliveryStatus) =
        deliveryStatus is DeliveryStatus.ReadyForFeedback ||
            deliveryStatus is DeliveryStatus.ReadyToCook
}
