// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: why an evaluation gave its value.
package com.statsig.androidlocalevalsdk

enum class EvaluationReason { UNINITIALIZED, NETWORK, LOCAL_OVERRIDE, PERSISTED, UNRECOGNIZED }
