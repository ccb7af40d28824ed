package clicklisteners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R

/** Opens the user's identity verification (the KYC overview), from a notice that asks for it. */
class GoToProfileSettingsClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.findNavController().navigate(R.id.navigation_promotion_statefragment)
}
