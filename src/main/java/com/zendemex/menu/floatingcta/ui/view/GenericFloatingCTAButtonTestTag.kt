/*
 * Holds the root and text test tags that both floating CTA button styles pass on, so tests find
 * the button and its label by fixed strings.
 */
package com.zendemex.menu.floatingcta.ui.view

import com.zendemex.design.component.button.ButtonTestTags

object GenericFloatingCTAButtonTestTag {
    private const val MENU_FLOATING_CTA_BUTTON_ROOT_TEST_TAG = "MENU_FLOATING_CTA_BUTTON_ROOT_TEST_TAG"
    private const val MENU_FLOATING_CTA_BUTTON_TEXT_TEST_TAG = "MENU_FLOATING_CTA_BUTTON_TEXT_TEST_TAG"

    val buttonTestTags = ButtonTestTags(
        buttonTag = MENU_FLOATING_CTA_BUTTON_ROOT_TEST_TAG,
        textTag = MENU_FLOATING_CTA_BUTTON_TEXT_TEST_TAG
    )
}
