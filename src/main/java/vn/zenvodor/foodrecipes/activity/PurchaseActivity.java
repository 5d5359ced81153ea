/*
 * Lets the user buy or restore the pro upgrade through Google Play in-app billing, and shows a
 * banner ad to users who are not pro. onCreate wires the two buttons, reads the product id and
 * license key from string resources, and creates a BillingProcessor that reports back to this
 * activity. Buying and restoring go ahead only after onBillingInitialized sets readyToPurchase,
 * and activity results are handed to the processor first. When a callback reports the configured
 * product, purchased switches Configs to pro and closes the screen. Errors and unmet preconditions
 * are shown in a simple dialog.
 */
package vn.zenvodor.foodrecipes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.base.BaseActivity;
import vn.zenvodor.foodrecipes.utils.Configs;

public class PurchaseActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    /**
     * Created in onCreate and released in onDestroy; this activity is its callback handler.
     */
    BillingProcessor bp;
    /**
     * Stays false until the processor reports it is initialized; buyClick and restorePurchases
     * refuse to act while it is false.
     */
    private boolean readyToPurchase = false;

    @Bind(R.id.btnGoPro)
    Button btnGoPro;
    @Bind(R.id.btnRestore)
    Button btnRestore;

    /**
     * Empty until onCreate reads it from resources; the purchase callbacks compare SKUs against
     * it.
     */
    private String productId = "";
    private String licenseKey = "";

    private AdView mAdView;

    /**
     * Purchases of any other product id are ignored.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (productId.equals(this.productId)) {
            purchased();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Checks every owned SKU and calls purchased on a match.
        for(String sku : bp.listOwnedProducts()) {
            if (sku.equals(productId)) {
                purchased();
            }
        }
    }

    /**
     * Every billing error gets the same generic dialog; errorCode and error are not used.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        dialogWithMessage("There was an error occured. Please try again later!");
    }

    @Override
    public void onBillingInitialized() {
        readyToPurchase = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Go Pro Version");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showBanner();

        btnGoPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseActivity.this.buyClick();
            }
        });

        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseActivity.this.restorePurchases();
            }
        });

        // Read before the processor is built, so its callbacks compare against the resource value
        // and not the empty default.
        productId = getResources().getString(R.string.purchase_id);
        licenseKey = getResources().getString(R.string.license_key);
        bp = new BillingProcessor(this, licenseKey, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The processor gets the first claim on activity results; only the ones it does not handle
        // reach the superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the processor's connection to the billing service before the activity goes
        // away.
        if (bp != null)
            bp.release();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showBanner() {
        if (!Configs.getInstance().isPro) {
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("B883BA65A8A5933E63D76179BB208F80").build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }
    }

    /**
     * Marks the app pro in Configs and closes this screen; showBanner checks the same flag.
     */
    private void purchased() {
        Configs.getInstance().changeToPro();
        finish();
    }

    /**
     * Checks run in order: first that the billing service is present on the device, then that the
     * processor is initialized. Only when both hold does it start the purchase flow for productId.
     */
    private void buyClick() {
        boolean isAvailable = BillingProcessor.isIabServiceAvailable(this);
        if (isAvailable) {
            if(!readyToPurchase) {
                dialogWithMessage("Billing not initialized.");
            }
            else {
                bp.purchase(this, productId);
            }
        }
        else {
            dialogWithMessage("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16!");
        }

    }

    private void restorePurchases() {
        Log.i("seven", "restorePurchases: ");
        boolean isAvailable = BillingProcessor.isIabServiceAvailable(this);
        if (isAvailable) {
            if(!readyToPurchase) {
                dialogWithMessage("Billing not initialized.");
            }
            else {
                // Asks the processor to reload the owned purchases from Google Play.
                bp.loadOwnedPurchasesFromGoogle();
            }
        }
        else {
            dialogWithMessage("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16!");
        }
    }

    /**
     * Shows the message under the app name with a single OK button that only closes the dialog.
     */
    private void dialogWithMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("OK", null);

        builder.create();
        builder.show();
    }
}
