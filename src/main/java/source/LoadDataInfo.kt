package source

/**
 * What a load fetches.
 */
class LoadDataInfo(val dataType: Int)
