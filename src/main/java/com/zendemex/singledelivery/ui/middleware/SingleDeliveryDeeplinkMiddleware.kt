/*
 * Turns deep link actions into internal events once the reducer has asked to subscribe. Each
 * action the handler emits becomes one event, and the stream stays open as long as the handler's
 * observable does. Week-bearing actions become a fresh screen model, which the reducer puts in
 * place of the whole current one. Any other action becomes Ignored, which the reducer drops.
 */
package com.zendemex.singledelivery.ui.middleware

import com.zendemex.deeplink.listener.DeepLinkActionsHandler
import com.zendemex.route.deeplink.model.action.FirstEditableWeekAction
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction
import com.zendemex.route.deeplink.model.action.WeekAction
import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand.SubscribeToDeepLinks
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal.DeeplinkUpdated
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal.Ignored
import com.zendemex.singledelivery.ui.model.SingleDeliveryUiModel
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class SingleDeliveryDeeplinkMiddleware @Inject constructor(
    private val deepLinkActionsHandler: DeepLinkActionsHandler
) : SimpleMiddleware<SubscribeToDeepLinks, Internal> {

    /**
     * The command's week id is used only for FirstEditableWeekAction; a WeekAction takes its week
     * from the link itself.
     */
    override fun execute(command: SubscribeToDeepLinks): Observable<Internal> =
        deepLinkActionsHandler.getAction(SingleDeliveryAction::class).map { action ->
            when (action) {
                // Keeps the week the screen was subscribed with
                is FirstEditableWeekAction ->
                    DeeplinkUpdated(
                        SingleDeliveryUiModel(
                            weekId = command.weekId,
                            deeplinkAction = action
                        )
                    )
                is WeekAction ->
                    DeeplinkUpdated(
                        SingleDeliveryUiModel(
                            weekId = action.weekId,
                            deeplinkAction = action
                        )
                    )

                else -> Ignored
            }
        }
}
