package com.zendemex.core.bottomnavigation.view

/**
 * Test tags of the bottom bar's tabs, one per tab title.
 */
object MainBottomNavigationTestTags {
    fun tab(title: String): String = "MAIN_BOTTOM_NAVIGATION_TAB_$title"
}
