/*
 * Holds the test-tag strings that StorefrontError attaches to its container, title, message,
 * button and image. Each defaults to a private constant whose value equals its name, and any one
 * field can be overridden per instance.
 */
package com.zendemex.storefront.presentation.screen.tag

data class StorefrontErrorTestTags(
    val component: String = TAG_STOREFRONT_ERROR_COMPONENT,
    val title: String = TAG_STOREFRONT_ERROR_TITLE,
    val message: String = TAG_STOREFRONT_ERROR_MESSAGE,
    val button: String = TAG_STOREFRONT_ERROR_BUTTON_LABEL,
    val image: String = TAG_STOREFRONT_ERROR_IMAGE,
) {
    /**
     * Private, so code outside the class reads the tags through an instance.
     */
    private companion object {
        const val TAG_STOREFRONT_ERROR_COMPONENT = "TAG_STOREFRONT_ERROR_COMPONENT"
        const val TAG_STOREFRONT_ERROR_TITLE = "TAG_STOREFRONT_ERROR_TITLE"
        const val TAG_STOREFRONT_ERROR_MESSAGE = "TAG_STOREFRONT_ERROR_MESSAGE"
        const val TAG_STOREFRONT_ERROR_BUTTON_LABEL = "TAG_STOREFRONT_ERROR_BUTTON_LABEL"
        const val TAG_STOREFRONT_ERROR_IMAGE = "TAG_STOREFRONT_ERROR_IMAGE"
    }
}
