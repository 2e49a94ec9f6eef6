package com.zendemex.customer.highriskcustomer

import com.zendemex.customer.highriskcustomer.model.HighRiskCustomerException
import retrofit2.HttpException
import java.net.HttpURLConnection
import javax.inject.Inject

/**
 * Turns the backend's high-risk refusal (403 whose body names [HIGH_RISK_ERROR_CODE]) into
 * [HighRiskCustomerException]; every other error is handed back unchanged.
 */
class HighRiskCustomerErrorMapper @Inject constructor() {

    fun apply(throwable: Throwable): Throwable {
        if (throwable !is HttpException || throwable.code() != HttpURLConnection.HTTP_FORBIDDEN) return throwable
        val body = runCatching { throwable.response()?.errorBody()?.string() }.getOrNull().orEmpty()
        return if (body.contains(HIGH_RISK_ERROR_CODE)) HighRiskCustomerException(throwable) else throwable
    }

    private companion object {
        private const val HIGH_RISK_ERROR_CODE = "HIGH_RISK_CUSTOMER"
    }
}
