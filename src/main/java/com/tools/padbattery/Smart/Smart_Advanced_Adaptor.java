/*
 * Binds smartModel app rows, each showing a drawable icon, a title, a description and a checkbox.
 * The checkbox starts from the model's selected flag. A tap writes the new state back to the model
 * and keeps Custom_Save.smartCheckedData in step: a checked item is added once and an unchecked
 * one is removed. That shared list is what other code reads as the user's choice, so the adapter
 * and its readers share both the models and the list.
 */
package com.tools.padbattery.Smart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Model.smartModel;
import com.tools.padbattery.R;

import java.util.ArrayList;

/**
 * App rows with a checkbox; checking or unchecking a row adds it to or removes it from
 * Custom_Save.smartCheckedData.
 */
public class Smart_Advanced_Adaptor extends RecyclerView.Adapter<Smart_Advanced_Adaptor.ViewHolder> {
    private final Context context;
    private final ArrayList<smartModel> data;

    public Smart_Advanced_Adaptor(Context context, ArrayList<smartModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.smart_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can capture it. A recycled holder gets a new listener bound
        // to its new item, so a tap never reaches the item the view showed before.
        final smartModel item = data.get(position);
        holder.icon.setImageDrawable(item.getIcon1());
        holder.title.setText(item.getTitle());
        holder.des.setText(item.getDes());
        // setChecked does not fire an OnClickListener, so restoring the state on a recycled view
        // never touches smartCheckedData.
        holder.check.setChecked(item.isSelected());
        // A click listener fires only on user taps. When it runs the checkbox has already toggled,
        // so isChecked gives the new state.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((CheckBox) view).isChecked();
                item.setSelected(checked);
                if (checked) {
                    // smartModel does not override equals, so contains and remove match the same
                    // instance only. The check prevents the same row being added twice.
                    if (!Custom_Save.smartCheckedData.contains(item)) {
                        Custom_Save.smartCheckedData.add(item);
                    }
                } else {
                    // Removing an item that is absent leaves the list unchanged.
                    Custom_Save.smartCheckedData.remove(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, des;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.smart_icon);
            title = (TextView) itemView.findViewById(R.id.smart_title);
            des = (TextView) itemView.findViewById(R.id.smart_des);
            check = (CheckBox) itemView.findViewById(R.id.smart_check);
        }
    }
}
