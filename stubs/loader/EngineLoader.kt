// Stands in for an SDK loader built from an engine source and its options.
package loader

import engine.EngineSource

class EngineLoader(val source: EngineSource, val options: Any?)
