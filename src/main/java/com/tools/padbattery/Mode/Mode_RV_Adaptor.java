/*
 * Binds a list of modeModel items to mode_row views. Each bind reads the int stored under
 * mode_selected in Pref_DB and marks the row whose position equals it. The edit image is shown
 * only from position 3 on. A tap on the row and a tap on its edit image go to the same
 * OnItemClickListener, which receives the tapped view and the row's current position and must tell
 * the two apart by the view.
 */
package com.tools.padbattery.Mode;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Model.modeModel;
import com.tools.padbattery.R;

import java.util.List;

/**
 * Mode rows. A tap on a row reports the row view, a tap on its edit image reports that image.
 * Only the saved modes (from position 3 on) can be edited. The row stored as mode_selected is
 * marked.
 */
public class Mode_RV_Adaptor extends RecyclerView.Adapter<Mode_RV_Adaptor.ViewHolder> {
    /**
     * Positions 0 to 2 hide the edit image; 3 and up show it. For example, position 2 gives GONE
     * and position 3 gives VISIBLE.
     */
    private static final int FIRST_SAVED_MODE = 3;
    private final List<modeModel> data;
    private final Activity activity;
    /**
     * Optional: taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public Mode_RV_Adaptor(List<modeModel> data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    public void SetOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.mode_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        modeModel item = data.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.des.setText(item.getDes());
        // The preference is read on every bind, so a new stored value moves the mark only after
        // the rows are bound again, for example through notifyDataSetChanged. INVISIBLE keeps the
        // mark's space in the layout.
        boolean selected = new Pref_DB(activity).getInt("mode_selected") == position;
        holder.selected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // GONE, unlike the INVISIBLE above, removes the image's space from the row.
        holder.edit.setVisibility(position >= FIRST_SAVED_MODE ? View.VISIBLE : View.GONE);
        View.OnClickListener report = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at tap time rather than taken from the bound position,
                    // so it stays right after items move. It is RecyclerView.NO_POSITION (-1)
                    // while the adapter is updating.
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        };
        holder.itemView.setOnClickListener(report);
        // The same listener on the edit image means the callback receives that ImageView instead
        // of itemView.
        holder.edit.setOnClickListener(report);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon, edit, selected;
        final TextView title, des;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.mode_icon);
            title = (TextView) itemView.findViewById(R.id.mode_title);
            des = (TextView) itemView.findViewById(R.id.mode_des);
            edit = (ImageView) itemView.findViewById(R.id.mode_editImg);
            selected = (ImageView) itemView.findViewById(R.id.mode_selected);
        }
    }
}
