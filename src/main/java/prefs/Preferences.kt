package prefs

typealias Preferences = data.Preferences
