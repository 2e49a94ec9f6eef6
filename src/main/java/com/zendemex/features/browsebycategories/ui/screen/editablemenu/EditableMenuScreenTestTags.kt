/*
 * Bundles three default tag strings for the screen's loader, component and meals elements; each
 * can be overridden per instance.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu

data class EditableMenuScreenTestTags(
    val loader: String = "TAG_BROWSE_ROOT_LOADER",
    val component: String = "TAG_STOREFRONT_COMPONENT",
    val meals: String = "TAG_WIDGETS",
)
