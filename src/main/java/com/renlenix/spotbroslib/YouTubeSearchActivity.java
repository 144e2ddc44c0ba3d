/*
 * Lets the user search for videos, lists the results with thumbnails fetched in the background,
 * and after a confirmed tap returns the chosen video's URL and serialized metadata to the caller
 * as the activity result. The activity owns the views. A retained SearchFragment owns the running
 * search, the list adapter, a three-thread executor and the queue of thumbnail downloads, so these
 * survive configuration changes. A query runs as a SearchTask whose results feed the adapter. Each
 * row with no cached bitmap queues a ThumbnailTask, which tries two disk caches and then a
 * download, and finally calls back into the activity to redraw matching visible rows. The
 * first-open flag and the last results are saved in the instance state so a rebuilt activity can
 * restore them.
 */
package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renlenix.base.BaseActivity;
import com.renlenix.base.ImageCache;
import com.renlenix.base.MessageDialog;
import com.renlenix.base.ThemeUtils;
import com.renlenix.spotbroslib.volley.CustomHttpClient;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.FileUtil;
import com.renlenix.utils.cache.MemoryCache;
import com.renlenix.utils.youtube.YouTubeSearchResult;
import com.renlenix.utils.youtube.YoutubeUtils;
import com.renlenix.ui.views.SimpleSearchView;
import com.renlenix.views.items.VideoItemView;

import lib.common.events.callbacks.TaskCallbackItem;
import lib.common.model.messages.content.video.YoutubeDetails;
import lib.common.model.messages.serialization.MetadataSource;
import lib.common.tasks.AsyncTaskBase;
import lib.common.util.FileTypes;
import lib.common.util.UrlEncoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;

public class YouTubeSearchActivity extends BaseActivity {
	
	/**
	 * Result extra key holding the chosen video's URL.
	 */
	public static final String SELECTED_URL_EXTRA = "SelectedURL";
	/**
	 * Result extra key holding the serialized YoutubeDetails, or an empty string when
	 * serialization threw or returned null.
	 */
	public static final String VIDEO_METADATA_EXTRA = "VideoMetadata";
	
	private SimpleSearchView searchView;
	private ListView resultsList;
	private ProgressBar progressBar;
	private SearchFragment searchFragment;
	/**
	 * Stays true until the automatic empty-query search has been started; it is saved in the
	 * instance state so a recreated activity does not run that search again.
	 */
	private boolean firstOpen = true;

