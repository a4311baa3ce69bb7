package blocks

/** What a deferred block of the merged runnables (app.tasks.DeferredPairAction, case 25) is applied to. */
interface BlockTarget
