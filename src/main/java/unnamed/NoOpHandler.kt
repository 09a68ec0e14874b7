package unnamed

/**
 * Handler that adds no members to AbstractApplyHandler.
 */
class NoOpHandler : AbstractApplyHandler
