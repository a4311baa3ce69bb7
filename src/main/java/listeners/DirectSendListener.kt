package listeners

/** A screen holding direct-send panels, to which the presenter hands the state to send. */
interface DirectSendListener
