/*
 * Authenticates users for one title. When the alternative input carries the RSS validation marker,
 * it first fetches the latest catalog number from the server's content listing. It then
 * authenticates against that publication and converts the result, turning any reported error into
 * an AuthenticationException. Every other input goes to the standard provider unchanged. The
 * catalog lookup is a blocking OkHttp call, and its network, JSON and number-format exceptions
 * reach the caller of validateUser.
 */
package fi.melbedex.areader

import androidx.annotation.Keep
import com.velrotor.reader.Application
import com.velrotor.reader.base.authenticate.AuthenticateApi
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.authenticate.ValidateUserResponse
import com.velrotor.reader.base.model.config.JSONHelper
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.login.StandardAuthenticationProvider
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

@Keep
class PkkAuthenticationProvider : StandardAuthenticationProvider() {

    private val userPreferences = UserPreferences.getInstance()

    /**
     * Requests one item (limit=1) and returns the catalog string of the last entry in items as an
     * Int. A non-success status throws IOException, and toInt throws NumberFormatException when
     * the value is not a decimal integer.
     */
    @Throws(IOException::class, JSONException::class)
    fun getLatestPublication(): Int {
        val request = Request.Builder()
            .url(Application.getServerUrl() + "/content/available5.php?titles=karjalainen/3544&limit=1")
            .build()
        val response = OkHttpClient().newCall(request).execute()
        // use closes the response on both the normal path and the throwing path.
        val latestCatalog = response.use {
            if (!it.isSuccessful) throw IOException("Unexpected code $it")
            val json = JSONObject(it.body!!.string())
            val jsonArray = json.getJSONArray("items")
            // The catalog of the last item wins
            var catalog = ""
            val iterator = JSONHelper.iterator(jsonArray)
            while (iterator.hasNext()) {
                catalog = iterator.next().getString("catalog")
            }
            catalog
        }
        return latestCatalog.toInt()
    }

    override suspend fun validateUser(authenticateApi: AuthenticateApi, email: String, password: String,
                              subscriptionNumber: String, voucher: String, alternativeInput: String?): ValidateUserResponse {
        if (alternativeInput != null && alternativeInput.contains("vl_validation_source=rss")) {
            val latestPublication = getLatestPublication()
            // user is coming from rss link
            val authenticateResponse = authenticate(authenticateApi, "karjalainen", latestPublication, email,
                password, subscriptionNumber, voucher, alternativeInput)
            if (authenticateResponse.error != null || authenticateResponse.errorMessage != null ||
                authenticateResponse.errorCode != null
            ) {
                // Any error in the response is reported with a generic message
                throw AuthenticationException(null, null)
            } else {
                // This branch is reached only when all three error fields are null, so the
                // response carries the token, attributes, user id and expiry.
                return ValidateUserResponse(authenticateResponse.token,
                    authenticateResponse.error, authenticateResponse.errorMessage, authenticateResponse.attributes,
                    authenticateResponse.userId, authenticateResponse.expires)
            }
        } else {
            return super.validateUser(authenticateApi, email, password, subscriptionNumber, voucher, alternativeInput)
        }
    }
}
