package news

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.observers.MelnodexErrorObserver

/** A data-binding page that shows a failed load's message from the exchange on its view ([handleErrors]). */
abstract class BaseFragment<T : ViewDataBinding>(@LayoutRes layoutId: Int) : DataBindingFragment<T>(layoutId) {
    fun handleErrors(error: Throwable) = MelnodexErrorObserver(requireContext(), binding.root).onChanged(error)
}
