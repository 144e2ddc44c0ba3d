/*
 * Empty ViewModel with no state or methods; the fragment scopes an instance to itself.
 */
package com.renlenix.ui.fragments.main.settings.appInterface

import androidx.lifecycle.ViewModel

class AppInterfaceViewModel : ViewModel() {


}
