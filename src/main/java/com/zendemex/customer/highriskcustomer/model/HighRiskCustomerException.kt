package com.zendemex.customer.highriskcustomer.model

/**
 * The backend blocked the action because it rates the account as high risk.
 */
class HighRiskCustomerException(cause: Throwable) : Exception("High risk customer", cause)
