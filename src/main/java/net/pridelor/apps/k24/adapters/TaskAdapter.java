/*
 * Shows the title of each entry of a TaskPhotos photo list in RecyclerView rows. Both the row
 * count and binding go through getPhoto(), so the photos object and its list must be non-null
 * before the adapter is attached, or getItemCount throws.
 */
package net.pridelor.apps.k24.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.model.TaskPhotos;

/**
 * Photo rows showing each photo's title. The rows have no action, so the reload callback is not
 * used.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    private Context context;
    private TaskPhotos photos;

    public TaskAdapter(Context context, TaskPhotos photos, Runnable reload) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes getPhoto() directly and stays in range because getItemCount reports
        // the size of that same list.
        holder.titleText.setText(photos.getPhoto().get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return photos.getPhoto().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
