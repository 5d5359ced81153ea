/*
 * Static helpers that build and show an Android Toast, one with LENGTH_LONG and one with
 * LENGTH_SHORT.
 */
package vn.zenvodor.foodrecipes.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils{
    public static void showLongToast(Context context, String message){
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
