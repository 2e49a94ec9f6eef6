package com.zendemex.food.saveselection.domain.executor

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/**
 * A failed change of the delivery's box after a save is logged; the saved selection stands.
 */
internal object UpdateDataProductErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "Updating the delivery's product after saving failed")
    }
}
