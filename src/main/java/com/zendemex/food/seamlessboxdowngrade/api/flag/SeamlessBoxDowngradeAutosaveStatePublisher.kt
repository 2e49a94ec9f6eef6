package com.zendemex.food.seamlessboxdowngrade.api.flag

/**
 * Told after each save whether the backend moved the week to a smaller box.
 */
interface SeamlessBoxDowngradeAutosaveStatePublisher {
    fun update(value: Boolean)
}
