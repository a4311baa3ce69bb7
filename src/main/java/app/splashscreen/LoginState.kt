package app.splashscreen

/** The steps of the splash screen: login, then download, then opening the app. */
enum class LoginState {
    IDLE,
    DEFAULT_CREDENTIALS,
    STORED_CREDENTIALS,
    WAITING_CREDENTIALS,
    OFFLINE_LOGIN_SUCCESS,
    FAILED,
    LOGGED_OUT,
    WAITING_FOR_CONFIRMATION,
    WAITING_FOR_CONFIRMATION_NOT_USABLE,
    DOWNLOADING,
    DOWNLOADING_IMAGES,
    PAUSED,
    PARSING_PROJECTS,
    DOWNLOAD_SUCCESS,
    DOWNLOAD_FAILED,
}
