/*
 * Builds DefaultRouteCoordinator from fake navigators that only record what they receive, under
 * Robolectric so a real activity can be on screen. The coordinator helper passes the navigator
 * set, a CurrentActivityProvider over the application context, and the context itself. Tests then
 * call navigateTo and check which recorder got the route and whether it was handed an activity or
 * a fragment manager. The sealed payment routes let a subtype navigator and a supertype navigator
 * compete for the same route.
 */
package com.zendemex.navigation

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Route-to-navigator dispatch: the navigator of the route's own class wins over the one of its
 * supertype, a context navigator gets the activity on screen, a fragment navigator its fragment
 * manager, and two navigators for one route type are refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultRouteCoordinatorTest {

    /**
     * Card and Wallet share this parent, so PaymentNavigator matches both through the supertype,
     * while CardNavigator and WalletNavigator each match one exact class.
     */
    private sealed class PaymentRoute : Route {
        data object Card : PaymentRoute()
        data object Wallet : PaymentRoute()
    }

    private data class DrawerRoute(val id: String) : Route

    /**
     * Keeps every context it is handed, so a test can compare it with the resumed activity.
     */
    private class CardNavigator : ContextRouteNavigator<PaymentRoute.Card> {
        val contexts = mutableListOf<Context>()
        override fun navigate(route: PaymentRoute.Card, context: Context) {
            contexts += context
        }
    }

    /**
     * Registered for the supertype. Its list staying empty in the second test shows that Card's
     * own navigator was chosen.
     */
    private class PaymentNavigator : ContextRouteNavigator<PaymentRoute> {
        val routes = mutableListOf<PaymentRoute>()
        override fun navigate(route: PaymentRoute, context: Context) {
            routes += route
        }
    }

    private class WalletNavigator : ContextRouteNavigator<PaymentRoute.Wallet> {
        val routes = mutableListOf<PaymentRoute.Wallet>()
        override fun navigate(route: PaymentRoute.Wallet, context: Context) {
            routes += route
        }
    }

    /**
     * Fragment-based navigator. It records the FragmentManager passed in instead of a context.
     */
    private class DrawerNavigator : FragmentRouteNavigator<DrawerRoute> {
        val managers = mutableListOf<FragmentManager>()
        override fun navigate(route: DrawerRoute, fragmentManager: FragmentManager) {
            managers += fragmentManager
        }
    }

    /**
     * Robolectric's application context, also given to CurrentActivityProvider.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * toSet keeps distinct navigator instances as separate entries, so two different objects for
     * one route type both reach the coordinator's check.
     */
    private fun coordinator(vararg navigators: RouteNavigator<out Route>) =
        DefaultRouteCoordinator(navigators.toSet(), CurrentActivityProvider(context), context)

    @Test
    fun `a route goes to the navigator of its own class before the one of its supertype`() {
        val payment = PaymentNavigator()
        val wallet = WalletNavigator()
        val coordinator = coordinator(payment, wallet)

        // Wallet has its own navigator while Card has only the supertype one, so each route lands
        // in a different recorder.
        coordinator.navigateTo(PaymentRoute.Wallet)
        coordinator.navigateTo(PaymentRoute.Card)

        assertEquals(listOf(PaymentRoute.Wallet), wallet.routes)
        assertEquals(listOf<PaymentRoute>(PaymentRoute.Card), payment.routes)
    }

    @Test
    fun `navigators get the activity on screen and its fragment manager`() {
        val contextNavigator = PaymentNavigator()
        val card = CardNavigator()
        val drawer = DrawerNavigator()
        val coordinator = coordinator(contextNavigator, card, drawer)
        // setup() drives the activity to resumed, making it the activity the provider reports.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        coordinator.navigateTo(PaymentRoute.Card)
        coordinator.navigateTo(DrawerRoute("benefits"))

        // assertSame requires the exact activity instance, not the application context given to
        // the coordinator.
        assertSame(activity, card.contexts.single())
        assertSame(activity.supportFragmentManager, drawer.managers.single())
        assertTrue(contextNavigator.routes.isEmpty())
    }

    @Test(expected = IllegalStateException::class)
    fun `two different navigators for one route type are refused`() {
        // Two different classes both typed for PaymentRoute. Building the coordinator alone is
        // expected to throw, before any navigation.
        coordinator(PaymentNavigator(), object : ContextRouteNavigator<PaymentRoute> {
            override fun navigate(route: PaymentRoute, context: Context) = Unit
        })
    }

    @Test
    fun `a route without navigator is dropped`() {
        val payment = PaymentNavigator()
        // DrawerRoute has no navigator here. navigateTo returns without throwing, and the
        // unrelated navigator stays untouched.
        coordinator(payment).navigateTo(DrawerRoute("none"))
        assertTrue(payment.routes.isEmpty())
    }
}
