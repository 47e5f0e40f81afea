/*
 * Wraps AuthenticateApi. authenticate is fixed and returns the raw answer for a given catalog,
 * while validateUser is open so subclasses may replace the check. AuthenticateManager calls
 * validateUser for every login.
 */
package com.velrotor.reader.login

import com.velrotor.reader.base.authenticate.AuthenticateApi
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.authenticate.ValidateUserResponse

/**
 * Logs users in against the reader server; white labels extend it.
 */
open class StandardAuthenticationProvider {

    /**
     * One login call for the customer's catalog, the server's answer as it is.
     */
    fun authenticate(authenticateApi: AuthenticateApi, customer: String, catalog: Int, email: String, password: String,
                     subscriptionNumber: String, voucher: String, alternativeInput: String?): ValidateUserResponse =
        authenticateApi.authenticate(customer, catalog, email, password, subscriptionNumber, voucher, alternativeInput)

    /**
     * A login without a catalog; an error in the answer throws AuthenticationException.
     */
    open suspend fun validateUser(authenticateApi: AuthenticateApi, email: String, password: String,
                                  subscriptionNumber: String, voucher: String, alternativeInput: String?): ValidateUserResponse {
        // A null customer with catalog 0 makes AuthenticateApi send neither field.
        val response = authenticateApi.authenticate(null, 0, email, password, subscriptionNumber, voucher, alternativeInput)
        // Any one of the three fields marks a failure, even when a token came back too.
        if (response.error != null || response.errorMessage != null || response.errorCode != null) {
            // Example: error "denied" with no errorMessage gives the message "denied";
            // errorMessage wins when both are set.
            throw AuthenticationException(response.errorMessage ?: response.error, response.errorCode)
        }
        return response
    }
}
