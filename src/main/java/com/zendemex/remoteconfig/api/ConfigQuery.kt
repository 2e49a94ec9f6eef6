package com.zendemex.remoteconfig.api

/**
 * Names one remote configuration to load; each source has its own query type.
 */
interface ConfigQuery
