package listeners

/** Marks the trade screen's pages that list what "cancel all" acts on. */
interface OnCancelAllListener {
    /** A page's cancel of the item [id]; pages that list nothing to cancel ignore it. */
    fun onCancel(id: Long) {}

    /** A page's cancel of all its requests; pages with none ignore it. */
    fun onCancelAllRequests() {}
}
