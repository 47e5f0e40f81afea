/*
 * Builds a form POST to /login/authenticate.php on the reader server and maps the JSON answer onto
 * ValidateUserResponse; a non-2xx status becomes IOException.
 */
package com.velrotor.reader.base.authenticate

import com.velrotor.reader.Application
import java.io.IOException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The reader server's login call. It blocks the calling thread.
 */
class AuthenticateApi(private val client: OkHttpClient = OkHttpClient()) {

    /**
     * Posts the credentials; customer and catalog are sent only when given (customer non-null).
     */
    @Throws(IOException::class)
    fun authenticate(customer: String?, catalog: Int, email: String, password: String, subscriptionNumber: String,
                     voucher: String, alternativeInput: String?): ValidateUserResponse {
        val form = FormBody.Builder()
            .add("email", email)
            .add("password", password)
            .add("subscription_number", subscriptionNumber)
            .add("voucher", voucher)
        // Example: validateUser passes customer null and catalog 0, so neither field is sent.
        if (customer != null) form.add("customer", customer).add("catalog", catalog.toString())
        if (alternativeInput != null) form.add("alternative_input", alternativeInput)
        val request = Request.Builder().url(Application.getServerUrl() + "/login/authenticate.php").post(form.build()).build()
        // use closes the response, and with it the body, on every path, including the throw below.
        return client.newCall(request).execute().use {
            if (!it.isSuccessful) throw IOException("Unexpected code $it")
            val json = JSONObject(it.body!!.string())
            // Absent keys and JSON null both become Kotlin null, not the text "null"; numbers come
            // back as their text.
            fun text(name: String) = if (json.isNull(name)) null else json.getString(name)
            // expires stays null when the key is absent.
            ValidateUserResponse(text("token"), text("error"), text("errorMessage"), json.optJSONObject("attributes"),
                text("userId"), if (json.has("expires")) json.getLong("expires") else null, text("errorCode"))
        }
    }
}
