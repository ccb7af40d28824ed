package com.melnodex.melnodex.ui.api.createApi

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Api
import com.melnodex.melnodex.models.BaseApi
import fragments.GoogleAuthenticatorVerificationFragmentArgs

/**
 * The API key form: the rights, the IP choice and list, the name, the key being edited
 * ([apiEntity], none for a new one), the withdraw type ([withoutCode]) and its warnings read
 * ([agree]); [message] is a refusal to show, [confirm] that the key goes to the authenticator's code.
 */
data class ApiUiState(
    val withdraw: Boolean = false,
    val cancelOrder: Boolean = false,
    val excelOutput: Boolean = false,
    val trade: Boolean = false,
    val ipFree: Boolean = true,
    val ips: List<String>? = null,
    var name: String = "",
    val apiEntity: Api? = null,
    val withoutCode: Boolean = false,
    val agree: Boolean = false,
    val isLoading: Boolean = false,
    val message: Int? = null,
    val confirm: Boolean = false,
)

/** The form's callbacks. */
class ApiActions(
    val onBack: () -> Unit,
    val onCreateOrEdit: () -> Unit,
    val onRead: () -> Unit,
    val onWithdrawal: () -> Unit,
    val onCancelOrder: () -> Unit,
    val onTrade: () -> Unit,
    val onIpRestrictionChange: (Boolean) -> Unit,
    val onWithdrawTypeChange: (Boolean) -> Unit,
    val onReadConfirm: (Boolean) -> Unit,
    val onRemoveIp: (String) -> Unit,
)

/** The form's arguments (safe args, written by hand): the key to edit, none for a new one. */
class CreateAndEditApiArgs(val api: Api? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CreateAndEditApiArgs(bundle.getSerializable("api") as Api?)
    }
}

/** The form's and the list's directions to the authenticator's code (safe args, written by hand). */
object ApiNavigation {
    /** To the authenticator's code, which creates or edits [baseApi]; [title] and [message] say which. */
    class EditApiArgs(title: String, message: String, baseApi: BaseApi?) : NavDirections {
        override val actionId = R.id.create_api_to_ga_verification
        override val arguments = GoogleAuthenticatorVerificationFragmentArgs.bundle(false, true, baseApi).apply {
            putString("customImprove", title)
            putString("customCodeText", message)
        }
    }

    /** To the authenticator's code, which deletes the chosen key; [title] and [message] say so. */
    class DeleteApiArgs(title: String, message: String) : NavDirections {
        override val actionId = R.id.api_management_to_ga_verification
        override val arguments = Bundle().apply {
            putString("customImprove", title)
            putString("customCodeText", message)
        }
    }
}
