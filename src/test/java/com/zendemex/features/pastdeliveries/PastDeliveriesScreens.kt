package com.zendemex.features.pastdeliveries

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.viewpager.widget.ViewPager
import com.zendemex.food.myrecipes.ui.MyRecipesActivity
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.route.screen.PastDeliveriesScreen
import com.zendemex.start.AppDriver
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric

/**
 * The past deliveries in tests. They are the rate tab of MainActivity: the tab's fragment comes from the app's
 * FragmentProvider, as the main shell gets it, into a Hilt activity of the build.
 */
object PastDeliveriesScreens {

    fun showRateTab(): OnboardingActivity {
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(PastDeliveriesScreen(startOnDeliveriesTab = true)))
            .commitNow()
        return host
    }

    /** The texts of the list as it is scrolled down [pages] times (a lazy list composes only what is in view). */
    fun textsScrollingDown(root: View, pages: Int = 10): Set<String> {
        val seen = mutableSetOf<String>()
        repeat(pages) {
            seen += AppDriver.texts(root)
            AppDriver.nodes(root).filter { SemanticsActions.ScrollBy in it.config }.forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, 600f) }
            AppDriver.waitFor(300) { false }
        }
        return seen + AppDriver.texts(root)
    }

    /** Clicks the Compose node showing [text] under [root] (or the nearest clickable node around it). */
    fun clickText(root: View, text: String): Boolean {
        val node = AppDriver.nodes(root).firstOrNull(AppDriver.showsText(text)) ?: return false
        val target = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } ?: return false
        target.config[SemanticsActions.OnClick].action?.invoke()
        AppDriver.idle()
        return true
    }

    /** Waits for my recipes, which a past deliveries action starts, and checks it opened on its past recipes page. */
    fun assertPastRecipesOpened() {
        val intent = generateSequence { AppDriver.awaitStarted() }.first { it.component?.className == MyRecipesActivity::class.java.name }
        AppDriver.follow(intent)
        val recipes = AppDriver.started().filterIsInstance<MyRecipesActivity>().lastOrNull()
        assertEquals(AppDriver.started().toString(), 1, recipes?.let { AppDriver.find(it.window.decorView, ViewPager::class.java)?.currentItem })
    }
}
