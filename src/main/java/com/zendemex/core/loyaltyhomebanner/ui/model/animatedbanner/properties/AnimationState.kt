package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

/**
 * Phases of the banner animation
 */
internal enum class AnimationState {
    /**
     * Declaration order fixes ordinal and compareTo, so keep phases in sequence.
     */
    Initial,
    Phase1,
    Phase2,
    Phase3
}
