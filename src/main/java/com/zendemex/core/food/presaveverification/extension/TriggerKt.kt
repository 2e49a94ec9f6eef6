@file:JvmName("TriggerKt")

package com.zendemex.core.food.presaveverification.extension

import com.zendemex.core.food.presaveverification.trigger.Trigger
import com.zendemex.food.menu.api.WeekId

/** The week the trigger saves. */
fun getWeek(trigger: Trigger): WeekId = WeekId(trigger.weekId, trigger.subscriptionId)
