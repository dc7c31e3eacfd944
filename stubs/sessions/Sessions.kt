// Stands in for an SDK session and the config it is built from.
package sessions

class SessionConfig(val params: Any?)

class Session(val params: Any?)
