/*
 * Shows a message's details as one flat list. The list holds a snapshot image row, a "read by"
 * header with one row per reader, and a "received by" header with one row per recipient.
 * populateItems rebuilds the list of DetailItem, each pairing a payload with its view type.
 * getView switches on that type to inflate or reuse one of three layouts through view holders.
 * populateItems does not notify observers, so the caller has to call notifyDataSetChanged
 * afterwards for an attached list to redraw.
 */
package com.renlenix.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlenix.base.SignedUrls;
import com.renlenix.data.volley.ImageSizes;
import com.renlenix.desktop.comms.generated.structs.UserRecord;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDetailsAdapter extends BaseAdapter {

  /**
   * View type values must stay within 0 to VIEW_TYPE_COUNT-1, as the adapter contract for
   * getItemViewType requires.
   */
  private static final int VIEW_TYPE_SNAPSHOT = 0;
  private static final int VIEW_TYPE_HEADER = 1;
  private static final int VIEW_TYPE_USER = 2;

  private static final int VIEW_TYPE_COUNT = 3;

  /**
   * The inflater is built from the application context, so rows are inflated with the application
   * theme rather than an activity theme.
   */
  private final Context appContext;
  private final LayoutInflater inflater;
  /**
   * Fixed for the adapter's lifetime, so recycled snapshot rows never carry the opposite alignment
   * rule.
   */
  private final boolean alignRight;

  private List<DetailItem> items;

  public MessageDetailsAdapter(final Context ctx, final boolean alignRight) {
    super();
    this.appContext = ctx.getApplicationContext();
    inflater = LayoutInflater.from(appContext);
    this.alignRight = alignRight;
    this.items = new ArrayList<>();
  }

  /**
   * Both headers and the snapshot row are always added, even when the lists or the bitmap are
   * null. Two readers and a null receivedBy give five items: snapshot, header, two users, header.
   */
  public void populateItems(final Bitmap snapshot, final List<UserRecord> readBy, final List<UserRecord> receivedBy) {
    if (items != null) {
      items.clear();
    } else {
      items = new ArrayList<>();
    }

    // snapshot
    items.add(new DetailItem(snapshot, VIEW_TYPE_SNAPSHOT));

    // read by
    items.add(new DetailItem(appContext.getString(R.string.read_by), VIEW_TYPE_HEADER));

    if (readBy != null && !readBy.isEmpty()) {
      for (final UserRecord rec : readBy) {
        items.add(new DetailItem(rec, VIEW_TYPE_USER));
      }
    }

    // received by
    items.add(new DetailItem(appContext.getString(R.string.received_by), VIEW_TYPE_HEADER));

    if (receivedBy != null && !receivedBy.isEmpty()) {
      for (final UserRecord rec : receivedBy) {
        items.add(new DetailItem(rec, VIEW_TYPE_USER));
      }
    }
  }

  @Override
  public View getView(int position, View convertView, final ViewGroup parent) {
    final int viewType = getItemViewType(position);

    // The list only recycles a convertView of the same view type, so the casts to TextView and to
    // each holder class match.
    switch (viewType) {
      case VIEW_TYPE_HEADER:
        TextView headerLabel;
        if (convertView == null) {
          headerLabel = (TextView) inflater.inflate(R.layout.message_details_header, parent, false);
        } else {
          headerLabel = (TextView) convertView;
        }
        // Header payloads are the localized header strings added in populateItems.
        headerLabel.setText((String) getItem(position).payload);

        convertView = headerLabel;
        break;
      case VIEW_TYPE_SNAPSHOT:
        SnapshotHolder snapshotHolder;
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.message_details_snapshot, parent, false);
          snapshotHolder = new SnapshotHolder();
          snapshotHolder.snapshotView = (ImageView) convertView.findViewById(R.id.snapshot);
          convertView.setTag(snapshotHolder);
        } else {
          snapshotHolder = (SnapshotHolder) convertView.getTag();
        }

        // set image
        final Bitmap snapshot = (Bitmap) getItem(position).payload;
        // A null snapshot payload clears the image.
        snapshotHolder.snapshotView.setImageBitmap(snapshot);

        // alignment
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) snapshotHolder.snapshotView.getLayoutParams();
        // addRule changes the existing layout params of the view, which are then set back so the
        // new rule takes effect.
        lp.addRule(alignRight ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        snapshotHolder.snapshotView.setLayoutParams(lp);
        break;
      case VIEW_TYPE_USER:
        UserHolder userHolder;
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.message_details_user, parent, false);
          userHolder = new UserHolder();
          userHolder.pictureView = (ImageView) convertView.findViewById(R.id.picture);
          userHolder.nameView = (TextView) convertView.findViewById(R.id.name);
          userHolder.timeView = (TextView) convertView.findViewById(R.id.time);
          convertView.setTag(userHolder);
        } else {
          userHolder = (UserHolder) convertView.getTag();
        }

        final UserRecord user = (UserRecord) getItem(position).payload;

        // Null name parts become empty strings. A missing first name leaves a leading space and a
        // missing last name leaves a trailing space.
        final String username = (user.getUserName() != null ? user.getUserName() : "") + " " + (user.getUserLastName() != null ? user.getUserLastName() : "");
        // The URL is signed by sbcode when the session is logged in and by hash otherwise.
        final String imgUrl = ImageSizes.getInstance(parent.getContext()).getImageUrl(user.getSbCode(), user.getUserProfilePicMd5(), username, user.getSbCode(), false, LegacyApiBridge.isLoggedIn() ?
            SignedUrls.UrlSignType.sbcode : SignedUrls.UrlSignType.hash);

        // With no URL no load starts, and the picture view is cleared.
        if (!DisplayFormatUtils.isNullOrEmpty(imgUrl) && !imgUrl.isEmpty()){
          ImageLoader.ImageLoaderCompanion.loadUrl(imgUrl, ImageSizes.forType("U"),
              true, parent.getContext(), userHolder.pictureView, null, null);
        } else {
          userHolder.pictureView.setImageDrawable(null);
        }

        userHolder.nameView.setText(username);

        try {
          // getTimeMs is read as epoch milliseconds. A non-numeric or null value makes
          // Long.parseLong throw NumberFormatException, which clears the time text.
          final String time = ViewUtils.dateFormat.format(new Date(Long.parseLong(user.getTimeMs())));
          userHolder.timeView.setText(time);
        } catch (final NumberFormatException e) {
          // invalid number
          userHolder.timeView.setText(null);
        }
        break;
      default:
        // Not reached for items built by populateItems, which only use the three types above.
        return null;
    }
    return convertView;
  }

  @Override
  public DetailItem getItem(final int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public int getItemViewType(final int position) {
    return getItem(position).viewType;
  }

  @Override
  public int getViewTypeCount() {
    return VIEW_TYPE_COUNT;
  }

  private static class UserHolder {
    ImageView pictureView;
    TextView nameView;
    TextView timeView;
  }

  private static class SnapshotHolder {
    ImageView snapshotView;
  }

  /**
   * The payload's type depends on viewType: a Bitmap for the snapshot, a String for headers and a
   * UserRecord for users.
   */
  private static class DetailItem {
    final Object payload;
    final int viewType;

    public DetailItem(final Object payload, final int viewType) {
      super();
      this.payload = payload;
      this.viewType = viewType;
    }
  }
}
