/*
 * Abstract base screen that wraps each layout in a DrawerLayout built in code. The drawer's
 * start-side panel holds a header from buildAboutConfig above a ListView over the SparseArray from
 * getMenuItems. A row tap passes that entry's key to onSideMenuAction, which closes the drawer and
 * dispatches keys 1000 to 1300 to rate-us, share, other apps and the shop. A shop purchase comes
 * back through purchaseListener, which stores the ad-free flag that resetAds later reads to choose
 * between onAdsRemoved and updateAdSizes. setContentView must run before any side menu method,
 * because it creates drawerLayout, sideMenuItems and sideMenuAdapter.
 */
package com.rennenia.applib.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.rennenia.applib.R;

import base.app.lib.menu.AboutConfig;
import base.app.lib.menu.SideMenuItem;
import billing.StoreBilling;
import lib.core.app.util.AppSettings;

/**
 * Base of the app's screens: wraps each layout in a drawer with the side menu, and offers
 * rate-us, the shop, sharing, the maker's other apps and the no-connection notice. A screen
 * applies its ad state through setupAds/resetAds, which call its onAdsRemoved or updateAdSizes.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Base of the store listing address; the package name is appended to it for both rating and
     * sharing.
     */
    private static final String STORE_PAGE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String DEVELOPER_PAGE_URL = "https://play.google.com/store/apps/developer?id=Rennenia";

    /**
     * Null until setContentView runs; openSideMenu, closeSideMenu and getDrawerLayout all rely on
     * it.
     */
    private DrawerLayout drawerLayout;
    /**
     * Keyed by menu action id. SparseArray keeps its keys sorted, so the menu shows entries in
     * ascending key order, and a subclass places an entry by its key: for example, 1050 lands
     * between rate-us and share.
     */
    private SparseArray<SideMenuItem> sideMenuItems;
    private BaseAdapter sideMenuAdapter;
    /**
     * Holds the dialog last passed to showLibraryDialog, which is the one onDismissRequest closes.
     */
    private Dialog dialog;

    /**
     * The billing code calls this with the result of the launchPurchase call in openShop. On
     * success it saves ad-free before calling onAdsRemoved, so a later resetAds reaches the same
     * state; on failure it only shows a toast.
     */
    private final StoreBilling.PurchaseListener purchaseListener = new StoreBilling.PurchaseListener() {
        @Override
        public void onPurchaseResult(String productId, boolean purchased) {
            if (purchased) {
                AppSettings.setAdFree(BaseActivity.this);
                onAdsRemoved();
            } else {
                Toast.makeText(BaseActivity.this, R.string.applib_purchase_not_completed, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Takes the place of onCreate for the screens that call it; the numbers have no use here.
     */
    protected void onCreateActivity(Bundle savedInstanceState, int layoutId, int flags, int options) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Passes 0 for flags and options, so a screen supplies only its state and layout.
     */
    protected void initActivity(Bundle savedInstanceState, int layoutId) {
        onCreateActivity(savedInstanceState, layoutId, 0, 0);
    }

    /**
     * The screen's layout becomes the content of a drawer whose side menu lists getMenuItems().
     * Screens without a toolbar keep the drawer closed to swipes.
     */
    @Override
    public void setContentView(int layoutResID) {
        // A new drawer is made on every call, so a second setContentView also replaces the side
        // menu and its adapter.
        drawerLayout = new DrawerLayout(this);
        // Inflated with attachToRoot true, so the layout becomes the drawer's first child, its
        // main content; the menu added below becomes the sliding panel.
        getLayoutInflater().inflate(layoutResID, drawerLayout, true);
        // Must be read before createSideMenu, because the adapter built there counts on this
        // array.
        sideMenuItems = getMenuItems();
        // This is 280dp in pixels, for example 560 px at density 2.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
        // Layout gravity START is what makes this child the drawer panel rather than content.
        drawerLayout.addView(createSideMenu(), new DrawerLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        // The lock only stops swipes; openSideMenu can still open the drawer from code.
        if (!usesToolbar()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        super.setContentView(drawerLayout);
    }

    /**
     * Builds the panel in code: a coloured header row holding the icon and name, above a list that
     * fills the remaining height. Padding and icon size are raw pixels, not dp.
     */
    private View createSideMenu() {
        AboutConfig about = buildAboutConfig();
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFFFFFFFF);

        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(24, 24, 24, 24);
        header.setBackgroundColor(about.getPrimaryColor());
        ImageView icon = new ImageView(this);
        icon.setImageResource(about.getIconRes());
        header.addView(icon, new LinearLayout.LayoutParams(96, 96));
        TextView name = new TextView(this);
        name.setText(about.getName());
        name.setTextColor(0xFFFFFFFF);
        name.setPadding(24, 0, 0, 0);
        header.addView(name);
        menu.addView(header);

        ListView list = new ListView(this);
        // Dividers are drawn by each row instead, following its item's flag.
        list.setDivider(null);
        sideMenuAdapter = new SideMenuAdapter();
        list.setAdapter(sideMenuAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is the SparseArray key from getItemId, not the row position, so adding or
                // removing entries never shifts another entry's action.
                onSideMenuAction((int) id);
            }
        });
        // Height 0 with weight 1 makes the list take whatever height the header leaves.
        menu.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return menu;
    }

    /**
     * Reads sideMenuItems live on every call, so addSideMenuItem and removeSideMenuItem need only
     * notifyDataSetChanged; positions index the sorted keys.
     */
    private class SideMenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sideMenuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return sideMenuItems.valueAt(position);
        }

        @Override
        public long getItemId(int position) {
            return sideMenuItems.keyAt(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built on each call and convertView is not reused; under the title it
            // adds a 2 px line when the item asks for a divider.
            SideMenuItem item = sideMenuItems.valueAt(position);
            LinearLayout row = new LinearLayout(BaseActivity.this);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(BaseActivity.this);
            title.setText(item.getTitle());
            title.setTextColor(0xFF212121);
            title.setPadding(24, 24, 24, 24);
            title.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            row.addView(title);
            if (item.isDividerVisible()) {
                View divider = new View(BaseActivity.this);
                divider.setBackgroundColor(0xFFBDBDBD);
                row.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            }
            return row;
        }
    }

    /**
     * The library's entries: 1000 rate us, 1100 share, 1200 other apps, 1300 shop.
     */
    protected SparseArray<SideMenuItem> getMenuItems() {
        SparseArray<SideMenuItem> items = new SparseArray<>();
        // This builder has no setters, so it takes the default rate-us title, no icon and a
        // divider; of the other three, only the shop entry draws a divider.
        items.put(1000, SideMenuItem.Builder.create(this).build());
        items.put(1100, createSideMenuItem(0, R.string.applib_sidemenu_share_button, false));
        items.put(1200, createSideMenuItem(0, R.string.applib_sidemenu_other_apps_button, false));
        items.put(1300, createSideMenuItem(0, R.string.applib_sidemenu_shop_button, true));
        return items;
    }

    protected SideMenuItem createSideMenuItem(int iconRes, int titleRes, boolean dividerVisible) {
        return SideMenuItem.Builder.create(this).setIcon(iconRes).setTitle(titleRes)
                .setDividerVisible(dividerVisible).build();
    }

    /**
     * Valid only after setContentView. put replaces any entry with the same id, and an id without
     * a case in onSideMenuAction only closes the drawer unless a subclass overrides it.
     */
    protected void addSideMenuItem(int id, SideMenuItem item) {
        sideMenuItems.put(id, item);
        sideMenuAdapter.notifyDataSetChanged();
    }

    protected void removeSideMenuItem(int id) {
        sideMenuItems.remove(id);
        sideMenuAdapter.notifyDataSetChanged();
    }

    protected void onSideMenuAction(int menuItemId) {
        // The drawer closes first for every id; ids without a case do nothing more.
        closeSideMenu();
        switch (menuItemId) {
            case 1000: showRateUsDialog(); break;
            case 1100: shareApp(); break;
            case 1200: showOtherApps(); break;
            case 1300: openShop(); break;
        }
    }

    protected AboutConfig buildAboutConfig() {
        // Uses the application's own icon and label resource with the default colour; a screen
        // overrides this to choose another colour or icon.
        return new AboutConfig.Builder(this, getApplicationInfo().icon, getApplicationInfo().labelRes).build();
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void openSideMenu() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeSideMenu() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    protected boolean usesToolbar() {
        return false;
    }

    /**
     * Used here only by canShowRateUs.
     */
    protected boolean isMainScreen() {
        return false;
    }

    /** A screen with an ad slot gets its ad state applied once it is created. */
    protected boolean isAdEnabled() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate, once the subclass has set its views, so updateAdSizes and
        // onAdsRemoved can find them.
        super.onPostCreate(savedInstanceState);
        if (isAdEnabled()) {
            resetAds();
        }
    }

    protected void setupAds() {
        resetAds();
    }

    /** Premium removes the screen's ads; otherwise the screen sizes its ad slot. */
    public void resetAds() {
        // Reads the flag that purchaseListener and AppStartup write.
        if (AppSettings.isAdFree(this)) {
            onAdsRemoved();
        } else {
            updateAdSizes();
        }
    }

    /**
     * Empty hook for screens that have an ad slot to size.
     */
    protected void updateAdSizes() {
    }

    /**
     * Empty hook for screens that hide their ad slot.
     */
    protected void onAdsRemoved() {
    }

    /** Rate-us is offered on the main screen only. */
    protected boolean canShowRateUs() {
        return isMainScreen();
    }

    protected void showRateUsDialog() {
        showLibraryDialog(new AlertDialog.Builder(this)
                .setTitle(R.string.applib_rate_us_title)
                .setMessage(R.string.applib_rate_us_message)
                .setPositiveButton(R.string.applib_rate_us_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Rated is stored before the store opens; each of the three buttons sends
                        // its own broadcast action, so a receiver can tell rate, low rating and
                        // cancel apart.
                        AppSettings.setRated(BaseActivity.this);
                        sendBroadcast(new Intent("broadcast_rate_us_rated_clicked"));
                        // Opens the store listing for this app's own package.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE_URL + getPackageName())));
                    }
                })
                .setNeutralButton(R.string.applib_rate_us_low, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // This choice does not mark the app as rated, so isRateUsDisabled stays
                        // false.
                        sendBroadcast(new Intent("broadcast_rate_us_low_rate_clicked"));
                    }
                })
                .setNegativeButton(R.string.applib_rate_us_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        sendBroadcast(new Intent("broadcast_rate_us_cancel_clicked"));
                    }
                })
                .create());
    }

    /** Offers the premium (ad-free) upgrade; the purchase goes through the store's billing. */
    protected void openShop() {
        showLibraryDialog(new AlertDialog.Builder(this)
                .setTitle(R.string.applib_shop_title)
                .setMessage(R.string.applib_shop_message)
                .setPositiveButton(R.string.applib_shop_buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Nothing is decided here; the outcome arrives later in purchaseListener.
                        StoreBilling.launchPurchase(BaseActivity.this, AppSettings.PREMIUM_PRODUCT_ID, purchaseListener);
                    }
                })
                .setNegativeButton(R.string.applib_cancel, null)
                .create());
    }

    protected void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares the app's name and its store listing address as one line of plain text.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + STORE_PAGE_URL + getPackageName());
        // The chooser asks the user to pick the target app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.applib_share_title)));
    }

    protected void showOtherApps() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DEVELOPER_PAGE_URL)));
    }

    protected void showNoConnectionDialog() {
        // Goes through showLibraryDialog, so onDismissRequest can close it like the other library
        // dialogs.
        showLibraryDialog(new AlertDialog.Builder(this)
                .setMessage(R.string.applib_no_connection)
                .setPositiveButton(android.R.string.ok, null)
                .create());
    }

    /** Dismisses the dialog that the library shows, if any. */
    public void onDismissRequest() {
        // Does nothing when no dialog has been shown yet or the last one is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showLibraryDialog(Dialog newDialog) {
        // Stored before show, so onDismissRequest can reach the dialog as soon as it is visible.
        dialog = newDialog;
        dialog.show();
    }
}
