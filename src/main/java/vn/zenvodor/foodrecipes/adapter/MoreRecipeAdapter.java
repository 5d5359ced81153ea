/*
 * Lists other apps, each with an icon, a name and a description, and opens the store page of the
 * one tapped. Each holder keeps the App it was last bound to. Its click handler passes that App's
 * appID to goAppStore, which tries a market link, then the store web page, then shows a toast.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.data.App;

public class MoreRecipeAdapter extends RecyclerView.Adapter<MoreRecipeAdapter.AppItemViewHolder> {

    private ArrayList<App> dataArray;

    private Context context;

    /**
     * The array must be non-null, because its size is read for the log right away.
     */
    public MoreRecipeAdapter(Context context, ArrayList<App> array) {
        this.context = context;
        this.dataArray = array;
        Log.i("Seven", "MoreRecipeAdapter: " + array.size());
    }

    @Override
    public AppItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more_recipes, viewGroup, false);
        AppItemViewHolder vh = new AppItemViewHolder(layoutView);
        return vh;
    }


    @Override
    public void onBindViewHolder(AppItemViewHolder holder, int i) {
        App model = dataArray.get(i);
        holder.app = model;
        // appIconID is taken as a drawable resource id and set directly on the image view.
        holder.appIcon.setImageResource(model.appIconID);
        holder.txtAppName.setText(model.appName);
        holder.txtAppDes.setText(model.appDes);

    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }


    class AppItemViewHolder extends RecyclerView.ViewHolder {

        public App app;
        @Bind(R.id.appIcon)
        ImageView appIcon;

        @Bind(R.id.appName)
        TextView txtAppName;

        @Bind(R.id.appDes)
        TextView txtAppDes;

        @Bind(R.id.rootView)
        LinearLayout rootView;



        public AppItemViewHolder(View vi) {
            super(vi);
            ButterKnife.bind(this, vi);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the App set by the latest onBindViewHolder, so a recycled holder opens
                    // the app it currently shows rather than the one it first held.
                    goAppStore(app.appID);
                }
            });

        }


    }




    /**
     * Tries two targets in order with the same intent. A market: URI opens an installed store app.
     * If no activity accepts it, the data is switched to the store's web details page for the same
     * package id, which a browser can open. If that also finds no activity, a short toast is
     * shown.
     */
    private void goAppStore(String appPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + appPackageName));
        if (MyStartActivity(intent) == false) {
            // if there's no app store activity
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            if (MyStartActivity(intent) == false) {
                // if there's no web browser
                Toast.makeText(context, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Starts the activity; returns false if no activity can handle the intent
    private boolean MyStartActivity(Intent aIntent) {
        // Only ActivityNotFoundException is turned into false; any other exception from
        // startActivity goes on to the caller.
        try {
            context.startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
