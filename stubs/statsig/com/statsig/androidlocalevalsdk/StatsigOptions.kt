// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: set-up options.
package com.statsig.androidlocalevalsdk

class StatsigOptions(val initDetailsCallback: InitDetailsCallback? = null) {
    var tier: Tier = Tier.PRODUCTION
}
