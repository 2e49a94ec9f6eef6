// Stand-in for the Adyen Checkout SDK (payments): its log levels, with android.util.Log priorities.
package com.adyen.checkout.core

enum class AdyenLogLevel(val priority: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    ASSERT(7),
    NONE(Int.MAX_VALUE),
}
