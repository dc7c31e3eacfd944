package utils

typealias Preferences = data.Preferences
