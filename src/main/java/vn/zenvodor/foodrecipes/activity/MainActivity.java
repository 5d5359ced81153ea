/*
 * Runs the app's main screen: a toolbar over one content area where three section fragments take
 * turns, and where a section can push further screens with a back stack. A bottom button calls
 * showSection, which first pops every pushed screen, then detaches the shown section and attaches
 * or adds the chosen one. Fragments drive the shared toolbar through setToolbarType and the button
 * setters, and receive search text through the listener they register. currentSection and the
 * fragment back stack are the shared state, and showSection must run once in onCreate before the
 * buttons are used.
 */
package vn.zenvodor.foodrecipes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.base.BaseActivity;
import vn.zenvodor.foodrecipes.fragment.FavoriteFragment;
import vn.zenvodor.foodrecipes.fragment.MainFragment;
import vn.zenvodor.foodrecipes.fragment.ShoppingListFragment;
import vn.zenvodor.foodrecipes.utils.Configs;

/**
 * The main screen: a toolbar over three sections, the categories, the favorites and the shopping
 * list, switched by the buttons at the bottom. A section's fragment is detached, not removed, while
 * another one shows, so it keeps its data and its activity.
 */
public class MainActivity extends BaseActivity {

    /**
     * Each value picks the toolbar controls in setToolbarType: MAIN shows more-recipes, HOME shows
     * back and search, FAVORITE shows search and edit, SHOPPING shows share, and both EMPTY types
     * show none of the five.
     */
    public enum ToolBarType {
        TOOLBAR_MAIN_TYPE,
        TOOLBAR_HOME_TYPE,
        TOOLBAR_FAVORITE_EMPTY_TYPE,
        TOOLBAR_FAVORITE_TYPE,
        TOOLBAR_SHOPPING_EMPTY_TYPE,
        TOOLBAR_SHOPPING_TYPE
    }

    /**
     * Told what the user searches for in the toolbar, and when the search is closed.
     */
    public interface searchListener {
        void didSearchWithString(String searchStr);

        void endSearch();
    }

    /**
     * The three sections are made once with the activity and reused on every switch; showSection
     * compares them by identity with currentSection.
     */
    private final MainFragment mainFragment = new MainFragment();
    private final FavoriteFragment favoriteFragment = new FavoriteFragment();
    private final ShoppingListFragment shoppingListFragment = new ShoppingListFragment();
    /**
     * Null until the first showSection call in onCreate, so the first switch has nothing to
     * detach.
     */
    private Fragment currentSection;

