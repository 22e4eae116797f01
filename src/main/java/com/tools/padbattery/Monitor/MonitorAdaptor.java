/*
 * Binds a list of monitorModel rows into RecyclerView cards, each showing the row's title and
 * icon, a random percentage on a progress bar, and a button that opens the system app-details page
 * for the row's package. The constructor keeps the caller's list itself, so the remove and add
 * helpers change that list and then notify the view. Each ViewHolder looks up its views once in
 * its constructor.
 */
package com.tools.padbattery.Monitor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Helper.FontUtils;
import com.tools.padbattery.Model.monitorModel;
import com.tools.padbattery.R;

import java.util.ArrayList;
import java.util.Random;

public class MonitorAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    ArrayList<monitorModel> data;
    /**
     * Refreshed from Custom_Save.monitor_chktxt on every bind.
     */
    boolean chkmain;

    public MonitorAdaptor(Context context, ArrayList<monitorModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_monitor_main, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool, so a card is never reused for another row.
        holder.setIsRecyclable(false);
        // Final copy for the click listener; it is the position at bind time, so it stays right
        // only because removals rebind the shifted rows.
        final int position1 = position;
        final monitorModel s = data.get(position);
        chkmain = Custom_Save.monitor_chktxt;

        // Random value from valueP, 5 to 14, not derived from the row; shown on the bar and as
        // text, e.g. 9 becomes "9%".
        int value = valueP();
        ((ViewHolder) holder).title.setText(s.getTitle());
        ((ViewHolder) holder).title.setTypeface(FontUtils.getFonts(context, "Roboto-Regular.ttf"));
        ((ViewHolder) holder).icon.setImageDrawable(s.getIcon1());
        ((ViewHolder) holder).progress.setProgress(value);
        ((ViewHolder) holder).progresstxt.setText(String.valueOf(value)+"%");
        ((ViewHolder) holder).btn.setTypeface(FontUtils.getFonts(context, "Roboto-Regular.ttf"));
        ((ViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String pkg = data.get(position1).getPackagename();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
                    // NEW_TASK allows starting from a non-Activity context; NO_HISTORY and
                    // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
                    // recent tasks.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //Create intent to jump to Manage Applications screen
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    //Start Manage Applications screen
                    view.getContext().startActivity(intent);
                }
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title,progresstxt;
        ProgressBar progress;
        ImageView icon;
        Button btn;
        LinearLayout main_lay;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.monitor_main_icon_Text);
            progresstxt = (TextView) itemView.findViewById(R.id.monitor_main_icon_progress_txt);
            progress = (ProgressBar) itemView.findViewById(R.id.monitor_main_icon_progress);
            icon = (ImageView) itemView.findViewById(R.id.monitor_main_icon_photo);
            btn = (Button) itemView.findViewById(R.id.monitor_main_viewbtn);
            main_lay = (LinearLayout) itemView.findViewById(R.id.monitor_main_custom_lay);

        }
    }

    /**
     * Removes the row and rebinds every row from position onward so later rows pick up their new
     * index for click handling; position must be in 0..size-1 or ArrayList throws.
     */
    public void removeItemAtPosition(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    /**
     * Does not notify the RecyclerView, so the caller must refresh the adapter after clearing.
     */
    public void clearItems() {
        data.clear();
    }

    /**
     * pos may be 0..size inclusive; anything else makes ArrayList.add throw
     * IndexOutOfBoundsException.
     */
    public void addItem(int pos, monitorModel item) {
        data.add(pos, item);
        notifyItemInserted(pos);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    int valueP() {
        Random rand = new Random();
        // nextInt(10) yields 0..9, so the result is 5..14; a draw of 3 gives 8.
        return rand.nextInt(10) + 5;
    }

    /**
     * Same steps as removeItemAtPosition.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

}
