/*
 * Declares ResultListener, which takes a result of any type through onActivityResult.
 */
package adapters

interface ItemList {
    interface ResultListener {
        fun onActivityResult(result: Any)
    }
}
