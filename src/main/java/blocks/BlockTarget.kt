package blocks

/** What a deferred block of the merged runnables (androidx.constraintlayout.motion.widget.a_2, case 25) is applied to. */
interface BlockTarget
