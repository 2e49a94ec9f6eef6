/*
 * Carries overridable test-tag strings for the screen, its loader and its content, each defaulting
 * to a private constant equal to its name.
 */
package com.zendemex.storefront.presentation.screen.tag

data class StorefrontScreenTestTags(
    val screen: String = TAG_STOREFRONT_COMPONENT,
    val loader: String = TAG_STOREFRONT_LOADER,
    val content: String = TAG_WIDGETS,
) {
    private companion object {
        const val TAG_STOREFRONT_COMPONENT = "TAG_STOREFRONT_COMPONENT"
        const val TAG_STOREFRONT_LOADER = "TAG_STOREFRONT_LOADER"
        const val TAG_WIDGETS = "TAG_WIDGETS"
    }
}
