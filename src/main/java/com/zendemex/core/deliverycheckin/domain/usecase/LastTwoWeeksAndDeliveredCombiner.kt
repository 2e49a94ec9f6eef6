package com.zendemex.core.deliverycheckin.domain.usecase

import io.reactivex.rxjava3.functions.BiFunction

/**
 * @param isLastTwoWeeksDelivery defines if the delivery is from the last two weeks
 * @param isDeliveryDelivered defines if the delivery was delivered
 * @return True if the delivery is from last two weeks and was delivered, false otherwise
 */
internal object LastTwoWeeksAndDeliveredCombiner : BiFunction<Boolean, Boolean, Boolean> {
    /**
     * True only when both inputs are true. As an RxJava BiFunction it can merge two Boolean
     * streams, for example with zip.
     */
    override fun apply(
        isLastTwoWeeksDelivery: Boolean,
        isDeliveryDelivered: Boolean
    ): Boolean = isLastTwoWeeksDelivery && isDeliveryDelivered
}
