/*
 * Shows a fixed array of drawable resource IDs in a RecyclerView, one ImageView row per entry, in
 * array order.
 */
package max.out.ms.smarty;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DressAdapter extends RecyclerView.Adapter<DressAdapter.MyViewHolder> {

    private Context context;
    /**
     * Drawable resource IDs; the array length sets the item count.
     */
    private  int[] items;


    public DressAdapter(Context context, int[] items){
        this.context = context;
        this.items = items;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dresses_item_layout,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // The drawable is looked up by the resource ID at this position each time a row is bound.
        myViewHolder.itemImageView.setImageDrawable(context.getDrawable(items[position]));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImageView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Caches the ImageView so binding skips the view lookup.
            itemImageView = (ImageView) itemView.findViewById(R.id.itemView);
        }
    }

}
