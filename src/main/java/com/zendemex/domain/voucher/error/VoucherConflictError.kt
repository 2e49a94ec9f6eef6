package com.zendemex.domain.voucher.error

/** The voucher clashes with a voucher of the same kind that the subscription's plan holds already. */
class VoucherConflictError(message: String) : Exception(message)
