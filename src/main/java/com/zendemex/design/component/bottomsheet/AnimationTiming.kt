package com.zendemex.design.component.bottomsheet

/**
 * How long a bottom-sheet animation runs: [SM] for small changes, [MD] for whole-sheet ones.
 */
enum class AnimationTiming(val durationMillis: Int) {
    SM(durationMillis = 150),
    MD(durationMillis = 250),
}
