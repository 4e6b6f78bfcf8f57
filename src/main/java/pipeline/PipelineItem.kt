package pipeline

/**
 * An item that passes through a [PipelineStage].
 */
class PipelineItem
