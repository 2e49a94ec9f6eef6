package com.zendemex.domain.earlycheckin.model

/**
 * A change that counts as checking in early on a week.
 */
enum class EarlyCheckInTask { MEAL_CHOICE, RESCHEDULE }
