package com.zendemex.core.deliverystatusinfo.domain.exceptions

/**
 * A delivery came without its cut-off date, so whether it can still be changed is unknown.
 */
object CutoffDateMissingException : IllegalStateException("Cutoff date is missing")
