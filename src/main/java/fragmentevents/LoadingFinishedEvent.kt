package fragmentevents

/** The list of a screen has its items: its loading view goes. */
object LoadingFinishedEvent
