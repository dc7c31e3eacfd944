package viewmodels

object Constants {
    const val ITEMS_ON_PAGE = 10
}
