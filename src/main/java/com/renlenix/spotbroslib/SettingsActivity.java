/*
 * Shows a stack of settings pages inside a single host fragment and handles forward and back
 * navigation between them. The stack holds page fragment classes: navigateTo pushes a class and
 * shows it, back pops one and shows the new top, and from the bottom page back falls through to
 * the default behaviour. Across recreation the stack is saved as class names and rebuilt by
 * reflection, and the host's root page is set to its top. A positive confirm dialog result starts
 * the invite friends screen.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.renlenix.base.BaseActivity;
import com.renlenix.fragments.MainSettingsFragment;
import com.renlenix.fragments.SettingsHostFragment;
import com.renlenix.fragments.SettingsNavigator;
import com.renlenix.fragments.dialogs.ConfirmDialog;

import lib.core.net.NetworkState;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SettingsActivity extends BaseActivity implements SettingsNavigator, ConfirmDialog.Listener {

    private SettingsHostFragment settingsFragment;
    /**
     * Page classes in visit order; the top is the page on screen, and after initFromIntent it
     * holds at least one entry.
     */
    private Stack<Class<? extends Fragment>> settingsStack;

    @Override
    public void onDialogResult(int requestCode) {
        // Only RESULT_OK launches the invite screen; any other code is ignored.
        if (requestCode == Activity.RESULT_OK) {
            Intent inviteIntent = new Intent("com.renlenix.actions.ACTION_ACTIVATE_PROMO");
            inviteIntent.setClass(this, InviteFriendsActivity.class);
            inviteIntent.putExtra("com.renlenix.spotbroslib.INVITE_BY_EMAIL_TARGET", 1);
            inviteIntent.putExtra("com.renlenix.spotbroslib.INVITE_MIN_RECIPIENTS", 10);
            startActivity(inviteIntent);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initFromIntent(Bundle icicle) {
        // Reuses the host fragment the fragment manager kept across recreation under this tag, so
        // only one host is ever added.
        settingsFragment = (SettingsHostFragment)
                getSupportFragmentManager().findFragmentByTag("settingsFragment");

        if (settingsFragment == null) {
            settingsFragment = new SettingsHostFragment();
            getSupportFragmentManager().j()
                    .g(android.R.id.content, settingsFragment, "settingsFragment")
                    .q();
        }
        getSupportFragmentManager().W();

        settingsStack = new Stack<>();

        if (icicle != null) {
            // Names are pushed in saved order, bottom first, so the last visited page ends up on
            // top; an unknown class name ends in a RuntimeException.
            for (String cn : icicle.getStringArrayList("settingsStack")) {
                try {
                    settingsStack.push((Class<? extends Fragment>) Class.forName(cn));
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Error reconstructing the settings stack", e);
                }
            }
        } else {
            settingsStack.push(MainSettingsFragment.class);
        }

        // The top page is the main page on first start, or the last visited page after recreation.
        settingsFragment.setRootPage(settingsStack.peek());
        setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onBackPressed() {
        // With more than one page back only returns to the previous page; from the main page it
        // leaves through the default behaviour.
        if (settingsStack.size() > 1) {
            settingsStack.pop();
            settingsFragment.showPage(settingsStack.peek(), true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up behaves exactly like back, stepping one page down the stack.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ArrayList<String> cnames = new ArrayList<>();
        // A Stack iterates from bottom to top, so names are saved in the same order initFromIntent
        // pushes them back.
        for (Class<? extends Fragment> f : settingsStack) {
            cnames.add(f.getCanonicalName());
        }

        outState.putStringArrayList("settingsStack", cnames);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        ActionBar actionBar = getSupportActionBar();
        actionBar.m0(true);
        actionBar.Y(true);
    }

    @Override
    public void navigateTo(Class<? extends Fragment> fragmentClass) {
        // Pushed before showing so a later back press can return from this page.
        settingsStack.push(fragmentClass);
        settingsFragment.showPage(fragmentClass, true);
    }

    @Override
    protected boolean isHomeEnabled() {
        return false;
    }

    @Override
    public void onInviteEvent(NetworkState.TaskCallbackItem item, int event, List<String> exposurePriification) {
        // Do nothing.
    }

}
