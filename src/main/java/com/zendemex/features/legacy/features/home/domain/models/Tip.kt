package com.zendemex.features.legacy.features.home.domain.models

/** A reactivation tip on the home screen. */
data class Tip(
    val icon: String,
    val title: String,
    val subtitle: String,
)
