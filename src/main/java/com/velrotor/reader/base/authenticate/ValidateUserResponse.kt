package com.velrotor.reader.base.authenticate

import org.json.JSONObject

/**
 * The login server's answer; a failed login carries error, errorMessage or errorCode.
 */
data class ValidateUserResponse(
    val token: String?,
    val error: String?,
    val errorMessage: String?,
    val attributes: JSONObject?,
    val userId: String?,
    val expires: Long?,
    val errorCode: String? = null,
)
