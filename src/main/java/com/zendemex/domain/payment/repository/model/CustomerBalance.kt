/*
 * A balance is either Available, with cash, bonus and currency details, or None, whose amount is
 * always zero.
 */
package com.zendemex.domain.payment.repository.model

sealed class CustomerBalance(open val amount: Int) {
    data class Available(
        override val amount: Int,
        val cash: Float,
        val bonus: Float,
        val currencyCode: String
    ) : CustomerBalance(amount = amount)

    data object None : CustomerBalance(amount = 0)
}
