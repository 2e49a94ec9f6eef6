package com.zendemex.design.component.button

/**
 * Test tags of a button: its container ([buttonTag]) and its text (by default the container tag
 * with "_TEXT"). Given positionally, the container tag comes first. Screens also name the
 * container tag testTag, buttonTestTag, containerTestTag, containerTag, container, item or id,
 * and the text tag label, textTag or textTestTag.
 */
class ButtonTestTags(
    buttonTag: String? = null,
    text: String? = null,
    testTag: String? = null,
    buttonTestTag: String? = null,
    containerTestTag: String? = null,
    containerTag: String? = null,
    container: String? = null,
    item: String? = null,
    id: String? = null,
    label: String? = null,
    textTag: String? = null,
    textTestTag: String? = null,
) {
    val buttonTag: String = buttonTag ?: testTag ?: buttonTestTag ?: containerTestTag ?: containerTag ?: container
        ?: item ?: id ?: DEFAULT_BUTTON_TAG

    val text: String = text ?: label ?: textTag ?: textTestTag ?: "${this.buttonTag}_TEXT"

    override fun equals(other: Any?): Boolean =
        other is ButtonTestTags && other.buttonTag == buttonTag && other.text == text

    override fun hashCode(): Int = 31 * buttonTag.hashCode() + text.hashCode()

    private companion object {
        const val DEFAULT_BUTTON_TAG = "ZEST_BUTTON"
    }
}
