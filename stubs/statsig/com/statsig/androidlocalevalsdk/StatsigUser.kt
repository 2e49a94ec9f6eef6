// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: the user that gates and
// experiments are evaluated for.
package com.statsig.androidlocalevalsdk

class StatsigUser(val userID: String?) {
    var customIDs: Map<String, String>? = null
    var custom: Map<String, Any>? = null

    override fun toString() = "StatsigUser(userID=$userID, customIDs=$customIDs, custom=$custom)"
}
