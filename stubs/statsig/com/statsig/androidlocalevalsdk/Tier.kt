// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: the environment tier.
package com.statsig.androidlocalevalsdk

enum class Tier { PRODUCTION, STAGING, DEVELOPMENT }
