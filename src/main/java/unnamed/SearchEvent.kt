package unnamed

/**
 * Posted on the EventBus by the search screen; every SourceFragment searches its source for keyword.
 */
data class SearchEvent(val keyword: String)
