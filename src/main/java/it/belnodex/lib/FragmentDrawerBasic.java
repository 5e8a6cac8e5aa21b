/*
 * Drives a navigation drawer inside a DrawerLayout and keeps the support action bar in step with
 * it. The host must call setUp with the DrawerLayout once this fragment's view is in the activity
 * layout. setUp finds the drawer view by this fragment's id and builds the ActionBarDrawerToggle.
 * Until then isDrawerOpen returns false and closeDrawer does nothing. The options menu captured in
 * onCreateOptionsMenu is shared with the toggle's callbacks, which hide every menu item while the
 * drawer is open and show them again when it closes.
 */
package it.belnodex.lib;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import it.belnodex.puntibasket.R;

public class FragmentDrawerBasic extends Fragment {

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * Set only by setUp and null before it, which is why isDrawerOpen and closeDrawer check it
     * first.
     */
    private DrawerLayout drawerLayout;

    /**
     * Captured in onCreateOptionsMenu; the drawer open and close callbacks iterate over its items
     * to change their visibility.
     */
    private Menu menu;
    /**
     * Taken from the host AppCompatActivity in onCreateOptionsMenu, or in setUp if it is still
     * null there.
     */
    protected ActionBar actionBar;
    /**
     * The view in the activity that carries this fragment's id; it is the drawer child that
     * DrawerLayout opens and closes.
     */
    private View fragmentView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        this.setHasOptionsMenu(true);
    }

    public boolean isDrawerOpen() {
        // Before setUp this is false; afterwards it asks the layout about this fragment's own
        // drawer view.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        if (actionBarDrawerToggle != null)
            actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        if (getActivity() != null) {
            // The cast requires the hosting activity to be an AppCompatActivity.
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Let the drawer toggle handle the item first.
        return actionBarDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public void setUp(DrawerLayout drawerLayout) {
        // Needs the fragment to be attached and its view already placed in the activity layout
        // under this fragment's id.
        fragmentView = getActivity().findViewById(getId());
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        if (actionBar==null)
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_grey_400_24dp);
        actionBar.setHomeButtonEnabled(true);

        actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, R.drawable.ic_menu_grey_400_24dp, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The drawer can finish closing after the fragment has been detached, when
                // getActivity may be null, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                // show the action bar items again once the drawer is hidden
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setVisible(true);
                }
                // Rebuilds the options menu so the action bar is redrawn with the restored items.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }
                // hide the action bar items while the drawer is open
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setVisible(false);
                }

            }

        };

        // Sync the toggle state once the layout has been processed.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                actionBarDrawerToggle.syncState();
            }
        });

        // Registering the toggle as the listener is what makes the onDrawerOpened and
        // onDrawerClosed overrides above run at all.
        this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
    }

    private void showGlobalContextActionBar() {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.__AppName);
    }

    public void closeDrawer() {
        if (drawerLayout != null)
            drawerLayout.closeDrawer(fragmentView);
    }
}
