package utils

enum class DownloadState { Downloading, Completed, Failed }
