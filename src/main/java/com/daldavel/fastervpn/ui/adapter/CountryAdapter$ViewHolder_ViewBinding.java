/*
 * Binds the four views of a country row to CountryAdapter.ViewHolder fields and clears them on
 * unbind, which throws if called twice.
 */
package com.daldavel.fastervpn.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldavel.fastervpn.R;

public class CountryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryAdapter.ViewHolder target;

  @UiThread
  public CountryAdapter$ViewHolder_ViewBinding(CountryAdapter.ViewHolder target, View source) {
    this.target = target;

    // imgSelected is bound as a plain View with no type check, while the other three use
    // findRequiredViewAsType, which throws if the view has another class.
    target.imgSelected = Utils.findRequiredView(source, R.id.img_selected, "field 'imgSelected'");
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.iconFlag = Utils.findRequiredViewAsType(source, R.id.icon_flag, "field 'iconFlag'", ImageView.class);
    target.imgSignal = Utils.findRequiredViewAsType(source, R.id.img_signal, "field 'imgSignal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeat unbind throw above.
    this.target = null;

    target.imgSelected = null;
    target.txtName = null;
    target.iconFlag = null;
    target.imgSignal = null;
  }
}
