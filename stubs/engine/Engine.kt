// Stands in for an SDK engine, its source and its options.
package engine

class Engine(val options: Any?)

class EngineSource(val engine: Engine)
