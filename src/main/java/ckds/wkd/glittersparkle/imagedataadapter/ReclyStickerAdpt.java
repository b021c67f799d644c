/*
 * Fills a RecyclerView with sticker images taken from an array of drawable resource ids, loading
 * each one into its row with Picasso. Each ViewHolder attaches its click listener once, when it is
 * created. A tap reports the row position and that row's resource id to the listener given through
 * setListner, which must be set before the first tap.
 */
package ckds.wkd.glittersparkle.imagedataadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ckds.wkd.glittersparkle.R;

import com.squareup.picasso.Picasso;

public class ReclyStickerAdpt extends RecyclerView.Adapter<ReclyStickerAdpt.ViewHolder> {
    /**
     * Drawable resource ids, one per row; the row count is its length.
     */
    private final int[] data;
    public Context context;

    /**
     * Stays null until setListner is called, so a tap before that throws a NullPointerException.
     */
    private OnItemClickListener itemClickListener;

    public ReclyStickerAdpt(Context context, int[] data)
    {
        this.context=context;
        this.data=data;
    }

    public interface OnItemClickListener {
        void onImageClick(int position,int resource_id);
    }
    public void setListner(OnItemClickListener listener){
        this.itemClickListener=listener;
    }


    @Override
    public ReclyStickerAdpt.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reclystckritem, parent, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        public ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            imageView=(ImageView)v.findViewById(R.id.stcksubitm);
            // The listener is attached once per holder, not on each bind, so it reads the position
            // when the tap happens and stays correct after the view is recycled.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, tapping the third row passes position 2 and data[2].
                    itemClickListener.onImageClick(getLayoutPosition(), data[getLayoutPosition()]);
                }
            });
        }

    }
    @Override
    public void onBindViewHolder(ReclyStickerAdpt.ViewHolder holder, int position) {


        // A recycled holder receives a fresh load for its new position.
        Picasso.with(context)
                .load(data[position])
                .into(holder.imageView);


    }

    @Override
    public int getItemCount() {
        return data.length;
    }
}
