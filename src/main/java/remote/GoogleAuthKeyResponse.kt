package remote

import com.google.gson.annotations.SerializedName

/** The authenticator key the exchange issued to the account. */
class GoogleAuthKeyResponse(@SerializedName("secret") val secret: String)
