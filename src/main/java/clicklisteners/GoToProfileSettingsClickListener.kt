package clicklisteners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R

/** Opens the one-page profile form (identity verification), from a notice that asks for it. */
class GoToProfileSettingsClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.findNavController().navigate(R.id.navigation_profile_settings)
}
