package app.dispatch

/**
 * The registrar of the channel APIs: the messenger that replies go through and the instances that
 * the channel knows.
 */
class ReplyContext(
    val binaryMessenger: Any,
    val instanceManager: InstanceManager,
)
