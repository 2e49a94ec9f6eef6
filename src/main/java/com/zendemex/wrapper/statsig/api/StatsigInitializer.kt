package com.zendemex.wrapper.statsig.api

/**
 * Starts Statsig once at app start. [onSaveUserPersistedValues] receives (user id, experiment key,
 * group) for every experiment group Statsig keeps for a user.
 */
interface StatsigInitializer {
    suspend fun initialize(onSaveUserPersistedValues: (String, String, String) -> Unit)
}
