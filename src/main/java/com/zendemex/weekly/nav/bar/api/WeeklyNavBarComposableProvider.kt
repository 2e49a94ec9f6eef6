package com.zendemex.weekly.nav.bar.api

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.deliveries.api.filter.FilterInterface

/**
 * content is optional, so callers can leave the start and end slots empty; filters go to the week
 * picker, and onWeekSelected gets the chosen week as a String.
 */
interface WeeklyNavBarComposableProvider {

    /**
     * Entry point from other modules that want to use navigation bar
     *
     * @param modifier - modifier to pass from
     * @param title - title presented on navigation bar
     * @param isSelected - indicator of a selected navigation bar
     * @param isEnabled - defines if navigation bar is enabled
     * @param onClick - callback called when user clicks on a navigation bar
     * @param content - start and end slots filled in mages caller module - essentially they are just forwarded as content to the these slots. Supposed to
     * contain either generic cta or cta represented by icon+text
     * @param onWeekSelected - callback invoked when user selects any of the provided weeks
     * @param filters - list of the filters that will be forwarded to pick weeks
     * @param screen - screen where user is interacting with weekly navigation bar
     */

    @Composable
    fun Provide(
        modifier: Modifier,
        title: String,
        isSelected: Boolean,
        isEnabled: Boolean,
        onClick: () -> Unit,
        content: (@Composable RowScope.() -> Unit)?,
        onWeekSelected: (String) -> Unit,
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
