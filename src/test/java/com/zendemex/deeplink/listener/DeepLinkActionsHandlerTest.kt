package com.zendemex.deeplink.listener

import com.zendemex.route.deeplink.model.action.SingleDeliveryAction
import com.zendemex.route.deeplink.model.action.WeekAction
import org.junit.Test

/**
 * Each link opens a main screen over the earlier ones: a screen under it still gets the link's action, but the action
 * waits for a screen of the newest main screen, which gets it once.
 */
class DeepLinkActionsHandlerTest {

    @Test
    fun `a link's action waits for the newest main screen's screen, whatever one under it takes`() {
        val handler = DeepLinkActionsHandler()
        val under = handler.getAction(SingleDeliveryAction::class).test()
        handler.onMainScreenOpened()
        val week = WeekAction.OpenWeekById("2027-W02", "5005")
        handler.onAction(week)
        under.assertValue(week)
        handler.getAction(SingleDeliveryAction::class).test().assertValue(week)
        handler.getAction(SingleDeliveryAction::class).test().assertNoValues()
    }
}
