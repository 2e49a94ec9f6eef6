/*
 * Lists the four states that GetSnapStateProvider can report for a week.
 */
package com.zendemex.snap.state.api.model

enum class SnapState {
    DISABLED,
    AVAILABLE,
    UNAVAILABLE,
    PAID,
}
