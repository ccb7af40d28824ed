package com.melnodex.melnodex.ui.utils

// Body of the coroutine launched by GlobalAuthenticationErrorEventObserver.onChanged:
// reports the authentication error to whoever collects the flow.
internal suspend fun GlobalAuthenticationErrorEventObserver.emitAuthenticationErrorEvent() {
    // The value is always true, so each emission marks one failure.
    authEvents.authenticationFailed.emit(true)
}
