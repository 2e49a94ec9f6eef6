package com.zendemex.features.passwordlesslogin.finish.ui

import com.zendemex.support.mvi.State

/**
 * Whether the magic link is being exchanged for a session.
 */
data class FinishPasswordlessLoginState(
    val isLoading: Boolean = false,
) : State
