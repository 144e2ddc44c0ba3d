/*
 * Turns a View click into ClickHandler.onViewClicked, passing the id fixed at construction along
 * with the clicked view, so one handler can tell many views apart.
 */
package com.renlenix.spotbroslib.generated.callback;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
  public interface ClickHandler {
    void onViewClicked(int id, View dataBindingView);
  }

  final ClickHandler callback;

  final int viewId;

  public ClickListener(ClickHandler callback, int id) {
    this.callback = callback;
    this.viewId = id;
  }

  @Override
  public void onClick(View view) {
    callback.onViewClicked(viewId, view);
  }
}
