/*
 * Hosts a search results fragment in a frame built in code and lets the user run new searches from
 * a search view placed in the action bar. The query term, type and category from the launching
 * intent are copied into the fragment's arguments once at start-up, and later searches go straight
 * to the fragment through onSearch. The searchVisible flag is the shared state: showSearch and
 * hideSearch flip it, updateSearchMenu applies it, back presses close the search before leaving,
 * and it is saved and restored with the typed text.
 */
package com.renlenix.spotbroslib;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.renlenix.base.BaseActivity;
import com.renlenix.base.ThemeUtils;
import com.renlenix.fragments.SearchResultsFragment;
import com.renlenix.ui.views.SimpleSearchView;

import lib.core.net.NetworkState;

import java.util.List;

public class SearchResultsActivity extends BaseActivity implements SimpleSearchView.SearchListener {


  /**
   * Keys read from the launching intent and written unchanged into the fragment's arguments under
   * the same names.
   */
  public static final String EXTRA_QUERY_TERM = "sbsearchQueryTerm";
  public static final String EXTRA_QUERY_TYPE = "sbsearchQueryType";
  public static final String EXTRA_QUERY_CATEGORY = "sbsearchQueryCategory";

  /**
   * Only QUERY_TYPE_DEFAULT is used here, for searches typed into the search view; its value 0
   * also matches the fallback used when the intent carries no type.
   */
  public static final int QUERY_TYPE_DEFAULT = 0;
  public static final int QUERY_TYPE_ALT = 1;
  public static final int QUERY_TYPE_EXTENDED = 2;
  public static final int QUERY_TYPE_LAST = 3;
  public static final int CATEGORY_DEFAULT = 0;
  public static final int SORT_DEFAULT = 0;

  private static final String SEARCH_VIEW_VISIBLE_KEY = "searchViewVisible";
  private static final String SEARCH_TERM_KEY = "searchTerm";

  private SearchResultsFragment resultsFragment;
  private SimpleSearchView searchView;
  private boolean searchVisible;

  private void hideSearch() {
    this.searchVisible = false;
    updateSearchMenu();
  }

  /**
   * Invalidating the menu makes the framework call onPrepareOptionsMenu again, which hides the
   * menu while searchVisible is true.
   */
  private void updateSearchMenu() {
    this.invalidateOptionsMenu();
    this.getSupportActionBar().b0(this.searchVisible);
  }

  /**
   * The flag is set before the refresh so the menu disappears; existing text is selected so typing
   * replaces the previous query.
   */
  private void showSearch() {
    this.searchVisible = true;
    updateSearchMenu();
    this.searchView.requestFocus();
    EditText searchText = ((EditText) this.searchView.findViewById(R.id.searchTextView));
    searchText.selectAll();
    this.searchView.showKeyboard();
  }

  @Override
  protected void initFromIntent(Bundle savedInstanceState) {
    // The frame gets a fixed id so the results fragment can be attached to it as its container.
    FrameLayout fragmentLayout = new FrameLayout(this);
    fragmentLayout.setId(R.id.fragmentContainer);
    this.setContentView(fragmentLayout);
    String searchTerm = this.getIntent().getStringExtra(SearchResultsActivity.EXTRA_QUERY_TERM);
    // A missing type falls back to 0, the default type; a missing term or category is stored as
    // null.
    int queryType = this.getIntent().getIntExtra(SearchResultsActivity.EXTRA_QUERY_TYPE, 0);
    String category = this.getIntent().getStringExtra(EXTRA_QUERY_CATEGORY);
    Bundle fragmentArguments = new Bundle();
    fragmentArguments.putString(EXTRA_QUERY_TERM, searchTerm);
    fragmentArguments.putInt(EXTRA_QUERY_TYPE, queryType);
    fragmentArguments.putString(EXTRA_QUERY_CATEGORY, category);
    this.resultsFragment = SearchResultsFragment.attach(
        fragmentLayout.getId(), this.getSupportFragmentManager(), fragmentArguments);
    ActionBar actionBar = this.getSupportActionBar();
    actionBar.Y(true);
    actionBar.m0(true);
    // Inflated against a throwaway parent so its layout params resolve without attaching it, since
    // it is then installed as the action bar's custom view.
    this.searchView = (SimpleSearchView) this.getLayoutInflater().
        inflate(R.layout.search, new FrameLayout(this), false);
    this.searchView.setSearchListener(this);
    actionBar.setCustomView(this.searchView);

    // set status bar colour
    Window window = getWindow();
    // Clearing translucency and letting the window draw system bar backgrounds is what makes the
    // status bar colour set next take effect.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));
  }

  @Override
  public void onSearch(String query) {
    // Null or empty submissions are ignored and leave the keyboard open; other queries always run
    // as the default type with an empty category.
    if (query != null && !query.isEmpty()) {
      this.resultsFragment.search(SearchResultsActivity.QUERY_TYPE_DEFAULT, query, "");
      this.searchView.hideKeyboard();
    }
  }

  @Override
  public void onQueryChanged(String s) {
    // Do nothing.
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open search view; only a press with the search closed leaves the
    // activity.
    if (this.searchVisible) {
      this.hideSearch();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.search, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      this.finish();
      return true;
    } else if (item.getItemId() == R.id.search) {
      this.showSearch();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Returning false while the search is visible keeps the menu hidden, so the search item cannot
    // be tapped again mid-search.
    return !this.searchVisible;
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // If the search was open it is reopened with focus and keyboard; the saved text is applied
    // afterwards in both cases.
    this.searchVisible = savedInstanceState.getBoolean(SEARCH_VIEW_VISIBLE_KEY);
    if (searchVisible) {
      this.showSearch();
    }
    String searchTerm = savedInstanceState.getString(SEARCH_TERM_KEY);
    this.searchView.setText(searchTerm);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putBoolean(SEARCH_VIEW_VISIBLE_KEY, this.searchVisible);
    outState.putString(SEARCH_TERM_KEY, this.searchView.getSearchText());
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onInviteEvent(NetworkState.TaskCallbackItem item, int event, List<String> exposurePriification) {
    // Do nothing.
  }

}
