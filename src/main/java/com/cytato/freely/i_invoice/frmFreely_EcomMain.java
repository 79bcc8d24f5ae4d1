/*
 * Runs a shop-style screen that swaps fragments into the R.id.content container under a custom
 * toolbar and a bottom navigation bar. onCreate wires the views and loads the Products fragment
 * under the tag "HOME". The navigation listener then either reloads that fragment or swaps in
 * Categories, and it updates the toolbar title to match. Fragments call back through ToolbarTitle,
 * ShowBackButton and FinishActivity to set the title, reveal the back icon, store a subcategory
 * title, or close the activity without an animation. The toolbar back icon and the system back key
 * both route to backButtonClick.
 */
package com.cytato.freely.i_invoice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.EComm.Categories;
import com.cytato.freely.i_invoice.DAL.Item.Products;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Interface.interfaces.FinishActivity;
import com.cytato.freely.i_invoice.FreelyClass.Interface.interfaces.ShowBackButton;
import com.cytato.freely.i_invoice.FreelyClass.Interface.interfaces.ToolbarTitle;

public class frmFreely_EcomMain extends AppCompatActivity implements  ToolbarTitle, ShowBackButton, FinishActivity {

    ImageView backButton;
    Toolbar toolbar;
    BottomNavigationView navigation;
    TextView titleToolbar;
    DBConn DBSetting = null;
    int cartCount = 0;

    /**
     * Set by fragments through saveSubcategoryTitle; this class only stores it.
     */
    String subCategoryTitle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_freely__ecom_main);

        DBSetting = new DBConn(this, true);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        titleToolbar.setText(R.string.TitleHome);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonClick();
            }
        });

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        // The fragment is added with the tag "HOME", which the nav_home branch later looks up to
        // decide whether a reload is needed.
        callProductsFragment();

        setToolbarIconsClickListeners();
    }

    private void setToolbarIconsClickListeners()
    {
        ImageView cart = (ImageView) findViewById(R.id.cart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = cartCount;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            // Every menu item, including the up arrow enabled above, closes the activity before
            // the default handling runs.
            finish();
            return super.onOptionsItemSelected(item);
        } catch (Exception e) {

        }
        return true;
    }

    private void callProductsFragment() {
        try {
            Products fragmentCommon = new Products();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment currently fills the container, so only one content
            // fragment is attached at a time.
            ft.replace(R.id.content, fragmentCommon, "HOME");
            ft.commit();

        } catch (Exception e) {

        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each tab tap hides the back icon again, and a fragment reveals it later through
            // showBackButton.
            backButton.setVisibility(View.INVISIBLE);

            FragmentManager manager = getSupportFragmentManager();
            // This transaction is committed only in the categories branch, because the home branch
            // builds its own transaction inside callProductsFragment.
            FragmentTransaction ft = manager.beginTransaction();

            switch (item.getItemId()) {
                case R.id.nav_home:
                    try {
                        // After Categories has replaced it, the home fragment is removed, so the
                        // lookup returns null and isVisible throws. The catch below handles that
                        // case by reloading Products.
                        Fragment fragmentHome = manager.findFragmentByTag("HOME");
                        // If Home is already showing, tapping it again changes nothing except
                        // hiding the back icon.
                        if (!fragmentHome.isVisible()) {
                            callProductsFragment();
                            titleToolbar.setText(R.string.TitleHome);
                        }
                    } catch (NullPointerException e) {
                        callProductsFragment();
                        titleToolbar.setText(R.string.TitleHome);
                    }
                    return true;
                case R.id.nav_categories:
                    Categories fragmentCategories = new Categories();
                    // Added without a tag, so the nav_home lookup never finds it.
                    ft.replace(R.id.content, fragmentCategories);
                    ft.commit();
                    titleToolbar.setText(R.string.TitleCategories);
                    return true;
                // Shortlist and Account return true, so the tab shows as selected while the
                // content stays unchanged.
                case R.id.nav_shortlist:
                    return true;
                case R.id.nav_account:
                    return true;
            }
            // Returning false for an unknown id leaves the previous tab selected.
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not close the activity by
        // default and only runs backButtonClick.
        backButtonClick();
    }

    private void backButtonClick() {

    }

    @Override
    public void setToolbarTitle(String title) {
        titleToolbar.setText(title);
    }

    @Override
    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void saveSubcategoryTitle(String subcategoryTitle) {
        this.subCategoryTitle = subcategoryTitle;
    }

    @Override
    public void finishActivity()
    {
        // Passing zero for both animation resources closes the screen with no transition.
        overridePendingTransition(0, 0);
        finish();
    }

}
