/*
 * Lists recipes on the home screen and gates all but the first two behind a purchase when the
 * adapter is built locked and Configs reports the app is not pro. onBindViewHolder fills each row
 * and records its position in the holder. The holder's click handler reuses that position to rerun
 * the lock test, then either opens PurchaseActivity or passes the recipe from dataArray to the
 * registered OnHomeItemClickListener.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import vn.zenvodor.foodrecipes.activity.PurchaseActivity;
import vn.zenvodor.foodrecipes.data.Recipe;
import vn.zenvodor.foodrecipes.utils.Configs;
import vn.zenvodor.foodrecipes.utils.Utility;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeItemViewHolder> {

    private Context   context;
    private ArrayList<Recipe> dataArray;
    private OnHomeItemClickListener listener;
    /**
     * Fixed at construction; it is combined with Configs.isPro and the row position to decide
     * which rows are locked.
     */
    private boolean locked;

    public OnHomeItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnHomeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference; rows update after a notify call.
     */
    public void setDataArray(ArrayList<Recipe> dataArray) {
        this.dataArray = dataArray;
    }

    public HomeAdapter(Context context, ArrayList<Recipe> dataArray, boolean locked){
        this.context = context;
        this.dataArray = dataArray;
        this.locked      = locked;

    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView        = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        HomeItemViewHolder vh = new HomeItemViewHolder(layoutView);

        return vh;
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder vh, int position) {

        Recipe reObj = dataArray.get(position);
        // Saved for the click handler, which looks the recipe up again by this index in dataArray.
        vh.postion = position;
        vh.txtRecipeName.setText(reObj.name != null ? reObj.name : "" );
        vh.txtPreTime.setText(reObj.preTime != null ? reObj.preTime : "");
        vh.txtTotalTime.setText(reObj.totalTime != null ? reObj.totalTime : "");

        vh.imvLove.setVisibility(reObj.liked == 1? View.VISIBLE : View.INVISIBLE);
        vh.imvLove.setImageResource(reObj.liked == 1? R.drawable.btn_love_selected:R.drawable.btn_love_unselected);

        // Only the first two recipes are free unless the app is pro or unlocked
        boolean isLocked = !Configs.getInstance().isPro && locked && position >= 2;
        // Example: when locked is true and isPro is false, positions 0 and 1 show no lock while
        // position 2 and every later position do.
        vh.imvLock.setVisibility(isLocked ? View.VISIBLE : View.INVISIBLE);

        // Rows without an image get their drawable cleared, so a recycled holder drops the old
        // photo.
        String imageName = reObj.image != null ? "image_" + reObj.image : null;
        Log.i("seven", "onBindViewHolder: " + imageName);

        if(imageName != null) {
            vh.imgRecipe.setImageBitmap(Utility.getBitmap(imageName, 3));
        } else {
            vh.imgRecipe.setImageDrawable(null);
        }

    }


    @Override
    public int getItemCount() {
        return dataArray.size();
    }


    class HomeItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rootView)
        RelativeLayout rootView;

        @Bind(R.id.recipePhoto)
        ImageView imgRecipe;

        @Bind(R.id.imvLove)
        ImageView imvLove;

        @Bind(R.id.recipeName)
        TextView txtRecipeName;

        @Bind(R.id.txtPreTime)
        TextView txtPreTime ;

        @Bind(R.id.txtTotalTime)
        TextView txtTotalTime ;

        @Bind(R.id.imvLock)
        ImageView imvLock ;

        /**
         * Index of the row last bound to this holder.
         */
        public int postion;

        public HomeItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no listener set, a tap does nothing even on a locked row, because the
                    // purchase branch sits inside this check.
                    if(listener != null) {
                        // Recomputed at tap time, so a change to Configs.isPro since binding takes
                        // effect here even before the row is rebound.
                        boolean isLocked = !Configs.getInstance().isPro && locked && postion >= 2;
                        if (isLocked) {

                            // Locked rows open PurchaseActivity from the adapter's context instead
                            // of reporting the recipe.
                            Intent intent = new Intent(context, PurchaseActivity.class);
                            context.startActivity(intent);
                        } else {

                            listener.onHomeItemClick(dataArray.get(postion));
                        }
                    }


                }
            });

        }

    }

    public interface OnHomeItemClickListener{
        void onHomeItemClick(Recipe recipe);
    }


}
