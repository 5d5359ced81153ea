/*
 * Shows categories as a list of rows with an image, a name and a lock icon, and reports a tapped
 * row to a listener as its category id. onCreateViewHolder inflates item_main and the holder binds
 * its views and click handler. onBindViewHolder then fills the holder from dataArray and records
 * the row index, which the click handler uses to look the category up again.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.data.Category;
import vn.zenvodor.foodrecipes.utils.Configs;
import vn.zenvodor.foodrecipes.utils.Utility;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainItemViewHolder>  {

    /**
     * Backing list read by getItemCount, onBindViewHolder and the click handler; it is stored as
     * passed in.
     */
    private ArrayList<Category> dataArray;

    private Context context;
    public OnMainItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnMainItemClickListener listener) {
        this.listener = listener;
    }

    private OnMainItemClickListener listener;

    public MainAdapter(Context context,ArrayList<Category> array){
        this.context = context;
        this.dataArray = array;
    }

    /**
     * Only swaps the list reference and tells the RecyclerView nothing, so rows change once the
     * caller notifies the adapter.
     */
    public void setDataArray(ArrayList<Category> array){
        this.dataArray = array;
    }

    @Override
    public void onBindViewHolder(MainItemViewHolder holder, int i) {
        Category model = dataArray.get(i);
        // Kept for the click handler, which reads dataArray at this index when the row is tapped.
        holder.position = i;
        holder.imgPhoto.setImageBitmap(Utility.getBitmap(model.image, 1));
        holder.txtName.setText(model.name != null ? model.name : "");
        // The lock icon shows only for non-pro users and only for categories whose id, turned into
        // a string, is in lockCategories; for example, id 7 is matched as "7".
        boolean lock = !Configs.getInstance().isPro && Configs.lockCategories.contains(model.id + "");
        holder.imvLock.setVisibility(lock?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public MainItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main, viewGroup, false);
        MainItemViewHolder vh = new MainItemViewHolder(layoutView);
        return vh;
    }


    @Override
    public int getItemCount() {
        return dataArray.size();
    }



    class MainItemViewHolder extends RecyclerView.ViewHolder  {


        @Bind(R.id.categoryName)
        TextView txtName;

        @Bind(R.id.categoryPhoto)
        ImageView imgPhoto;


        @Bind(R.id.imvLock)
        ImageView imvLock;

        @Bind(R.id.rootView)
        RelativeLayout rootView;


        public int position;


        public MainItemViewHolder(View vi){
            super(vi);
            ButterKnife.bind(this, vi);


            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){

                        // Looks the category up at tap time, so it reports the id at the stored
                        // index of the current dataArray; a tap with no listener set does nothing.
                        listener.onMainItemClick(dataArray.get(position).id);

                    }
                }
            });


        }


    }
    public interface OnMainItemClickListener{
        public void onMainItemClick(int categoryID);
    }
}
