/*
 * Application subclass whose registration hook installs PkkAuthenticationProvider as the
 * authentication provider.
 */
package fi.melbedex.areader

import androidx.annotation.Keep
import com.velrotor.reader.Application

@Keep
class PkkApplication : Application() {

    override fun registerAuthProvider() {
        authenticateManager.setAuthenticationProvider(PkkAuthenticationProvider())
    }
}
