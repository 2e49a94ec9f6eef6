// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: told, during initialize, of each
// experiment group persisted for a user (user id, experiment key, group).
package com.statsig.androidlocalevalsdk

interface InitDetailsCallback {
    fun onUserPersistedValue(userId: String, experimentKey: String, groupName: String)
}
