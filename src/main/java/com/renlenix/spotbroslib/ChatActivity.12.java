/*
 * Holds nested types of a chat screen activity. A chat list fragment owns an adapter and a
 * refresher; the refresher records the list's scroll state before the adapter's data is swapped
 * and decides afterwards whether to keep the reading position, jump, or scroll to the bottom or to
 * the first unread row. A list item model turns raw string codes into chat-type and status
 * predicates. A confirmation dialog keeps a pending action and intent in its arguments and hands
 * them to the activity's onCaptureResult when the user chooses to leave.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.renlenix.api.core.ResponseListener;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ImageCache;
import com.renlenix.fragments.PickerFragment;
import com.renlenix.fragments.media.MediaFragment;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.ResultListener;
import com.renlenix.utils.TaskHelper;
import com.renlenix.views.ChatInput;
import shared.base.data.chats.ChatsListener;
import shared.base.data.chats.UrlHelper;
import shared.base.events.ChangeListener;
import shared.base.events.UpdateListener;

@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity
		implements ResultListener, UpdateListener, ChangeListener,
		TaskHelper.Callback,
		MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
		MediaPlayer.OnErrorListener,
		ChatInput.Listener, PickerFragment.Listener, MediaFragment.Callback, View.OnClickListener {


	private enum NavAction {
		BACK, FORWARD, HOME, INBOX, COMPOSE, SETTINGS
	}

	/**
	 * Holds the adapter whose getCount() the refresher compares against ListView positions, and
	 * flags for loader and view setup.
	 */
	public static class ChatFragment extends Fragment
			implements ResponseListener,
			d.s.b.a.a_2<Cursor>, ChatsListener, ImageCache.Listener {

		public UrlHelper adapter;
		private boolean loaderStarted;
		private boolean viewCreated;


		/**
		 * Meant to be called in order: set at most one mode with setRestoring, setLoadMore or
		 * setLoadingGap, call saveScrollState before the adapter swap, then onSwap after it.
		 * handleSwap checks restoring, then loadMore, then loadingGap, and clears the flag of the
		 * branch it takes.
		 */
		public class ChatListRefresher {
			private boolean restoringScroll = false;
			private boolean loadMore = false;

			private boolean loadingGap = false;
			private int gapOffset = 0;

			private boolean userScrolling = false;

			private int itemCountPre;
			private int lastVisiblePosition;
			private boolean lastItemVisiblePre;
			private boolean unreadVisiblePre;

			private int itemCountPost;
			private boolean unreadVisiblePost;
			private int newItemsNum;

			private boolean keepBottomScroll;


			/**
			 * Saved row index plus pixel offset of that row's top (or bottom); -1 means nothing
			 * saved, and both restore methods then do nothing.
			 */
			private class ScrollState {
				private int scrollPosition = -1;
				private int cellOffsetFromTop = -1;

				public ScrollState() {
				}

				public void scrollToPosition(final ListView listView, final int position) {
					scrollPosition = position;
					cellOffsetFromTop = 0;
					// Posted so the selection runs after the current UI work, such as the layout
					// triggered by an adapter change.
					listView.post(new Runnable() {
						@Override
						public void run() {
							listView.setSelection(position);
						}
					});
				}

				public void smoothScrollToPosition(final ListView listView, final int position) {
					scrollPosition = position;
					cellOffsetFromTop = 0;
					listView.post(new Runnable() {
						@Override
						public void run() {
							listView.smoothScrollToPosition(position);
						}
					});
				}

				public void scrollToTop(final ListView listView) {
					scrollPosition = 0;
					cellOffsetFromTop = 0;

					listView.post(new Runnable() {
						@Override
						public void run() {
							listView.setSelection(scrollPosition);
						}
					});
				}

				public void scrollToBottom(final ListView listView) {
					// The count is one past the last row index.
					scrollPosition = listView.getCount();
					cellOffsetFromTop = 0;

					listView.post(new Runnable() {
						@Override
						public void run() {
							listView.setSelection(scrollPosition);
						}
					});
				}

				/**
				 * Saves the currently visible position of the given ListView
				 */
				public void saveScrollPosition(ListView listView, boolean keepBottom) {
					// With exactly two rows the saved state is forced to the top with offset 0,
					// whatever is visible.
					if (listView.getCount() == 2) {
						scrollPosition = 0;
						cellOffsetFromTop = 0;

						AppLog.debug("scrollPosition: " + scrollPosition + ", cellOffsetFromTop: " + cellOffsetFromTop);

						return;
					}

					// keepBottom is dropped for lists with fewer than two rows.
					if (keepBottom && (listView.getCount() < 2)) keepBottom = false;

					// The row is first visible + 1 and the offset comes from child 1, so both
					// describe the same view. Example: first visible 5, child 1 top at 40 gives
					// (6, 40); with keepBottom and its bottom at 120 it gives (6, 120).
					scrollPosition = listView.getFirstVisiblePosition() + 1; // skip the first row
					View v = listView.getChildAt(1);
					// With no second child the offset is 0.
					if (v == null)
						cellOffsetFromTop = (v == null) ? 0 : v.getTop();
					else
						cellOffsetFromTop = keepBottom ? v.getBottom() : v.getTop();

					AppLog.debug("scrollPosition: " + scrollPosition + ", cellOffsetFromTop: " + cellOffsetFromTop);
				}


				/**
				 * Call to scroll to the previously saved scrollPosition, assuming no items added above
				 */
				public void restoreScroll(final ListView listView) {
					if (scrollPosition == -1) return;
					AppLog.debug("m_scrollPosition:" + scrollPosition + ", count: " + listView.getCount());
					listView.post(new Runnable() {
						@Override
						public void run() {
							listView.setSelectionFromTop(scrollPosition, cellOffsetFromTop);
						}
					});
				}

				/**
				 * Call to scroll to the previously saved scrollPosition, when items added above
				 */
				public void restoreScrollAfterInsert(final ListView listView, final int numNewItemsAbove) {
					if (scrollPosition == -1) return;
					AppLog.debug("m_scrollPosition: " + scrollPosition + ", numNewItemsAbove: " + numNewItemsAbove + ", m_cellOffsetFromTop: " + cellOffsetFromTop);
					listView.post(new Runnable() {
						@Override
						public void run() {
							// Example: saved (6, 40) and 10 rows inserted above places row 16 at
							// 40 px, so the same message stays where it was.
							listView.setSelectionFromTop(scrollPosition + numNewItemsAbove, cellOffsetFromTop);
						}
					});
				}
			}

			private ScrollState scroller = new ScrollState();

			/**
			 * A negative last position (no children laid out) leaves the previous values. Example:
			 * adapter count 20 and last visible index 20 gives true; index 19 gives false.
			 */
			private void updateLastVisible(ListView listView) {
				AppLog.debug("");
				if (listView.getLastVisiblePosition()<0) return;
				lastVisiblePosition = listView.getLastVisiblePosition();
				lastItemVisiblePre =  (lastVisiblePosition >= adapter.getCount());


			}


			private void handleSwap(ListView listView, boolean unreadVisible, int unreadPosition) {
				unreadVisiblePost = unreadVisible;
				itemCountPost = adapter.getCount();
				// Negative when rows were removed.
				newItemsNum = itemCountPost-itemCountPre;

				if (restoringScroll) {
					if (lastItemVisiblePre) {
						AppLog.debug("m_bRestoring -> scrollToBottom");
						lastVisiblePosition = listView.getCount();
						scroller.scrollToBottom(listView);
					} else
					{

						AppLog.debug("m_bRestoring -> restoringScrolData");
						scroller.restoreScroll(listView);
					}
					restoringScroll = false;


				} else if (loadMore) {
					// Example: 30 rows before and 50 after gives an offset of 20; 21 when a gap
					// was also loading. A negative difference is clamped to 0.
					int numNewItemsAbove = itemCountPost - itemCountPre;


					int offs = numNewItemsAbove;
					if (offs<0) offs=0;
					if (loadingGap) {
						loadingGap = false;

						AppLog.debug("m_bLoadMore -> m_bLoadingGap, offset: " + (offs+1));
						scroller.restoreScrollAfterInsert(listView, offs+1);
					}
					else {
						AppLog.debug("m_bLoadMore, offset: " + (offs));
						scroller.restoreScrollAfterInsert(listView, offs);
					}

					loadMore = false;


				} else if (loadingGap) {
					// gapOffset starts at the firstVisItemNum passed to setLoadingGap and is
					// raised by one before use, so 3 shifts the restore by 4 rows.
					if (keepBottomScroll) {
						gapOffset++;
						AppLog.debug("m_bLoadingGap -> m_bKeepBottomScroll, offset: " + gapOffset);
						scroller.restoreScrollAfterInsert(listView, gapOffset);
					} else {
						AppLog.debug("m_bLoadingGap, newer messages");
						scroller.restoreScrollAfterInsert(listView, 0);
					}

					loadingGap = false;
				} else {
					// The default branch only moves the list when the last row was visible before
					// the swap; otherwise the position stays as the ListView leaves it.
					if (lastItemVisiblePre) {
						// Follows new content only if no unread row was visible before and the
						// user is not scrolling.
						if (!unreadVisiblePre && !userScrolling) {
							if (unreadVisiblePost) {
								// Scroll to the first unread message
								int where = unreadPosition;
								// A negative unread position scrolls to the top.
								if(where < 0) where = 0;

								if(itemCountPre == 0) {
									AppLog.debug("m_bUnreadVisiblePostSwap, should scroll: " + where);
									scroller.scrollToPosition(listView, where);
								}
								else {
									AppLog.debug("m_bUnreadVisiblePostSwap, 2 should scroll: " + where);
									scroller.scrollToPosition(listView, where);
								}
							}
							else if(newItemsNum==0) {
								AppLog.debug("2 keep scroll, m_newItemsNumPostSwap == 0");
								scroller.restoreScroll(listView);
							}
							else {
								lastVisiblePosition = listView.getCount();
								// Jumps when more than ten rows lie between the first visible row
								// and the end, else scrolls smoothly. Example: count 50, first
								// visible 35 gives 45 < 50, a jump; first visible 42 gives 52,
								// smooth.
								if(listView.getFirstVisiblePosition()+10 < listView.getCount()) {
									AppLog.debug("to bottom 4 to pos: " + (listView.getCount () - 2));
									scroller.scrollToBottom(listView);
								}
								else {
									AppLog.debug("to bottom smooth smootthhh to pos: " + listView.getCount());
									scroller.smoothScrollToPosition(listView, listView.getCount());
								}
							}

						}
						else {
							// Zero new rows keeps the place, up to four scrolls smoothly to the
							// bottom, more than four keeps the place.
							if(newItemsNum==0) {
								AppLog.debug("keep scroll, m_newItemsNumPostSwap == 0");
								scroller.restoreScroll(listView);
							}
							else if(newItemsNum<=4) {
								AppLog.debug("smoothScrollToPosition bottom, m_bUnreadVisiblePreSwap, m_newItemsNumPostSwap: " + newItemsNum + ", to bottom: " + listView.getCount());
								lastVisiblePosition = listView.getCount();
								scroller.smoothScrollToPosition(listView, listView.getCount());
							}
							else {
								AppLog.debug("1 keep scroll, m_newItemsNumPostSwap == 0");
								scroller.restoreScroll(listView);
							}
						}
					} else {
						AppLog.debug("Do not scroll, !m_bLastItemVisiblePreSwap");
					}
				}
			}

			/**
			 * The bottom edge is saved only while a gap load with keepBottomScroll is pending.
			 */
			public void saveScrollState(ListView listView, boolean unreadVisible) {
				unreadVisiblePre = unreadVisible;
				itemCountPre = adapter.getCount();
				scroller.saveScrollPosition(listView,loadingGap && keepBottomScroll);

				// An empty adapter, or a list with no laid-out rows, counts as scrolled to the
				// bottom with last position 0.
				if (itemCountPre == 0) {
					lastItemVisiblePre = true;
					lastVisiblePosition = 0;
				} else {
					lastVisiblePosition = listView.getLastVisiblePosition();

					if (lastVisiblePosition < 0) {
						lastItemVisiblePre = true;
						lastVisiblePosition = 0;
					} else
						lastItemVisiblePre = (lastVisiblePosition >= itemCountPre);
				}
				AppLog.debug("position: " + scroller.scrollPosition + ", unreadVisiblePre: " + unreadVisiblePre + ", lastItemVisiblePre: " + lastItemVisiblePre + ", itemNumPre: " + listView.getCount() + ", lastVisiblePos: " + lastVisiblePosition);

			}

			public boolean isRestoring() {
				return restoringScroll;
			}

			public void onSwap(ListView listView, boolean unreadVisible, int unreadPosition) {
				handleSwap(listView, unreadVisible, unreadPosition);
				updateLastVisible(listView);
			}

			public void scrollToLastVisible(ListView listView) {
				AppLog.debug("lastVisItemIdx: " + lastVisiblePosition + ", lvCount: " + listView.getCount());
				// A last position of 0 means nothing was visible or recorded, so no scroll is
				// made.
				if (lastVisiblePosition == 0) return;
				if(lastItemVisiblePre) {
					AppLog.debug("scroll to bottom 1");
					scroller.scrollToBottom(listView);
				}
				else
				if (lastVisiblePosition == listView.getCount()) {
					AppLog.debug("scroll to bottom");
					scroller.scrollToBottom(listView);
				}
				else {
					AppLog.debug("Last item is not visible, scroll so prev first visible item is visible");
					scroller.restoreScroll(listView);
				}
			}

			public void keepScroll(ListView listView) {
				scroller.restoreScroll(listView);
			}

			public void scrollToBottom(ListView listView) {
				scroller.scrollToBottom(listView);
			}

			public void scrollToTop(ListView listView) {
				scroller.scrollToTop(listView);
			}

			/**
			 * Seeds gapOffset with the caller's first visible item number; handleSwap uses it only
			 * when keepBottomScroll is set.
			 */
			public void setLoadingGap(ListView listView, int firstVisItemNum, boolean keepBottomScroll) {
				this.keepBottomScroll = keepBottomScroll;
				loadingGap = true;
				gapOffset = firstVisItemNum;

			}

			public void setLoadMore() {
				loadMore = true;
			}

			public void setRestoring() {
				restoringScroll = true;

			}
		}


		/**
		 * Status and type fields are raw string codes compared against "0" and "1".
		 */
		class ChatListItem {
			public String title;
			public String typeCode;
			public String groupStatus;
			public String subtitle;
			public String avatarUrl;
			public UrlHelper.ChatType chatType;
			public CharSequence preview;
			public String peerUserId;
			public String statusCode;
			public boolean pinned;

			public boolean isPinned() {
				return pinned;
			}

			public boolean isRestricted() {
				return isUnownedGroup() || isOtherUserChat();
			}

			/**
			 * A user to user chat whose peer is not the current user
			 */
			public boolean isOtherUserChat() {
				if (chatType == UrlHelper.ChatType.USER_TO_USER_CHAT) {
					// A detached fragment has no account to compare with, so the chat is not
					// treated as another user's.
					if (getActivity() == null) return false;

					// equals is called on the account's user id, so a null peerUserId counts as
					// another user's chat.
					return !((ChatActivity)getActivity()).getApp().getAccount().getUserId().equals(peerUserId);
				}

				return false;
			}

			public boolean isUnownedGroup() {
				return (chatType == UrlHelper.ChatType.GROUP_CHAT) && "0".equals(groupStatus);
			}

			public boolean isSpotOne() {
				return isGroupOrSpot() && "1".equals(typeCode);
			}

			public boolean isGroupOrSpot() {
				return (chatType == UrlHelper.ChatType.GROUP_CHAT)
						|| (chatType == UrlHelper.ChatType.SPOT_CHAT);
			}

			public boolean isEmptyUnread() {
				// A null status code is treated like "0".
				return isSpotOne() && ((null == statusCode) || "0".equals(statusCode));
			}

			public boolean isGroupOrSpotFlagged() {
				return isGroupOrSpot() && "1".equals(statusCode);
			}

			public boolean isSpotOneFlagged() {
				return isSpotOne() && "1".equals(statusCode);
			}
		}

	}

	/**
	 * Action and intent go into the fragment arguments so they are still there when the dialog is
	 * recreated.
	 */
	public static class LeaveConfirmDialog extends DialogFragment implements DialogInterface.OnClickListener {
		private static final String ARG_ACTION = "action";

		private static final String ARG_NEW_INTENT = "newIntent";


		public static final int MODE_LEAVE = 0;

		public static final int MODE_STAY = 1;




		public static LeaveConfirmDialog newInstance(int action, Intent newIntent) {
			LeaveConfirmDialog dialog = new LeaveConfirmDialog();
			Bundle args = new Bundle();
			args.putInt(ARG_ACTION, action);
			args.putParcelable(ARG_NEW_INTENT, newIntent);
			dialog.setArguments(args);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dlg_interrupt_preparing_att_title)
					.setMessage(R.string.dlg_interrupt_preparing_att_msg)
					.setPositiveButton(R.string.dlg_interrupt_preparing_att_leave, this)
					.setNeutralButton(R.string.dlg_interrupt_preparing_att_cancel, this).create();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Bundle args = getArguments();
			// Falls back to MODE_LEAVE when no action was stored.
			int action = args.getInt(ARG_ACTION, MODE_LEAVE);
			Intent intent = args.getParcelable(ARG_NEW_INTENT);

			// Must be shown from a ChatActivity; any other host makes this cast throw.
			ChatActivity activity = (ChatActivity) getActivity();

			// Only the leave button forwards the action; the cancel button just closes the dialog.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				activity.onCaptureResult(action, intent);
			}


		}


	}

}
