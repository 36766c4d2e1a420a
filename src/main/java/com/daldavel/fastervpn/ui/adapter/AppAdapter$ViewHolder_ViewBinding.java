/*
 * Binds the three views of an app row to AppAdapter.ViewHolder fields by id, and clears them on
 * unbind. The constructor fails if a view is missing. unbind may run only once, because it drops
 * the held target.
 */
package com.daldavel.fastervpn.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldavel.fastervpn.R;

public class AppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppAdapter.ViewHolder target;

  @UiThread
  public AppAdapter$ViewHolder_ViewBinding(AppAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.icApp = Utils.findRequiredViewAsType(source, R.id.ic_app, "field 'icApp'", ImageView.class);
    target.switchApp = Utils.findRequiredViewAsType(source, R.id.switch_app, "field 'switchApp'", Switch.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call throw above.
    this.target = null;

    target.icApp = null;
    target.switchApp = null;
    target.txtTitle = null;
  }
}
