package state

/**
 * What a screen shows of its ViewModel's work (MviViewModel.uiState): nothing yet, a request in
 * flight, a result's data, an error, or an empty input. The screens name it BaseViewState too.
 */
sealed class UiState<out T> {
    object Idle : UiState<Nothing>()
    /** A request in flight; some screens carry their state in it ([data]). */
    data class Loading<T>(val data: T? = null) : UiState<T>()
    object Empty : UiState<Nothing>()
    data class Data<T>(val data: T) : UiState<T>()
    data class Error(val error: Throwable) : UiState<Nothing>()
}
