/*
 * Groups test tag strings for the store toolbar, its title and its icons; each can be overridden.
 */
package com.zendemex.storefront.presentation.screen.composable

data class StoreToolbarTestTags(
    val toolbarToken: String = "TAG_STORE_TOOLBAR",
    val title: String = "TAG_STORE_TOOLBAR_TITLE",
    val drawerIcon: String = "TAG_STORE_TOOLBAR_DRAWER_ICON",
    val navigationIcon: String = "TAG_STORE_TOOLBAR_NAVIGATION_ICON",
)
