package com.zendemex.core.food.presaveverification

import com.zendemex.core.food.presaveverification.trigger.Trigger
import io.reactivex.rxjava3.core.Single

/**
 * The checks before a selection is saved: what to ask the customer first, or whether to save.
 */
interface PreSaveProcessor {
    operator fun invoke(trigger: Trigger): Single<PreSaveResult>
}
