/*
 * Shows shopping-list ingredients as rows grouped under sticky recipe headers, and toggles an
 * ingredient's checked state when its row is tapped. Rows and headers share the abstract
 * ViewHolder, which binds annotated views in its constructor. The sticky-header library asks
 * getHeaderId for each row and builds headers through the header methods, while the RecyclerView
 * side builds only item rows. A tap flips the model in dataArray, redraws that row and writes the
 * new state to the shopping-list table.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.data.ShoppingIngredient;
import vn.zenvodor.foodrecipes.database.SqliteManager;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<ShoppingAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ShoppingIngredient> dataArray;


    public ShoppingAdapter(Context ct, ArrayList<ShoppingIngredient> array) {
        this.context = ct;
        this.dataArray = array;
    }

    /**
     * Swaps the reference only; nothing is notified here.
     */
    public void setDataArray(ArrayList<ShoppingIngredient> dataArray) {
        this.dataArray = dataArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shopping, viewGroup, false);
        ItemViewHolder vh = new ItemViewHolder(layoutView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // checked is read as 1 for checked and anything else as unchecked; a checked row shows the
        // selected box and makes the line view visible.
        ShoppingIngredient model = dataArray.get(position);
        ((ItemViewHolder) holder).position = position;

        ((ItemViewHolder) holder).txtName.setText(model.name);
        ((ItemViewHolder) holder).checkBox.setImageResource(model.checked == 1 ?
                R.drawable.check_box_selected : R.drawable.check_box_unselected);
        ((ItemViewHolder) holder).lineView.setVisibility(model.checked == 1 ? View.VISIBLE : View.INVISIBLE);

        // Alternates row colours by index: rows 0, 2 and 4 get colour 1, and rows 1 and 3 get
        // colour 2.
        if (position % 2 == 0)
            ((ItemViewHolder) holder).rootLayout.setBackgroundColor(
                    context.getResources().getColor(R.color.item_background_color_1));
        else ((ItemViewHolder) holder).rootLayout.setBackgroundColor(
                context.getResources().getColor(R.color.item_background_color_2));

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    @Override
    public long getHeaderId(int i) {
        // Rows that return the same id share a header, so ingredients are grouped by their recipe
        // id.
        return dataArray.get(i).recipeId;
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_shopping, parent, false);
        HeaderViewHolder vh = new HeaderViewHolder(layoutView);
        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder viewholder, int i) {
        // Fills the header from the row the library passes in; recipeName and recipeId come from
        // that row's ingredient.
        ShoppingIngredient model = dataArray.get(i);
        ((HeaderViewHolder) viewholder).txtTitle.setText(model.recipeName);
        ((HeaderViewHolder) viewholder).recipeId = model.recipeId;
    }

    abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderViewHolder extends ShoppingAdapter.ViewHolder {

        int recipeId;
        @Bind(R.id.txtHeaderTitle)
        TextView txtTitle;

        @Bind(R.id.imvMeat)
        ImageView imvMeat;

        @Bind(R.id.rootView)
        LinearLayout rootView;


        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemViewHolder extends ViewHolder {

        /**
         * Row index saved by onBindViewHolder; the click handler uses it both to find the model
         * and to choose the row to refresh.
         */
        int position;

        @Bind(R.id.txtName)
        TextView txtName;

        @Bind(R.id.checkbox)
        ImageView checkBox;

        @Bind(R.id.rootLayout)
        RelativeLayout rootLayout;

        @Bind(R.id.rootView)
        LinearLayout rootView;

        @Bind(R.id.lineView)
        View lineView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("seven", "onClick: ItemViewHolder");
                    // Reads the model at the last bound index and flips checked: 1 becomes 0, and
                    // any other value becomes 1.
                    ShoppingIngredient model = dataArray.get(position);
                    if (model.checked == 1)
                        model.checked = 0;
                    else model.checked = 1;

                    // Redraws only this row from the changed model, then saves the model, so the
                    // screen updates before the database write runs.
                    notifyItemChanged(position);

                    SqliteManager.getInstance().getmTbShoppingList().updateIngredienChecked(model);
                }
            });
        }
    }

}
