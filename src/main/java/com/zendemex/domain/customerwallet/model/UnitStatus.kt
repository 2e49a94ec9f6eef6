package com.zendemex.domain.customerwallet.model

/** A delivery unit's state for a promise: applied to the box, available to be swapped in, or not usable. */
enum class UnitStatus { APPLIED, AVAILABLE, INACTIVE }
