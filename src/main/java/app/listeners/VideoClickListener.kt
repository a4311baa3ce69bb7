package app.listeners

/** The screen a video list hands its taps to (the video tool, which plays the tapped video). */
interface VideoClickListener
