// Stands in for a Crashlytics report's file payload.
package reports

class ReportFile(val filename: String, val contents: ByteArray)
