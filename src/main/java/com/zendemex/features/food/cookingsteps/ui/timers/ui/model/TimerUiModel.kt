package com.zendemex.features.food.cookingsteps.ui.timers.ui.model

import java.io.Serializable

/**
 * A timer of a recipe's step, as the timers dialog lists it: its name, the step it belongs to
 * (from 1) and how long it runs.
 */
data class TimerUiModel(
    val name: String,
    val stepIndex: Int,
    val durationMillis: Long,
    val durationText: String,
) : Serializable
