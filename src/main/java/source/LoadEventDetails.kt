package source

/**
 * Where and how a load ran.
 */
class LoadEventDetails
