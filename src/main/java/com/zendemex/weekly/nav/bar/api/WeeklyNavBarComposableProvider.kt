package com.zendemex.weekly.nav.bar.api

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.deliveries.api.filter.FilterInterface

/**
 * filters go to the week picker, and onWeekIdChange gets the chosen week as a String.
 */
interface WeeklyNavBarComposableProvider {

    /**
     * Entry point from other modules that want to use navigation bar
     *
     * @param modifier - modifier to pass from
     * @param weekId - week whose delivery is presented on navigation bar
     * @param isEnabled - defines if navigation bar is enabled
     * @param isPillClickable - whether a click on the week pill opens the week picker
     * @param onBackPressed - callback called when user clicks the back icon
     * @param actions - end slot filled in the caller module. Supposed to
     * contain either generic cta or cta represented by icon+text
     * @param onWeekIdChange - callback invoked when user selects any of the provided weeks
     * @param filters - list of the filters that will be forwarded to pick weeks
     * @param screen - screen where user is interacting with weekly navigation bar
     */

    @Composable
    fun Provide(
        modifier: Modifier,
        weekId: String,
        isEnabled: Boolean,
        isPillClickable: Boolean,
        onBackPressed: () -> Unit,
        actions: @Composable RowScope.() -> Unit,
        onWeekIdChange: (String) -> Unit,
        filters: List<FilterInterface>,
        screen: Screen
    )

    /**
     * Each screen carries the names used for its current and previous screen; STORE uses the same
     * name for both.
     */
    enum class Screen(val currentScreen: String, val previousScreen: String) {
        SINGLE_DELIVERY(currentScreen = "MyMenu", previousScreen = "Home"),
        STORE(currentScreen = "Storefront", previousScreen = "Storefront")
    }
}
