package app.dispatch

/**
 * A native object made for the channel, kept by its [InstanceManager].
 */
class NativeObject(val api: NativeObjectApi)
