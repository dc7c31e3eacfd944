package ui

typealias FilterButtonListener = app.callbacks2.IntentClickListener
