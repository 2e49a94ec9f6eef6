package com.zendemex.wrapper.statsig.model

/**
 * The Statsig environment of the build, with the client SDK key it uses.
 */
enum class Environment(val sdkKey: String) {
    PRODUCTION("client-production"),
    STAGING("client-staging"),
}
