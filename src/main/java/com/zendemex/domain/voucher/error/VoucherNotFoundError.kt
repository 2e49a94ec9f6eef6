package com.zendemex.domain.voucher.error

/** No voucher has the code that was given. */
class VoucherNotFoundError(message: String) : Exception(message)
