package com.zendemex.core.reactivationtipcarousel.domain.model

/**
 * A reactivation tip as configured: its [title] and [subtitle] (text keys) and the name of its
 * [icon].
 */
data class ReactivationTip(val title: String, val subtitle: String, val icon: String)
