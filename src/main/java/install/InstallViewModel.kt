/*
 * A ViewModel with no state or methods beyond the base class.
 */
package install

import androidx.lifecycle.ViewModel

class InstallViewModel : ViewModel()
