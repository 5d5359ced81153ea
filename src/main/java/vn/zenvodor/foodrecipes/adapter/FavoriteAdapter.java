/*
 * Lists favourite recipes as rows showing the name, times, a liked marker, a photo and, in edit
 * mode, a delete button. onBindViewHolder copies a Recipe into each holder, and the holder's click
 * handlers act on that stored recipe. A row tap goes to the registered
 * OnFavoriteItemClickListener, and a delete tap marks the recipe as not liked in the database
 * through SqliteManager. setIsEditing toggles edit mode and rebinds every row.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.data.Recipe;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.utils.Utility;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteItemViewHolder> {

    private Context   context;
    private ArrayList<Recipe> dataArray;
    private OnFavoriteItemClickListener listener;
    /**
     * Read during binding to show or hide each row's delete button; it changes only through
     * setIsEditing.
     */
    private boolean isEditing;

    public OnFavoriteItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnFavoriteItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference; the RecyclerView redraws from the new list only after a notify
     * call follows.
     */
    public void setDataArray(ArrayList<Recipe> dataArray) {
        this.dataArray = dataArray;
    }

    public FavoriteAdapter(Context context, ArrayList<Recipe> dataArray){
        this.context = context;
        this.dataArray = dataArray;
    }

    @Override
    public FavoriteAdapter.FavoriteItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView        = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
        FavoriteItemViewHolder vh = new FavoriteItemViewHolder(layoutView);

        return vh;
    }

    @Override
    public void onBindViewHolder(FavoriteAdapter.FavoriteItemViewHolder vh, int position) {

        Recipe reObj = dataArray.get(position);

        // Stored so the click handlers, which are created once per holder, act on whichever recipe
        // the holder currently shows after recycling.
        vh.recipe = reObj;
        vh.txtRecipeName.setText(reObj.name != null ? reObj.name : "" );
        vh.txtPreTime.setText(reObj.preTime != null ? reObj.preTime : "");
        vh.txtTotalTime.setText(reObj.totalTime != null ? reObj.totalTime : "");

        // Only liked == 1 counts as liked; any other value hides the heart.
        vh.imvLove.setVisibility(reObj.liked == 1? View.VISIBLE : View.INVISIBLE);
        vh.imvLove.setImageResource(reObj.liked == 1? R.drawable.btn_love_selected:R.drawable.btn_love_unselected);



        vh.btnDelete.setVisibility(isEditing? View.VISIBLE : View.GONE);

        String imageName = reObj.image != null ? "image_" + reObj.image : null;
        Log.i("seven", "onBindViewHolder: " + imageName);

        // Clearing the drawable when there is no image keeps a recycled holder from showing the
        // previous recipe's photo.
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

    public void setIsEditing(boolean isEditing){
        this.isEditing = isEditing;
        // Rebinds all rows because the delete button's visibility is set only in onBindViewHolder.
        notifyDataSetChanged();
    }


    class FavoriteItemViewHolder extends RecyclerView.ViewHolder {

        public Recipe recipe;

        @Bind(R.id.rootView)
        RelativeLayout rootView;

        @Bind(R.id.imvLove)
        ImageView imvLove;

        @Bind(R.id.recipePhoto)
        ImageView imgRecipe;

        @Bind(R.id.recipeName)
        TextView txtRecipeName;

        @Bind(R.id.txtPreTime)
        TextView txtPreTime ;

        @Bind(R.id.txtTotalTime)
        TextView txtTotalTime ;

        @Bind(R.id.btnDelete)
        ImageButton btnDelete;

        public FavoriteItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("Seven", "onClick: rootView");
                    // recipe stays null until the holder's first bind, so a tap before that, or a
                    // tap with no listener set, does nothing.
                    if(listener != null && recipe != null){
                        listener.onFavoriteItemClick(recipe);
                    }

                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(recipe != null){

                        // Changes the Recipe object shared with dataArray in place, then writes
                        // the new liked value through the SqliteManager singleton.
                        recipe.liked = 0;

                        SqliteManager.getInstance().getmTbRecipe().updateRecipeLoved(recipe, recipe.liked);


                    }

                }
            });

        }

    }

    public interface OnFavoriteItemClickListener{
        void onFavoriteItemClick(Recipe recipe);
    }


}
