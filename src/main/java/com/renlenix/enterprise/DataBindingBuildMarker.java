/*
 * Empty class whose BindingBuildInfo annotation marks the module for data binding.
 */
package com.renlenix.enterprise;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildMarker {
}
