package com.zendemex.wrapper.statsig.internal

import com.statsig.androidlocalevalsdk.StatsigUser

/**
 * Builds the SDK user for gate, config and event calls from the current ids, read on every call.
 */
class StatsigUserRepository(
    private val userIdProvider: () -> String,
) {
    fun newUser(attributes: Map<String, String> = emptyMap()): StatsigUser =
        StatsigUser(userIdProvider()).apply {
            custom = attributes.takeIf { it.isNotEmpty() }
        }
}
