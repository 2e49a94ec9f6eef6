package com.zendemex.deeplink.domain.model

import com.zendemex.data.configuration.model.Configurations

/**
 * What deep-link paths may read besides the link: the app configuration of the current country
 * (its website links, switches). It is read on first use only, so paths that do not need it work
 * before any configuration is loaded.
 */
class Environment(configurationsProvider: () -> Configurations) {
    val configurations: Configurations by lazy(configurationsProvider)
}
