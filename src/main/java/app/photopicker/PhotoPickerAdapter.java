/*
 * Shows photo tiles built from a list of image strings, each tile sized to the width and height
 * given to the constructor. An entry equal to "add" is drawn as a placeholder without a delete
 * button. Other entries are loaded through ImageLoadUtils and show a delete button while
 * showDeleteButton is true. Taps are reported by position to two optional listeners. The image
 * listener is handed to each holder when it is created, while the delete listener is read at click
 * time, so setImageClickListener must be called before the first holders are created for them to
 * use it.
 */
package app.photopicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sylefen.manager_puyi.R;

import app.util.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoViewHolder> {
    /**
     * setItems stores the caller's list by reference. Placeholder "add" entries count toward
     * getItemCount like real photos.
     */
    public List<String> items = new ArrayList<>();
    public LayoutInflater inflater;
    public boolean showDeleteButton = true;
    /**
     * These are passed straight to LayoutParams, so they are pixel sizes or the MATCH_PARENT and
     * WRAP_CONTENT constants.
     */
    public int itemWidth, itemHeight;
    public Context context;
    public ImageClickListener imageClickListener = null;
    public DeleteClickListener deleteClickListener = null;


    public PhotoPickerAdapter(Context context, int itemWidth, int itemHeight) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView deleteButton;

        /**
         * The listener is fixed for the life of the holder: a holder keeps the one current when
         * onCreateViewHolder built it, even after the adapter field changes.
         */
        public PhotoViewHolder(View itemView, final ImageClickListener listener) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.btn_del);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The placeholder tile is clickable too, so the listener gets its position
                        // and must check items to tell an add tap from a photo tap.
                        listener.onImageClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // "add" marks the placeholder tile for adding a photo
        if ("add".equals(items.get(position))) {
            holder.imageView.setImageResource(R.drawable.add);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            ImageLoadUtils.loadImageDefault(holder.imageView, items.get(position));
            holder.deleteButton.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
        }
        // This listener reads deleteClickListener when the click happens, so a later
        // setDeleteClickListener takes effect without a rebind. The position passed is the
        // holder's current adapter position at the time of the click.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = holder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the holder's item is removed or
                // pending layout, so such clicks are dropped.
                if (deleteClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    deleteClickListener.onDeleteClick(view, currentPosition);
                }
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout attributes, which is why
        // explicit size params are set on the item view before it is returned.
        View v = inflater.inflate(R.layout.recycleview_photo_picker_item, null);
        PhotoViewHolder holder = new PhotoViewHolder(v, imageClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    /**
     * The list must not be null because getItemCount calls size on it. Later changes to it by the
     * caller show only after another notify.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every tile is rebound because visibility is decided in onBindViewHolder. The "add" tile
     * stays without a delete button either way.
     */
    public void setShowDeleteButton(boolean show) {
        showDeleteButton = show;
        notifyDataSetChanged();
    }

    public interface DeleteClickListener {
        public void onDeleteClick(View btn, int position);
    }

    public void setDeleteClickListener(DeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public interface ImageClickListener {
        public void onImageClick(View view, int position);
    }

    /**
     * Only holders created after this call receive the new listener; existing tiles keep the old
     * one.
     */
    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }
}
