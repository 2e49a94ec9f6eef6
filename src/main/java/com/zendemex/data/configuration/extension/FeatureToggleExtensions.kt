package com.zendemex.data.configuration.extension

import com.zendemex.data.configuration.model.feature.FeatureToggle

/** A feature missing from the configuration is off. */
fun FeatureToggle?.isEnabled(): Boolean = this?.enabled == true
