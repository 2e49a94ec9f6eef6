/*
 * Drives the post-selection feature with test drawers that only record their priority when asked
 * and answer whether they had something to show. The dismissal producer is shared by the queue
 * state and the feature, so an onDismiss call from the test is what lets the queue move on.
 */
package com.zendemex.core.shoppingx

import com.zendemex.core.shoppingx.postselection.DefaultPostSelectionDrawerDismissProducer
import com.zendemex.core.shoppingx.postselection.DefaultPostSelectionFeature
import com.zendemex.core.shoppingx.postselection.DrawerFeatureQueueItem
import com.zendemex.core.shoppingx.postselection.DrawerQueueItemPriority
import com.zendemex.core.shoppingx.postselection.DrawerQueueItemPriority.MEAL_COMPLETION
import com.zendemex.core.shoppingx.postselection.DrawerQueueItemPriority.PAYMENT_VERIFICATION
import com.zendemex.core.shoppingx.postselection.DrawerQueueItemPriority.RAF
import com.zendemex.core.shoppingx.postselection.DrawerQueueStateProvider
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The drawers after a meal selection come one at a time in their queue's order: meal completion, payment
 * verification, then the referral slider; the next one only once the one before was dismissed or had nothing to
 * show. A ready-to-eat order shows only the referral slider.
 */
class PostSelectionQueueTest {

    private val dismissals = DefaultPostSelectionDrawerDismissProducer()
    /**
     * JUnit builds a new instance for each test method, so the recorded order never mixes the two
     * tests.
     */
    private val shown = mutableListOf<DrawerQueueItemPriority>()

    private fun drawer(priority: DrawerQueueItemPriority, hasSomethingToShow: Boolean) = object : DrawerFeatureQueueItem {
        override val priority = priority
        override suspend fun handleDrawer(weekId: String): Boolean {
            shown += priority
            return hasSomethingToShow
        }
    }

    /**
     * The drawers are given out of priority order, so the recorded order reflects the feature's
     * priorities rather than the set's.
     */
    private val feature = DefaultPostSelectionFeature(
        DrawerQueueStateProvider(dismissals),
        dismissals,
        setOf(drawer(RAF, true), drawer(PAYMENT_VERIFICATION, false), drawer(MEAL_COMPLETION, true))
    )

    /**
     * Spins on yield under runBlocking until count drawers have been asked. After 5 seconds,
     * withTimeout throws and fails the test.
     */
    private suspend fun awaitShown(count: Int) = withTimeout(5_000) {
        while (shown.size < count) yield()
    }

    @Test
    fun `each drawer follows the dismissal of the one before, in the queue's order`() = runBlocking {
        feature.show("2027-W02")
        awaitShown(1)
        // One more yield gives the queue a chance to ask a second drawer early, so the check below
        // shows that it waits for the dismissal.
        yield()
        assertEquals(listOf(MEAL_COMPLETION), shown)

        dismissals.onDismiss("MealCompletionBottomDrawerFragment")
        // Payment verification reports nothing to show, so the queue goes on to the referral
        // slider without a dismissal, making three drawers asked in all.
        awaitShown(3)
        assertEquals(listOf(MEAL_COMPLETION, PAYMENT_VERIFICATION, RAF), shown)
        dismissals.onDismiss("HelloShareBottomSheet")
    }

    @Test
    fun `a ready-to-eat order shows only the referral slider`() = runBlocking {
        feature.show("2027-W02", PostSelectionFlow.ReadyToEat)
        awaitShown(1)
        dismissals.onDismiss("HelloShareBottomSheet")
        assertEquals(listOf(RAF), shown)
    }
}