	@Override
	protected void onCreate3(Bundle savedInstanceState) {
		setContentView(R.layout.youtube_search_activity);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.m0(true);
		actionBar.Y(true);
		
		searchView = (SimpleSearchView) findViewById(R.id.searchView);
		searchView.setHintColor(getResources().getColor(R.color.gray));
		searchView.getEditText().setTextColor(getResources().getColor(R.color.darker_gray));
		resultsList = (ListView) findViewById(R.id.listView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		searchFragment = (SearchFragment) fragmentManager.b0("asyncfragment");
		// When null, a new SearchFragment is created, and the adapter it builds at construction is
		// the one the list binds to below.
		if (searchFragment == null) {
			searchFragment = new SearchFragment();
			fragmentManager.j().k(searchFragment, "asyncfragment").q();
		}
		
		// The adapter belongs to the fragment, so after recreation the new ListView rebinds to the
		// same adapter and keeps its current results.
		resultsList.setAdapter(searchFragment.adapter);
		
		fragmentManager.W();

		searchView.setSearchListener(new SimpleSearchView.SearchListener() {
			
			@Override
			public void onSearch(String query) {
				if (query != null && !query.isEmpty()) {
					searchFragment.search(query);
				}
			}

			@Override
			public void onQueryChanged(String query) {
				
			}
		});
		
		// Restores the flag and the last results. If the saved results were null, the adapter
		// keeps whatever it already holds.
		if (savedInstanceState != null) {
			firstOpen = savedInstanceState.getBoolean("firstOpen");
			searchFragment.lastSearchResults = savedInstanceState.getParcelableArrayList("lastSearchResult");
			if (searchFragment.lastSearchResults != null) searchFragment.adapter.setResults(searchFragment.lastSearchResults);
		}
				
		// A search still running in the retained fragment means the rebuilt views must show the
		// spinner again, because only that task's onPostExecute reveals the list.
		if (searchFragment.searchTask != null) {
			progressBar.setVisibility(View.VISIBLE);
			resultsList.setVisibility(View.INVISIBLE);
		}
		
		// On first open an empty query is searched, so the list fills before the user types
		// anything.
		if (firstOpen) {
			searchFragment.search("");
			firstOpen = false;
		}
				
		setSupportProgressBarIndeterminateVisibility(false);

		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // The home/up button hides the keyboard and finishes without setting a result, so the
	        // caller gets no selection.
	        case android.R.id.home:
	        	// hide keyboard
	        	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        	if (imm != null) {
	        		imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
	        	}
	            finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("firstOpen", firstOpen);
		
		// putParcelableArrayList needs an ArrayList, so the list is copied into one. Null is
		// stored when no search has finished yet, and onCreate3 checks for that null.
		ArrayList<YouTubeSearchResult> results = null;
		if (searchFragment.lastSearchResults != null) {
			results = new ArrayList<YouTubeSearchResult>(searchFragment.lastSearchResults);
		}
		
		outState.putParcelableArrayList("lastSearchResult", results);
	}
	
	@Override
	public void onSearchEvent(TaskCallbackItem event, int statusCode, List<String> failedActions) {
		
	}

	/**
	 * Retained worker fragment that holds every piece of state that must outlive the activity's
	 * views. It reaches the views through getActivity(), so its callbacks skip UI work when it is
	 * detached.
	 */
	public static class SearchFragment extends Fragment {
		
		/**
		 * Non-null while a search is in flight. onPostExecute clears it, and onCreate3 reads it to
		 * decide whether to show the spinner.
		 */
		private SearchTask searchTask;
		private ResultAdapter adapter = new ResultAdapter();
		private ThreadPoolExecutor executor;
		/**
		 * Thumbnail tasks that are queued or running, used to reject duplicate requests for the
		 * same key. Each task removes itself when it completes.
		 */
		private List<ThumbnailTask> pendingThumbnails;
		private MemoryCache<String, Bitmap> thumbnailCache;
		private List<YouTubeSearchResult> lastSearchResults;
		
		/**
		 * Starting a new search only marks the previous task as cancelled. Its background work
		 * still runs, but its results are dropped in onPostExecute.
		 */
		public void search(String query) {
			if (searchTask != null) searchTask.cancel();

			YouTubeSearchActivity activity = (YouTubeSearchActivity) getActivity();

			activity.progressBar.setVisibility(View.VISIBLE);
			activity.resultsList.setVisibility(View.INVISIBLE);

			searchTask = new SearchTask(query);
			searchTask.executeOnExecutor(executor);
			
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchView.getWindowToken(), 0);
		}
		
		/**
		 * Does a linear scan so that a key already pending is not downloaded twice, for example
		 * when the same row is bound again while its thumbnail is still loading.
		 */
		public void queueThumbnail(String videoId, String sourceUrl) {
			
			// don't queue if already queued
			for (int i = 0; i < pendingThumbnails.size(); i++) {
				if (pendingThumbnails.get(i).videoId.equals(videoId)) return;
			}
			
			ThumbnailTask task = new ThumbnailTask(videoId, sourceUrl);
			pendingThumbnails.add(task);
			task.executeOnExecutor(executor);
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// Retaining the fragment keeps the executor, tasks and adapter alive across rotation
			// instead of rebuilding them.
			setRetainInstance(true);
			
			thumbnailCache = ImageCache.getInstance();
			pendingThumbnails = new ArrayList<YouTubeSearchActivity.SearchFragment.ThumbnailTask>();
			
			// Three core threads with the same maximum and an unbounded queue, so extra searches
			// and thumbnails wait their turn. The keep-alive applies only to threads above the
			// core count, and none are ever created here.
			executor = new ThreadPoolExecutor(
				3,
				3,
				5,
				TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadFactory() {
					
					// Used to number the threads, so the first one is named "YouTubeSearchActivity
					// 0".
					int threadCount = 0;
					
					@Override
					public Thread newThread(Runnable runnable) {
						return new Thread(runnable, "YouTubeSearchActivity " + threadCount++);
					}
				}
			);
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Interrupts running tasks and discards queued ones, so pending downloads stop when
			// the fragment is really destroyed.
			executor.shutdownNow();
		}
		
		private class SearchTask extends AsyncTaskBase<Void, Void, Void> {
			
			private String query;
			private List<YouTubeSearchResult> results;
			/**
			 * Checked only in onPostExecute; the background call itself is not interrupted.
			 */
			private boolean cancelled;
			
			public SearchTask(String query) {
				super();
				this.query = query;
			}
			
			public void cancel() {
				cancelled = true;
			}

			@Override
			protected Void doInBackground(Void... params) {
				// A null list is reported below as a retrieval error, and an empty list as no
				// videos found.
				results = YoutubeUtils.search(
					getActivity(),
					query,
					1,
					10
				);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {				
				// Drops results when the fragment is detached or a newer search has replaced this
				// one. In the replaced case, searchTask already points to the newer task, so it is
				// left untouched.
				if (getActivity() == null || cancelled) return;
				
				YouTubeSearchActivity activity = (YouTubeSearchActivity) getActivity();
				
				activity.resultsList.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.INVISIBLE);
				
				if (results != null) {
					adapter.setResults(results);
					if (results.size() == 0) {
						MessageDialog.show(
							getActivity(),
							R.string.no_videos_found
						);
					}
				}
				else {
					MessageDialog.show(
						getActivity(),
						R.string.error_retrieving_youtube_results
					);
				}
				
				// Clearing the field marks that no search is running, and the results become the
				// ones saved in the instance state.
				searchTask = null;
				lastSearchResults = results;
			}
		}
		
		/**
		 * Every row is reported as disabled, so the list's own selection is not used. Taps are
		 * handled by the click listener set on each row.
		 */
		private class ResultAdapter extends BaseAdapter {
			
			private List<YouTubeSearchResult> results;
			
			public void setResults(List<YouTubeSearchResult> results) {
				this.results = results;
				notifyDataSetChanged();
			}

			@Override
			public boolean areAllItemsEnabled() {
				return false;
			}

			@Override
			public boolean isEnabled(int position) {
				return false;
			}

			@Override
			public int getCount() {
				// Returns zero before any results are set, so the list shows nothing instead of
				// failing.
				return results != null ? results.size() : 0;
			}

			@Override
			public Object getItem(int position) {
				return results.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				VideoItemView row;
				if (convertView == null) row = new VideoItemView(parent.getContext());
				else row = (VideoItemView) convertView;
				
				final YouTubeSearchResult result = (YouTubeSearchResult) getItem(position);
				row.setUser(result.getUser());
				row.setNumViews(null);
				row.setTitle(result.getTitle());
				row.setDuration(null);
				// The key derived from the URL serves as the memory-cache key, as the
				// ThumbnailTask's videoId, and as the file name on disk.
				String thumbnailKey = UrlEncoder.getVideoKey(result.getUrl());
				Bitmap thumbnail = thumbnailCache.get(thumbnailKey);
				// A null bitmap leaves the thumbnail empty until updateThumbnail supplies one.
				row.setThumbnail(thumbnail);
				if (thumbnail == null) {
					String sourceUrl = YoutubeUtils.getThumbnailUrl(result.getUrl());
					if (sourceUrl != null) queueThumbnail(thumbnailKey, sourceUrl);
				}
				
				// The listener is rebuilt on every bind because rows are recycled, so position
				// always refers to what the row currently shows.
				row.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final String videoUrl = ((YouTubeSearchResult) getItem(position)).getUrl();
						final String videoTitle = ((YouTubeSearchResult) getItem(position)).getTitle();
						new AlertDialog.Builder(getActivity())
							.setTitle(
								R.string.send_video_question
							)
							.setMessage(
								getActivity()
								.getString(
									R.string.send_video_confirmation_x,
									videoTitle
								)
							)
							.setPositiveButton(
								android.R.string.ok,
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Send back to calling activity
										Intent data = new Intent();
										data.putExtra(SELECTED_URL_EXTRA, videoUrl);

										// Built from the result captured at bind time. The
										// duration becomes a string through String.valueOf, and
										// the thumbnail URL passes through DefaultsUtils.sanitize.
										YoutubeDetails details = new YoutubeDetails(videoUrl, result.getTitle(), result.getDescription(), DefaultsUtils.sanitize(result.getThumbnailUrl()), result.getUser(), String.valueOf(result.getDuration()));
										// Defaults to empty so the metadata extra is always
										// present, even when serialization fails.
										String metadata = "";
										try {
											String md = details.serialize(new MetadataSource());
											if (md != null) metadata = md;
										}
										catch (Exception e) { e.printStackTrace(); }
										
										data.putExtra(VIDEO_METADATA_EXTRA, metadata);
										
										// Hands RESULT_OK and the data back, then closes so
										// control returns to the caller.
										getActivity().setResult(RESULT_OK, data);
										getActivity().finish();
									}
								}
							)
							.setNeutralButton(
								android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// nothing to do
									}
								}
							)
							.show();						
					}
				});
				
				return row;
			}
		}
		
		private class ThumbnailTask extends AsyncTaskBase<Void, Void, Void> {
			
			private HttpGet request;
			private Bitmap thumbnail;
			private String videoId;
			/**
			 * Byte bounds passed to loadBitmap: 2 * 1024 * 1024 = 2,097,152 as the maximum and 300
			 * * 1024 = 307,200 as the minimum.
			 */
			private long maxBytes;
			private long minBytes;
			
			public ThumbnailTask(String videoId, String sourceUrl) {
				super();
				
				this.videoId = videoId;
				
				maxBytes = 2 * 1024 * 1024;
				minBytes = 300 * 1024;
				
				// If the URL cannot be parsed, request stays null and only the two disk caches are
				// tried.
				try {
					this.request = new HttpGet(sourceUrl);
				}
				catch (Exception e) {}
			}

			@Override
			protected Void doInBackground(Void... params) {
				// check cache directories first
				String cacheRoot = UrlEncoder.getCacheDirectory();
				// The primary cache directory is searched first for a file matching the key.
				if (cacheRoot != null && FileUtil.containsFile(cacheRoot, videoId, true)) {
					String filePath = FileUtil.findFile(cacheRoot, videoId);
					thumbnail = ImageCache.getInstance().loadBitmap(
						cacheRoot + File.separator + filePath,
						minBytes,
						maxBytes,
						Integer.MAX_VALUE,
						Integer.MAX_VALUE
					);
				}

				// The secondary directory is consulted only when the primary gave no bitmap.
				cacheRoot = UrlEncoder.getSecondaryCacheDirectory();
				if (thumbnail == null && cacheRoot != null && FileUtil.containsFile(cacheRoot, videoId, true)) {
					String filePath = FileUtil.findFile(cacheRoot, videoId);
					thumbnail = ImageCache.getInstance().loadBitmap(
						cacheRoot + File.separator + filePath,
						minBytes,
						maxBytes,
						Integer.MAX_VALUE,
						Integer.MAX_VALUE
					);
				}
				
				// Downloads only when neither cache produced a bitmap and a request was built.
				if (thumbnail == null && request != null) {
					CustomHttpClient client = new CustomHttpClient();
					
					try {
						client.execute(request, new ResponseHandler<Boolean>() {
		
							@Override
							public Boolean handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
								int statusCode = response.getStatusLine().getStatusCode();
		
								if (statusCode >= 200 && statusCode < 300) {
									String cachedFilePath = UrlEncoder.getCacheDirectory();
									if (cachedFilePath == null) return false;
									// The body is written under the bare key and then renamed with
									// the detected extension. For key "abc", it is written to
									// <cache>/abc and renamed to abc plus the detected extension,
									// which later cache lookups by key can find.
									cachedFilePath += File.separator + videoId;
									InputStream is = response.getEntity().getContent();
									try {
										FileUtil.writeToFile(is, cachedFilePath);
										
										String ext = FileTypes.detectExtension(cachedFilePath);
										String newName = FileUtil.replaceExtension(cachedFilePath, ext);
										
										if (FileUtil.rename(cachedFilePath, newName)) {
											thumbnail = ImageCache.getInstance().loadBitmap(newName, minBytes, maxBytes, Integer.MAX_VALUE, Integer.MAX_VALUE);
											if (thumbnail == null) return false;
											else return true;
										}
										else return false;
									}
									catch (IOException e) {
										return false;
									}
								}
								else return false;
							}	    	
				    	});
					}
					catch (Exception e) {
						
					}					
				}
				
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Only successful bitmaps are cached. A failed key leaves the pending list just
				// below, so a later bind can queue it again.
				if (thumbnail != null) {
					thumbnailCache.put(videoId, thumbnail);
				}
				pendingThumbnails.remove(this);
				
				// force re-draw of current visible list items 
				if (getActivity() != null) {
					((YouTubeSearchActivity) getActivity()).updateThumbnail(videoId, thumbnail);
				}
			}
		} 
	}
	
	/**
	 * Ignores null bitmaps. It walks the visible positions and maps each one to a child index by
	 * subtracting the first visible position, so with first visible 4, position 6 is child 2. Only
	 * rows whose key matches get the bitmap.
	 */
	private void updateThumbnail(String videoId, Bitmap thumbnail) {
		if (thumbnail == null) return;
		
		for (int i = resultsList.getFirstVisiblePosition(); i <= resultsList.getLastVisiblePosition(); i++) {
			VideoItemView row = (VideoItemView) resultsList.getChildAt(i - resultsList.getFirstVisiblePosition());
			if (UrlEncoder.getVideoKey(((YouTubeSearchResult) searchFragment.adapter.getItem(i)).getUrl()).equals(videoId)) {
				row.showThumbnail(thumbnail, true);
			}
		}
	}
}
