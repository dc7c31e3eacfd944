// Stands in for an SDK request builder and the settings it is built from.
package requests

class RequestSettings(val options: Any?)

class RequestBuilder(val options: Any?)
