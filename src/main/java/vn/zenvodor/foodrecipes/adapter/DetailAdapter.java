/*
 * Shows one recipe as a single list with all ingredients first and all directions after them,
 * under sticky section headers. Positions below recipe.ingredients.size() map to ingredients and
 * the rest map to directions offset by that size. getHeaderId applies the same split, so the
 * sticky-headers library groups the rows and binds one HeaderViewHolder per group.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.data.Direction;
import vn.zenvodor.foodrecipes.data.Ingredient;
import vn.zenvodor.foodrecipes.data.Recipe;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<DetailAdapter.ViewHolder>{

    private Context context;
    private Recipe recipe;

    public DetailAdapter(Context context, Recipe recipe){
        this.context = context;
        this.recipe  = recipe;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same item_detail layout and there is no view-type split, which
        // is why onBindViewHolder can cast any holder to ItemViewHolder.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail, parent, false);

        ViewHolder vh = new ItemViewHolder(layoutView);

        return vh;
    }

    @Override
    public void onBindViewHolder( ViewHolder vh, int position) {

        if(position < recipe.ingredients.size()) {
            Ingredient ingredient = recipe.ingredients.get(position);
            ((ItemViewHolder) vh).txtName.setText(ingredient.name);
        }else{
            // Example: with 3 ingredients and 4 directions there are 7 rows, and position 5 reads
            // directions.get(2).
            Direction direction = recipe.directions.get(position - recipe.ingredients.size());
            // The step number is bold in one colour and the description is in another;
            // Html.fromHtml turns this markup into styled text.
            String str = "<b><font color=#e24203>" + direction.order + ". </font></b>" + " <font color=#5c5c5c>" + direction.des +"</font>" ;

            ((ItemViewHolder) vh).txtName.setText(Html.fromHtml(str));

        }

        // Stripes alternate by absolute position, so the pattern runs straight across the
        // ingredient/direction boundary.
        if(position % 2 == 0){
            ((ItemViewHolder) vh).rootLayout.setBackgroundColor(context.getResources().getColor(R.color.item_background_color_1));
        }
        else{
            ((ItemViewHolder) vh).rootLayout.setBackgroundColor(context.getResources().getColor(R.color.item_background_color_2));

        }

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public int getItemCount() {
        return recipe.ingredients.size() + recipe.directions.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Every ingredient row shares id 0 and every direction row shares id 1, so the library
        // draws at most two groups.
        if(position < recipe.ingredients.size()){
            return 0;
        }
        else{
            return 1;
        }
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_detail, parent, false);

        ViewHolder vh = new HeaderViewHolder(layoutView);

        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder vh, int position) {
        // The position passed belongs to the group, so the same ingredient-count test as
        // getHeaderId picks the title.
        if(position < recipe.ingredients.size()){
            ((HeaderViewHolder)vh).txtTitle.setText("Ingredients");

        }
        else{
            ((HeaderViewHolder) vh).txtTitle.setText("Directions");
        }
    }


    abstract class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }

    class ItemViewHolder extends ViewHolder {

        @Bind(R.id.txtName)
        TextView txtName;

        @Bind(R.id.rootLayout)
        LinearLayout rootLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

        }

    }

    class HeaderViewHolder extends ViewHolder{

        @Bind(R.id.txtHeaderTitle)
        TextView txtTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);


        }
    }
}