    private View btnBack;
    private View btnShare;
    private View btnMoreRecipes;
    private ImageButton btnEdit;
    private SearchView searchView;
    /**
     * The search callbacks call whichever listener was set last, so a section must register one
     * before its search is submitted or closed.
     */
    private searchListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnBack = findViewById(R.id.btnBack);
        btnShare = findViewById(R.id.btnShare);
        btnMoreRecipes = findViewById(R.id.btnMoreRecipes);
        btnEdit = findViewById(R.id.btnEdit);
        searchView = findViewById(R.id.searchView);
        btnBack.setOnClickListener(this);
        btnMoreRecipes.setOnClickListener(this);
        findViewById(R.id.btnCategories).setOnClickListener(this);
        findViewById(R.id.btnFavorites).setOnClickListener(this);
        findViewById(R.id.btnShopping).setOnClickListener(this);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A search runs only on submit; clearing focus takes the cursor out of the field,
                // and returning true marks the submit as handled.
                listener.didSearchWithString(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default, so no search happens
                // while the user types.
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets SearchView still do its own closing, clearing the text and
                // collapsing the field.
                listener.endSearch();
                return false;
            }
        });

        // The toolbar is set before the first section shows; with MAIN only the more-recipes
        // button is visible.
        setToolbarType(ToolBarType.TOOLBAR_MAIN_TYPE);
        showSection(mainFragment);
    }

    @Override
    public void onClick(View v) {
        // btnEdit and btnShare never reach this switch; their listeners come from
        // setBtnEditListener and setBtnShareListener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                // Back pops a screen pushed with addToBackStack, or leaves the activity when none
                // is left.
                onBackPressed();
                break;
            case R.id.btnMoreRecipes:
                startActivity(new Intent(this, MoreRecipeActivity.class));
                break;
            case R.id.btnCategories:
                showSection(mainFragment);
                break;
            case R.id.btnFavorites:
                showSection(favoriteFragment);
                break;
            case R.id.btnShopping:
                showSection(shoppingListFragment);
                break;
        }
    }

    /**
     * Shows the controls that the type's screen uses and hides the others.
     */
    public void setToolbarType(ToolBarType type) {
        // Each control is VISIBLE only for the types in its test; for FAVORITE, search and edit
        // show and the other three are GONE.
        btnBack.setVisibility(visibleIf(type == ToolBarType.TOOLBAR_HOME_TYPE));
        searchView.setVisibility(visibleIf(type == ToolBarType.TOOLBAR_HOME_TYPE || type == ToolBarType.TOOLBAR_FAVORITE_TYPE));
        btnEdit.setVisibility(visibleIf(type == ToolBarType.TOOLBAR_FAVORITE_TYPE));
        btnShare.setVisibility(visibleIf(type == ToolBarType.TOOLBAR_SHOPPING_TYPE));
        btnMoreRecipes.setVisibility(visibleIf(type == ToolBarType.TOOLBAR_MAIN_TYPE));
    }

    /**
     * GONE rather than INVISIBLE, so hidden controls take no room in the toolbar.
     */
    private static int visibleIf(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public void setListener(searchListener listener) {
        this.listener = listener;
    }

    public void setBtnEditListener(View.OnClickListener onClickListener) {
        btnEdit.setOnClickListener(onClickListener);
    }

    public void setBtnShareListener(View.OnClickListener onClickListener) {
        btnShare.setOnClickListener(onClickListener);
    }

    public void changeBtnEditImage(int drawable) {
        btnEdit.setImageResource(drawable);
    }

    public void setBtnSearchVisible(boolean visible) {
        // Overrides only the search field; the next setToolbarType call sets it again from the
        // type.
        searchView.setVisibility(visibleIf(visible));
    }

    /**
     * Shows fragment in place of the current one; with addToBackStack, Back returns to the one before.
     */
    public void pushFragment(Fragment fragment, boolean addToBackStack, boolean animated, boolean clearBackStack) {
        if (clearBackStack) {
            // Popping first leaves the new fragment on an empty back stack, so Back cannot return
            // to screens pushed before it.
            clearBackStack();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animated) {
            // The four animations are enter, exit, pop enter and pop exit, so going back fades as
            // well.
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        }
        // replace removes every fragment in the content area, including a section added by
        // showSection, and the back stack entry restores it.
        transaction.replace(R.id.content, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void clearBackStack() {
        // A null name with INCLUSIVE pops every entry, and the immediate form does it before the
        // caller's next transaction.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void showSection(Fragment section) {
        // Popping runs even when the section is already shown. For example, tapping Categories on
        // a pushed recipe grid returns to the category grid and then stops at the identity check.
        clearBackStack();
        if (section == currentSection) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentSection != null) {
            transaction.detach(currentSection);
        }
        // A section shown before was detached, so it is attached again with its state; one never
        // shown is added.
        if (section.isDetached()) {
            transaction.attach(section);
        } else {
            transaction.add(R.id.content, section);
        }
        transaction.commit();
        // Recorded right away although commit runs later, so a second tap on the same button is
        // seen as a repeat.
        currentSection = section;
    }

    /**
     * Unless the app is pro, loads an interstitial ad and shows it once it has loaded.
     */
    public void showInterstitialAd() {
        if (Configs.getInstance().isPro) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        // show is called only from onAdLoaded because an interstitial cannot show before it has
        // loaded; a failed load shows nothing.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
