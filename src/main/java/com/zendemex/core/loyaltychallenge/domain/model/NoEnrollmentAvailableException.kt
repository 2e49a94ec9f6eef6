package com.zendemex.core.loyaltychallenge.domain.model

/**
 * The customer has no challenge enrollment to act on.
 */
class NoEnrollmentAvailableException(message: String) : Exception(message)
