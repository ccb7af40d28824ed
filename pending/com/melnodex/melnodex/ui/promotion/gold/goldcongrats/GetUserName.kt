package com.melnodex.melnodex.ui.promotion.gold.goldcongrats

// Loads the personal info in the view model's scope and publishes the full name as view state.
internal fun GoldCongratsViewModel.getUserName() {
    // Every result the use case emits goes through the collector.
    launchCoroutine {
        personalInfoUseCase.execute(Unit)
            .collect(UserNameCollector(this@getUserName))
    }
}
