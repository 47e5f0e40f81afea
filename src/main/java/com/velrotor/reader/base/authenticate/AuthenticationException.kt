package com.velrotor.reader.base.authenticate

/**
 * A login the server refused.
 */
class AuthenticationException(message: String?, val errorCode: String?) : Exception(message)
