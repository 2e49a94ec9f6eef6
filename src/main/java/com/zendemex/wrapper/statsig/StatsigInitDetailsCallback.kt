package com.zendemex.wrapper.statsig

import com.statsig.androidlocalevalsdk.InitDetailsCallback

/**
 * Hands each experiment group that Statsig persisted for a user on to the app.
 */
internal class StatsigInitDetailsCallback(
    private val onSaveUserPersistedValues: (String, String, String) -> Unit,
) : InitDetailsCallback {
    override fun onUserPersistedValue(userId: String, experimentKey: String, groupName: String) {
        onSaveUserPersistedValues(userId, experimentKey, groupName)
    }
}
