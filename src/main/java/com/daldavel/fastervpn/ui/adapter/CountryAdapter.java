/*
 * Lists CountryModel rows from a list the caller owns. Each row shows the model's name, a signal
 * icon chosen from its ping time, and a flag found by resource name. The selected row is
 * highlighted. While LocalVpnService.IsRunning is set, rows are disabled and the unselected ones
 * are greyed. A tap deselects every model, selects the tapped one, posts a CountryClickEvent on
 * the bus and redraws all rows. The list is held by reference, so these selection changes are
 * written into the caller's models.
 */
package com.daldavel.fastervpn.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldavel.fastervpn.R;
import com.daldavel.fastervpn.core.LocalVpnService;
import com.daldavel.fastervpn.model.CountryModel;
import com.daldavel.fastervpn.net.bus.BusProvider;
import com.daldavel.fastervpn.ui.event.CountryClickEvent;
import com.daldavel.fastervpn.ui.util.StringUtils;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    private Context context;
    private List<CountryModel> data;

    public CountryAdapter(Context context, List<CountryModel> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public CountryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
        return new CountryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryAdapter.ViewHolder holder, int position) {
        final CountryModel model = data.get(position);
        holder.txtName.setText(model.getName());

        // Both branches set visibility and background, because a recycled row may carry the other
        // state.
        if (model.isSelected()) {
            holder.imgSelected.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_selected));
        } else {
            holder.imgSelected.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_un_selected));
        }

        // While the service flag is set, disabled rows ignore taps, and only the selected row
        // keeps the enabled text colour.
        if (LocalVpnService.IsRunning) {
            holder.itemView.setEnabled(false);
            if (!model.isSelected())
                holder.txtName.setTextColor(context.getResources().getColor(R.color.disable_txt_color));
            else
                holder.txtName.setTextColor(context.getResources().getColor(R.color.enable_txt_color));
        } else {
            holder.itemView.setEnabled(true);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.enable_txt_color));
        }

        // Example: a ping time of 750 is not below 500 but is below 1000, so img_signal_04 is
        // shown.
        int signalResID = getSignal(model.getPingTime());
        holder.imgSignal.setImageResource(signalResID);

        int flagResID = StringUtils.getResourceByName("flag_" + model.getFlag());
        // Any id of zero or less falls back to the flag_none icon.
        if (flagResID > 0)
            holder.iconFlag.setImageResource(flagResID);
        else {
            holder.iconFlag.setImageResource(R.mipmap.flag_none);
        }

        //action click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every model is deselected first so at most one ends up selected.
                // notifyDataSetChanged then rebinds all rows, since the old selection may be
                // anywhere.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
                model.setSelected(true);
                BusProvider.getInstance().post(new CountryClickEvent(model));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A negative ping gives img_signal_none. Below 500 gives img_signal_05, each further 500 steps
     * down one icon, and 2000 or more gives img_signal_01.
     */
    private int getSignal(float pingTime) {
        if (pingTime < 0)
            return R.mipmap.img_signal_none;
        if (pingTime < 500)
            return R.mipmap.img_signal_05;
        if (pingTime < 1000)
            return R.mipmap.img_signal_04;
        if (pingTime < 1500)
            return R.mipmap.img_signal_03;
        if (pingTime < 2000)
            return R.mipmap.img_signal_02;
        return R.mipmap.img_signal_01;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_selected)
        View imgSelected;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.icon_flag)
        ImageView iconFlag;
        @BindView(R.id.img_signal)
        ImageView imgSignal;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
