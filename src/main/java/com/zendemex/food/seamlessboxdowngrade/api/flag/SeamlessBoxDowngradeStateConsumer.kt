/*
 * Exposes a boolean state as an RxJava Single through one lambda-friendly method.
 */
package com.zendemex.food.seamlessboxdowngrade.api.flag

import io.reactivex.rxjava3.core.Single

fun interface SeamlessBoxDowngradeStateConsumer {
    fun get(): Single<Boolean>
}
