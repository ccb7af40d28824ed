package kyccompletion

import javax.inject.Inject

/** The level-completed dialog's use case; the dialog holds it and calls none of it. */
class KycCompletionUseCase @Inject constructor()
