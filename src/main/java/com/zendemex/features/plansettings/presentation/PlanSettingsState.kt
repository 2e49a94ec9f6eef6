package com.zendemex.features.plansettings.presentation

import com.zendemex.support.mvi.State

/**
 * The plan settings screen: the subscription and week the page is about (as the page stores them), and
 * whether the page is loading or failed.
 */
data class PlanSettingsState(
    val subscriptionId: String = "",
    val weekId: String = "",
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
) : State
