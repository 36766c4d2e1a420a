/*
 * Shows the entries of AppProxyManager.Instance.mlistAppInfo as rows with an icon, a label and a
 * switch. Both the item count and the row data read that shared list directly, so the adapter
 * keeps no copy and its owner must notify it when the list changes. Toggling a switch adds the
 * app's package name to the proxy set or removes it, then posts an AppClickEvent on the bus.
 */
package com.daldavel.fastervpn.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldavel.fastervpn.R;
import com.daldavel.fastervpn.core.AppInfo;
import com.daldavel.fastervpn.core.AppProxyManager;
import com.daldavel.fastervpn.net.bus.BusProvider;
import com.daldavel.fastervpn.ui.event.AppClickEvent;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private Context context;

    public AppAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AppAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        return new AppAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AppAdapter.ViewHolder holder, int position) {
        // position indexes the shared list directly, so it stays valid only while that list
        // matches the size last reported by getItemCount.
        final AppInfo appInfo = AppProxyManager.Instance.mlistAppInfo.get(position);
        holder.icApp.setImageDrawable(appInfo.getAppIcon());
        holder.txtTitle.setText(appInfo.getAppLabel());

        boolean isProxy = AppProxyManager.Instance.isAppProxy(appInfo.getPkgName());
        // The switch state is reset from the proxy set on every bind, since a recycled holder
        // still shows the previous row's state.
        holder.switchApp.setChecked(isProxy);

        // A new listener replaces the old one on each bind, so the captured holder and appInfo
        // match the row now shown.
        holder.switchApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A Switch toggles itself before onClick runs, so isChecked already gives the new
                // state.
                if (holder.switchApp.isChecked()) {
                    AppProxyManager.Instance.addProxyApp(appInfo.getPkgName());
                } else {
                    AppProxyManager.Instance.removeProxyApp(appInfo.getPkgName());
                }
                BusProvider.getInstance().post(new AppClickEvent());
            }
        });
    }

    @Override
    public int getItemCount() {
        return AppProxyManager.Instance.mlistAppInfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ic_app)
        ImageView icApp;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.switch_app)
        Switch switchApp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
