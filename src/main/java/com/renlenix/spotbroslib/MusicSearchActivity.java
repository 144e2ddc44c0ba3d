/*
 * Hosts a music search screen that shows results grouped by artist, title or album, and returns
 * the song the user confirms to the calling activity. The activity owns the search action view and
 * three toggle buttons, and the nested SearchResultsFragment keeps the results, the chosen
 * grouping and the display state. A search response fills SearchResults, which the adapter reads
 * one group at a time. Tapping a row opens SendConfirmDialog, whose send button puts the
 * serialized song into the activity result and finishes. The fragment is retained, so the results
 * and grouping survive recreation and onStart copies them back onto the toggles.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.base.ErrorReporter;
import com.renlenix.base.ImageCache;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.ViewUtils;
import com.renlenix.ui.views.SimpleSearchView;
import com.renlenix.views.SongItemView;

import lib.messaging.events.NetworkState.TaskCallbackItem;
import lib.messaging.protocol.api.data.MetadataSource;
import lib.messaging.protocol.api.events.ErrorInfo;
import lib.messaging.protocol.api.events.ServiceEvent;
import lib.messaging.protocol.api.model.entities.Song;
import lib.messaging.protocol.api.model.responses.MusicSearchResponse;
import lib.messaging.protocol.util.StringUtils;
import lib.messaging.encoding.UrlEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MusicSearchActivity extends BaseActivity implements SimpleSearchView.SearchListener, View.OnClickListener {
	/**
	 * Extra key under which the confirmed song is returned, as the string produced by
	 * Song.serialize.
	 */
	public static final String SONG_DATA_EXTRA = "songData";
	
	private static final String RESULTS_TAG = "results";
	private static final String SEND_CONFIRM_TAG = "sendConfirm";

	/**
	 * Which result group the list shows; each constant matches one toggle button and one list in
	 * SearchResults.
	 */
	private enum ResultType {
		RESULT_BY_ARTIST,
		RESULT_BY_TITLE,
		RESULT_BY_ALBUM;
	}
	
	private MenuItem searchMenuItem;
	private ToggleButton artistToggle;
	private ToggleButton titleToggle;
	private ToggleButton albumToggle;
	private SearchResultsFragment resultsFragment;
	
	/**
	 * Switches the results fragment to SEARCHING, which shows the spinner, hides the list and
	 * attaches the empty view; the return value is always -1.
	 */
	private long startSearch(String query) {
		resultsFragment.setState(SearchResultsFragment.SearchState.SEARCHING);
		return -1;
	}
	
	@Override
	protected void onCreateContent(Bundle bundle) {
		setContentView(R.layout.music_search_activity);

		artistToggle = (ToggleButton)findViewById(R.id.btn_by_artist);
		titleToggle = (ToggleButton)findViewById(R.id.btn_by_title);
		albumToggle = (ToggleButton)findViewById(R.id.btn_by_album);
		artistToggle.setOnClickListener(this);
		titleToggle.setOnClickListener(this);
		albumToggle.setOnClickListener(this);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.m0(true);
		actionBar.Y(true);
		
		// The fragment is retained, so after recreation it is found again by tag and must not be
		// added a second time.
		FragmentManager fm = getSupportFragmentManager();
		resultsFragment = (SearchResultsFragment)fm.findFragmentByTag(RESULTS_TAG);
		if(resultsFragment==null) {
			resultsFragment = new SearchResultsFragment();
			FragmentTransaction ft = fm.beginTransaction();
			ft.g(R.id.fragment_container, resultsFragment, RESULTS_TAG);
			ft.q();
		}
		setSupportProgressBarIndeterminateVisibility(false);
	}
	
	/**
	 * Clears all three toggles and checks one, so exactly one looks selected; setToFragment is
	 * false when the fragment itself picked the type and only the buttons need updating.
	 */
	public void selectResultType(ResultType type, boolean setToFragment) {
		artistToggle.setChecked(false);
		titleToggle.setChecked(false);
		albumToggle.setChecked(false);
		switch(type) {
		case RESULT_BY_ARTIST:
			artistToggle.setChecked(true);
			break;
		case RESULT_BY_TITLE:
			titleToggle.setChecked(true);
			break;
		case RESULT_BY_ALBUM:
			albumToggle.setChecked(true);
			break;
		}
		if(setToFragment)
			resultsFragment.setResultType(type);
	}	
	
	@Override
	public void onEventResult(TaskCallbackItem state, int spotId, List<String> insertedIds) {
	}
	
	@Override
	public void onSearch(String query) {
		// Null or empty queries are ignored, and the search view stays open.
		if(query!=null && !query.isEmpty()) {
			startSearch(query);
			searchMenuItem.collapseActionView();
		}
	}

	@Override
	public void onQueryChanged(String query) {
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id==R.id.btn_by_artist) {
			selectResultType(ResultType.RESULT_BY_ARTIST, true);
		} else if(id==R.id.btn_by_title) {
			selectResultType(ResultType.RESULT_BY_TITLE, true);
		} else if(id==R.id.btn_by_album) {
			selectResultType(ResultType.RESULT_BY_ALBUM, true);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.music_search, menu);
		searchMenuItem = menu.findItem(R.id.menu_search);
		// The search box is built in code and installed as the action view of the menu item, with
		// this activity as its listener.
		final SimpleSearchView searchView = new SimpleSearchView(this, null);
		searchView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		searchView.setFocusable(true);
		searchView.setFocusableInTouchMode(true);
		searchView.setSearchListener(this);
		searchMenuItem.setActionView(searchView);
		searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				searchView.hideKeyboard();
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				// Posted so focus and the keyboard are requested after the expanded view is
				// attached.
				searchView.post(new Runnable() {
					@Override
					public void run() {
						searchView.requestFocus();
						searchView.showKeyboard();
					}
				});
				return true;
			}
		});
		// With no results yet, such as on first launch, the search box opens at once; after
		// recreation with kept results it stays collapsed.
		if(resultsFragment.searchResults==null)
			searchMenuItem.expandActionView();
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
            // Up navigation closes the screen; there is no break or return, so super still
            // receives the item.
            finish();
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Restores the toggles from the retained fragment, or starts with artist grouping; passing
		// true also makes the adapter show that group when results exist.
		if(resultsFragment.resultType!=null)
			selectResultType(resultsFragment.resultType, true);
		else
			selectResultType(ResultType.RESULT_BY_ARTIST, true);
	}
	
	public static class SearchResultsFragment 
	extends BaseFragment 
	implements ResponseListener {

		public enum SearchState {
			IDLE,
			SEARCHING,
			SEARCH_FINISHED,
			SEARCH_ERROR;
		}
		
		/**
		 * Confirms sending one song; the song travels as a serialized string in the arguments so
		 * it can be rebuilt when the dialog is recreated.
		 */
		public static class SendConfirmDialog extends DialogFragment implements DialogInterface.OnClickListener {
			private static final String SONG_DATA_KEY = "songData";
			
			private Song song;
			
			public static final SendConfirmDialog newInstance(Song song) {
				SendConfirmDialog f = new SendConfirmDialog();
				Bundle args = new Bundle();
				try {
					args.putString(SONG_DATA_KEY, song.serialize(new MetadataSource()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				f.setArguments(args);
				return f;
			}			
			
			@Override
			public Dialog onCreateDialog(Bundle savedInstanceState) {
				String message = getString(R.string.dlg_send_music_confirm_msg, 
						formatSongTitle(song));
				return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dlg_send_music_confirm_title)
				.setMessage(message)
				.setPositiveButton(R.string.dlg_send_music_confirm_send_btn, this)
				.setNeutralButton(android.R.string.cancel, this)
				.create();
			}
			
			/**
			 * Trims artist and title and joins them with " - " only when both are non-empty, e.g.
			 * artist " Band " and title "Song" give "Band - Song", while an empty artist gives
			 * just "Song".
			 */
			public String formatSongTitle(Song song) {
				StringBuilder str = new StringBuilder(song.getArtist().trim());
				if(StringUtils.isEmpty(song.getArtist()) ||
					StringUtils.isEmpty(song.getTitle())) {
					// no dash
				} else {
					str.append(" - ");
				}
				str.append(song.getTitle().trim());
				return str.toString();
			}		
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Activity activity = getActivity();
				// Only the send button acts; cancel just dismisses the dialog.
				if(which==DialogInterface.BUTTON_POSITIVE) {
					Intent data = new Intent();
					try {
						data.putExtra(SONG_DATA_EXTRA, song.serialize(new MetadataSource()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Hands the serialized song to the caller and closes the whole search screen,
					// not only the dialog.
					activity.setResult(RESULT_OK, data);
					activity.finish();
				}
			}

			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				try {
					// Rebuilds the song from the string stored by newInstance.
					song = new Song(new MetadataSource(getArguments().getString(SONG_DATA_KEY)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		}
		
		/**
		 * Holds the three result lists of one response; any of them may be null.
		 */
		private static class SearchResults {
			private List<Song> artistResults;
			private List<Song> titleResults;
			private List<Song> albumResults;
			
			public SearchResults() {
			}
			
			public static SearchResults fromResponse(MusicSearchResponse response) {
				SearchResults r = new SearchResults();
				r.artistResults = response.getArtistResults();
				r.titleResults = response.getTitleResults();
				r.albumResults = response.getAlbumResults();
				return r;
			}
			
			private boolean isNullOrEmpty(List<Song> list) {
				return list==null || list.isEmpty();
			}
			
			/**
			 * Ignores the preferred type whenever any group has songs and tries artist, then
			 * title, then album, e.g. empty artist and three title songs give RESULT_BY_TITLE; the
			 * preferred type comes back only when all three are null or empty.
			 */
			public ResultType pickResultType(ResultType preferedType) {
				if(!isNullOrEmpty(artistResults))
					return ResultType.RESULT_BY_ARTIST;
				else if(!isNullOrEmpty(titleResults))
					return ResultType.RESULT_BY_TITLE;
				else if(!isNullOrEmpty(albumResults))
					return ResultType.RESULT_BY_ALBUM;
				else
					return preferedType;
			}
			
			/**
			 * Returns the list for the type as stored, which may be null.
			 */
			public List<Song> getResults(ResultType type) {
				switch(type) {
				case RESULT_BY_ARTIST:
					return artistResults;
				case RESULT_BY_TITLE:
					return titleResults;
				case RESULT_BY_ALBUM:
					return albumResults;
				default:
					return null;
				}
			}
		}
		
        private ListView listView;
        private ResultsAdapter adapter;
        private View spinnerView;
        private View listLayout;
        private SearchResults searchResults;
        private SearchState state;
        private ResultType resultType;
        private ImageCache imageCache = ImageCache.getInstance();
        
        public SearchResultsFragment() {
        	adapter = new ResultsAdapter();
        	// Keeps this instance across configuration changes, so searchResults, state and
        	// resultType outlive the activity.
        	setRetainInstance(true);
        }
        
        /**
         * Downloads one cover off the main thread and stores it in the shared image cache under
         * the key from getImageKey.
         */
        private class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
			private String imageUrl;
			private String cacheKey;
			
			public ImageLoadTask(String imageUrl, String cacheKey) {
				this.imageUrl = imageUrl;
				this.cacheKey = cacheKey;
			}
			
			private Bitmap loadBitmap(final String url) throws IOException {
				InputStream is = null;
				try {
		        	is = new URL(url).openStream();
		            return BitmapFactory.decodeStream(is);
				} catch (OutOfMemoryError oome) {
					ErrorReporter.getInstance().reportOutOfMemory();
					oome.printStackTrace();
					return null;
				} finally {
					// Closes the stream on success and failure alike; an IOException from closing
					// reaches doInBackground, which returns null.
					if(is!=null) is.close();
				}		        
			}
			
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					return loadBitmap(imageUrl);
				} catch(Exception ex) {
					return null;
				}
			}
			
		    @Override
		    protected void onPostExecute(Bitmap result) {
		    	if(result!=null) {
		    		imageCache.put(cacheKey, result);
		    		adapter.notifyDataSetChanged();
		    	}
			}	
		}
        
        private class ResultsAdapter extends BaseAdapter {
			private List<Song> songs;
			
			/**
			 * The cache key is the URL encoded with UrlEncoder; a null URL gives no key, so that
			 * song never loads a cover.
			 */
			public String getImageKey(String url) {
				if(url==null) return null;
				return UrlEncoder.encode(url);
			}
			
			public ResultsAdapter() {
				songs = new ArrayList<Song>();
			}
			
			@Override
			public int getCount() {
				// a search type without results may leave no list at all
				return songs==null ? 0 : songs.size();
			}

			@Override
			public Song getItem(int position) {
				return songs.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			public void setResults(SearchResults searchResults, ResultType type) {
				// Shows the list of one group, which may be null; getCount then treats it as
				// empty.
				songs = searchResults.getResults(type);
				notifyDataSetChanged();
			}

			public void setSongs(List<Song> songs) {
				this.songs = songs;
				notifyDataSetChanged();
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so a SongItemView is created and styled only when no old row
				// is handed in.
				if(convertView==null) {
					convertView = new SongItemView(parent.getContext()); 
					ViewUtils.styleListItem(convertView);
				}
				SongItemView row = (SongItemView)convertView;				
				final Song song = getItem(position);
				row.setSong(song);
				// The listener is set again on each bind so a recycled row sends the song of its
				// current position.
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SendConfirmDialog dlg = SendConfirmDialog.newInstance(song);
						dlg.O(getFragmentManager(), SEND_CONFIRM_TAG);
					}
				});
				// Uses a cached cover at once or starts a download; the row shows the cover on the
				// next redraw after the download finishes.
				if(getImageKey(song.getImageUrl())!=null) {
					Bitmap bitmap = imageCache.get(getImageKey(song.getImageUrl()));
					if(bitmap!=null)
						row.setCover(bitmap);
					else 
						new ImageLoadTask(song.getImageUrl(), getImageKey(song.getImageUrl())).execute();
				}
				return convertView;
			}			
		}
        
        /**
         * True shows the spinner and hides the list layout; false does the reverse.
         */
        private void setListVisible(boolean value) {
        	spinnerView.setVisibility(value ? View.VISIBLE : View.GONE);
        	listLayout.setVisibility(value ? View.GONE : View.VISIBLE);
        }
        
        @Override
		protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        	View v = inflater.inflate(R.layout.music_search_results_fragment, container, false);
            listLayout = v.findViewById(R.id.list_layout);
            listView = (ListView) v.findViewById(R.id.list);
            listView.setAdapter(adapter);
        	spinnerView = v.findViewById(R.id.spinner);
        	// The spinner starts hidden; setState sets the real visibility from onStart.
        	spinnerView.setVisibility(View.GONE);
        	return v;
        }
        
        public SearchState getState() {
			return state;
		}

        public void setResultType(ResultType type) {
        	resultType = type;
        	// Before the first response there is nothing to show, so only the type is kept.
        	if(searchResults!=null)
        		adapter.setResults(searchResults, type);
        }
        
		public void setState(SearchState state) {
        	this.state = state;
        	switch(state) {
            case IDLE:
            	spinnerView.setVisibility(View.GONE);
            	listLayout.setVisibility(View.GONE);
            	break;
            case SEARCHING:
            	setListVisible(true);
            	// The empty view is attached on the first search only, so no empty message appears
            	// before any search.
            	if(listView.getEmptyView()==null)
            		listView.setEmptyView(getView().findViewById(R.id.empty));
            	break;
            case SEARCH_ERROR:
            	setListVisible(false);
            	break;
            case SEARCH_FINISHED:
            	setListVisible(false);
            	break;
            }
        }
		
		@Override
		public void onSearchResponse(final ServiceEvent event) {
        	// A response arriving after the fragment is detached is dropped.
        	if(getActivity()==null) return;
        	// Posting to the list view moves handling onto the main thread, where the adapter and
        	// views may be changed.
        	listView.post(new Runnable() {
				@Override
				public void run() {
		        	switch(event.getCode()) {
		            // Only responses with this code are handled; any other code leaves the state
		            // unchanged.
		            case 285212834:
		            	SearchResults searchResults = SearchResults.fromResponse((MusicSearchResponse)event);
		            	List<Song> songs = searchResults.getResults(resultType);
		            	// When the current group is empty, the first group with songs is shown
		            	// instead and the toggles follow it, with false so the fragment is not
		            	// told its own choice again.
		            	if(songs==null || songs.isEmpty()) {
		            		resultType = searchResults.pickResultType(MusicSearchActivity.ResultType.RESULT_BY_ARTIST);
		            		songs = searchResults.getResults(resultType);
		            		((MusicSearchActivity)getActivity()).selectResultType(resultType, false);
		            	}
		            	adapter.setSongs(songs);
		            	// Stored so later toggle changes through setResultType can switch groups
		            	// without a new search.
		            	SearchResultsFragment.this.searchResults = searchResults;
		            	setState(SearchState.SEARCH_FINISHED);
		            	break;
		            }
				}
			});
        }
        
        @Override
        public void onSearchUpdate(ServiceEvent event) {
        }
        
        @Override
        public void onSearchFailure(final TaskCallbackItem event, int requestId, ErrorInfo error) {
        	// Failures arriving after the fragment is detached are dropped; only Offline and
        	// EventFailed show a message and an error state.
        	if(getActivity()==null) return;
			listView.post(new Runnable() {
				@Override
				public void run() {
		        	switch(event) {
		        	case Offline:
		        		showMessage(getString(R.string.error_connection_try_later), true);
		        		setState(SearchState.SEARCH_ERROR);
		        		break;
		        	case EventFailed:
		        		showMessage(getString(R.string.generic_action_failed_message), true);
		        		setState(SearchState.SEARCH_ERROR);
		        		break;
		        	}					
				}
			});        	
        }
        
        @Override
        public void onTaskProgress(TaskProgressData progressData) {
        }

		@Override
		public void onStart() {
			super.onStart();
			// The first start hides both the spinner and the list; later starts, including after
			// recreation, restore the kept state.
			setState(state!=null ? state : SearchState.IDLE);
		}
    }
}
