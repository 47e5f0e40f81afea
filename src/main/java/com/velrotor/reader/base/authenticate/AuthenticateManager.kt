/*
 * Holds the current login provider and one shared AuthenticateApi. login forwards to the
 * provider's validateUser, so swapping the provider changes how every later login is checked.
 */
package com.velrotor.reader.base.authenticate

import com.velrotor.reader.login.StandardAuthenticationProvider

/**
 * Runs logins through the installed provider.
 */
class AuthenticateManager {
    /**
     * Starts as the standard provider; setAuthenticationProvider replaces it with any
     * StandardAuthenticationProvider subclass.
     */
    private var authenticationProvider = StandardAuthenticationProvider()
    private val authenticateApi = AuthenticateApi()

    fun getAuthenticationProvider() = authenticationProvider

    fun setAuthenticationProvider(provider: StandardAuthenticationProvider) {
        authenticationProvider = provider
    }

    suspend fun login(email: String, password: String, subscriptionNumber: String, voucher: String,
                      alternativeInput: String?): ValidateUserResponse =
        authenticationProvider.validateUser(authenticateApi, email, password, subscriptionNumber, voucher, alternativeInput)
}
