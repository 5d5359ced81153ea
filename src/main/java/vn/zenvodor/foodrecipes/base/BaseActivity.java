package vn.zenvodor.foodrecipes.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of every activity. Subclasses hand their buttons to this click listener and override onClick,
 * calling super first.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Posts to the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onClick(View v) {
    }
}
