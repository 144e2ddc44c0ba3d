/*
 * Callback that receives the clicked item, never null, and the clicked row view.
 */
package com.renlenix.ui.adapters;

import android.view.View;

import androidx.annotation.NonNull;

public interface ItemClickListener<ViewModel> {

    void onItemClick(@NonNull ViewModel item, View viewClicked);
}
