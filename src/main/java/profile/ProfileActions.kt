package profile

/** The profile screen's taps. */
data class ProfileActions(
    val openSettingsPage: () -> Unit,
    val openNotificationsPage: () -> Unit,
    val navigateBack: () -> Unit,
    val openLevelPage: () -> Unit,
    val openInfoPage: () -> Unit,
)
