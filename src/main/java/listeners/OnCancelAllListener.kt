package listeners

/** Marks the trade screen's pages that list what "cancel all" acts on. */
interface OnCancelAllListener
