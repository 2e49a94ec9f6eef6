/*
 * Resolves the message to show after a delivery edit and turns it into a home intent. Params are
 * built from the state's subscriptionId and the intent's weekId and result, and the use case picks
 * the message kind. Each message it emits is reduced to a text or null, and then to
 * ShowPostEditDeliverySuccessMessageFlow or Ignored.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.checkin.early.ui.EarlyCheckInSuccessMapper
import com.zendemex.features.legacy.features.home.domain.models.PostEditDeliveryMessage
import com.zendemex.features.legacy.features.home.domain.usecase.GetPostEditDeliverySuccessMessageUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class HandlePostEditDeliverySuccessMessageMiddleware @Inject constructor(
    private val earlyCheckInSuccessMapper: EarlyCheckInSuccessMapper,
    private val getPostEditDeliverySuccessMessageUseCase: GetPostEditDeliverySuccessMessageUseCase
) : BaseMviMiddleware<HomeIntents.Internal.HandlePostEditDeliverySuccessMessage, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<out HomeIntents.Internal.HandlePostEditDeliverySuccessMessage> =
        HomeIntents.Internal.HandlePostEditDeliverySuccessMessage::class.java

    /**
     * Default messages pass their text through unchanged. Early check-in reschedule formats a Day
     * duration from diffDays, and early check-in skip formats a Week duration, both through the
     * same mapper. None yields null.
     */
    override fun processIntent(
        intent: HomeIntents.Internal.HandlePostEditDeliverySuccessMessage,
        state: HomeState
    ): Observable<HomeIntents> =
        getPostEditDeliverySuccessMessageUseCase.get(
            GetPostEditDeliverySuccessMessageUseCase.Params(
                subscriptionId = state.subscriptionId,
                weekId = intent.weekId,
                editDeliveryResult = intent.result
            )
        ).map { postEditDeliveryMessage ->
            val message = when (postEditDeliveryMessage) {
                is PostEditDeliveryMessage.Default -> postEditDeliveryMessage.message
                is PostEditDeliveryMessage.EarlyCheckInReschedule -> earlyCheckInSuccessMapper.apply(
                    EarlyCheckInSuccessMapper.DurationUnit.Day(postEditDeliveryMessage.diffDays)
                )
                is PostEditDeliveryMessage.EarlyCheckInSkip -> earlyCheckInSuccessMapper
                    .apply(EarlyCheckInSuccessMapper.DurationUnit.Week)
                is PostEditDeliveryMessage.None -> null
            }
            // A null message maps to HomeIntents.Ignored rather than being dropped, so each
            // message from the use case still produces exactly one intent.
            if (message != null) {
                HomeIntents.Internal.ShowPostEditDeliverySuccessMessageFlow(message)
            } else {
                HomeIntents.Ignored
            }
        }.toObservable()

    /**
     * Any throwable given here is wrapped as HomeIntents.Error.
     */
    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)
}
