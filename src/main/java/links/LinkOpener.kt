package links

typealias LinkOpener = app.link.LinkOpener
