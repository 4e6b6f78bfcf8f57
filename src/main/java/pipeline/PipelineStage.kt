/*
 * Empty class with no fields or methods of its own.
 */
package pipeline

class PipelineStage
