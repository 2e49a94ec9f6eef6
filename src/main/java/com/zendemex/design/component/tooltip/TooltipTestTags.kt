package com.zendemex.design.component.tooltip

/**
 * Test tags utilized in the Tooltip component, used to retrieve the composables exposed via testTag in tests
 */
public data class TooltipTestTags(
    val text: String = "TOOLTIP_TEXT_TAG",
    val container: String = "TOOLTIP_CONTAINER_TAG"
) {
    /**
     * Empty companion lets callers declare extension members on TooltipTestTags.
     */
    public companion object
}
