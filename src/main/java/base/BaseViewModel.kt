package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

/**
 * The base of the code steps' view models: the state of what they verify (1 once verified), where
 * the code went, and whether it is being loaded or checked.
 */
abstract class BaseViewModel : ViewModel() {
    protected val stateData = MediatorLiveData<Int>()

    val state: LiveData<Int> = stateData

    /** Each state as it is loaded, before the screen hears of it. */
    protected open fun onStateLoaded(state: Int) = Unit

    abstract val isLoadingVerification: LiveData<Boolean>

    abstract val receiver: LiveData<String>

    abstract val isVerifying: LiveData<Boolean>
}
