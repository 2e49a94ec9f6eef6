/*
 * Pairs three zero-based delivery positions and NONE with ints, so indexes is [0, 1, 2, -1].
 */
package com.zendemex.core.guidedhomeonboarding.ui.model

public enum class DeliveryIndex(public val index: Int) {
    FIRST(0),
    SECOND(1),
    THIRD(2),
    NONE(-1),
    ;

    public companion object {
        public val indexes: List<Int> = DeliveryIndex.entries.map { it.index }
    }
}
