/*
 * The adapter binds each maingridModel in data to a cell inflated from main_grid_item, reading its
 * getIconlink2 drawable and its title. RecyclerTouchListener is independent of the adapter: once
 * attached to a RecyclerView, it feeds touches to a GestureDetector and maps a tap or a long press
 * to the child view under the finger and its adapter position.
 */
package com.tools.padbattery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.padbattery.Model.maingridModel;

import java.util.ArrayList;

/**
 * Grid of app icons with their titles; its touch listener reports taps and long presses on cells
 * of any list.
 */
public class MainGridAdaptor extends RecyclerView.Adapter<MainGridAdaptor.ViewHolder> {
    private final Context context;
    private final ArrayList<maingridModel> data;

    public MainGridAdaptor(Context context, ArrayList<maingridModel> data) {
        this.context = context;
        // The list is held by reference, not copied, so changes to it only show after a notify
        // call on the adapter.
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false applies the parent's layout params
        // and leaves attachment to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.main_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        maingridModel item = data.get(position);
        holder.icon.setImageDrawable(item.getIconlink2());
        holder.title.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.grid_icon);
            title = (TextView) itemView.findViewById(R.id.grid_title);
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes the detector's onTouchEvent return true for the up event of
                // a tap, and that is the signal for onClick below.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The child is found again from the press position, since this callback
                    // receives only the event.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A click fires only when a child is under the finger, a listener is set and the
            // detector reports a completed tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
            }
            // Returning false never takes the gesture away, so scrolling and the children's own
            // touch handling keep working.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
