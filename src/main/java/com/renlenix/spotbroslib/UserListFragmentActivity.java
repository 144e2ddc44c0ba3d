/*
 * Hosts one UserListFragment and turns its events into group moderation actions for the group
 * whose code arrives in the launching intent. The intent's request code picks the list kind and
 * the title format, and handleMemberAction uses an action code to decide what a tapped member
 * does: open a profile or picture, show a context menu, or confirm a new admin or ban. Each ban,
 * admin grant or removal goes to the group admin service with the list fragment passed under
 * "observer". Fragment callbacks such as onListLoaded and onKicked then recount the title. The row
 * count and the banning flag are kept across recreation through the saved instance state.
 */
package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.fragments.userlist.DialogFragments;
import com.renlenix.fragments.userlist.UserListFragment;

import core.common.data.model.groups.details.FeatureFlags;
import core.common.data.model.groups.details.GroupMember;
import core.common.data.model.users.members.MemberInfo;
import core.common.menu.ContextMenuHelper;
import core.common.menu.ContextMenuHelper.ContextMenuClickListener;
import core.common.menu.ContextMenuHelper.ContextMenuCreator;
import core.common.menu.Menu2;
import core.common.tasks.callbacks.TaskCallbackItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserListFragmentActivity extends BaseActivity
    implements UserListFragment.OnMemberActionListener, UserListFragment.OnListEventListener, DialogFragments.OnDialogResultListener {
  /**
   * Intent extra keys read by the getters below; the add-admin and add-ban launchers set all three
   * when they start another instance of this activity.
   */
  public static final String EXTRA_REQUEST_CODE = "requestCode";
  public static final String EXTRA_SOURCE_NAME = "sourceName";
  public static final String EXTRA_SOURCE_SB_CODE = "sourceSBCode";

  // Request codes
  public static final int REQUEST_CONTACTS = 0;
  public static final int REQUEST_MEMBERS = 1;
  public static final int REQUEST_BANS = 2;
  public static final int REQUEST_ADMINS = 3;
  /**
   * REQUEST_ADD_ADMIN and REQUEST_ADD_BAN have no case in updateTitle, so their title text stays
   * empty, and the screen's name comes from the source name extra instead.
   */
  public static final int REQUEST_ADD_ADMIN = 4;
  public static final int REQUEST_ADD_BAN = 5;

  /**
   * Dialog types matched in onDialogResult: a member dialog bans the entered code, and an admin
   * dialog makes that code an admin.
   */
  public static final int DIALOG_TYPE_MEMBER = 0;
  public static final int DIALOG_TYPE_ADMIN = 1;

  public static final int DEFAULT_ACTION = 0;

  private String getSourceName() {
    return getIntent().getStringExtra(EXTRA_SOURCE_NAME);
  }

  private String getSourceSbCode() {
    return getIntent().getStringExtra(EXTRA_SOURCE_SB_CODE);
  }

  /**
   * Falls back to REQUEST_CONTACTS when the intent carries no request code.
   */
  private int getRequestCode() {
    return getIntent().getIntExtra(EXTRA_REQUEST_CODE, REQUEST_CONTACTS);
  }

  /**
   * Set when a ban is started from the member context menu and cleared by onKicked or
   * onConnectionError, so a connection error message is shown only while such a ban is pending.
   */
  private boolean banning = false;
  private UserListFragment listFragment;
  /**
   * Last count shown in the title, saved in onSaveInstanceState so a recreated activity can show
   * it again without waiting for the list to reload.
   */
  private int rowCount;

  /**
   * Stores the count and formats it into the title string for the current request code. For
   * example, REQUEST_MEMBERS with 12 rows passes 12 to member_list_title. Codes 4 and 5 match no
   * case and leave the text empty.
   */
  private void updateTitle(int rowCount) {
    this.rowCount = rowCount;
    String titleText = "";
    switch (getRequestCode()) {
      case REQUEST_CONTACTS:
        titleText = getString(R.string.contact_list_title, rowCount);
        break;
      case REQUEST_MEMBERS:
        titleText = getString(R.string.member_list_title, rowCount);
        break;
      case REQUEST_BANS:
        titleText = getString(R.string.ban_list_title, rowCount);
        break;
      case REQUEST_ADMINS:
        titleText = getString(R.string.admin_list_title, rowCount);
        break;
    }
    getSupportActionBar().y0(titleText);
  }

  /**
   * Context menu for a row of the admin list. Nothing is shown when the member is the signed-in
   * user, with the codes compared ignoring case. The second item is visible only when the cache's
   * isAdmin check passes for the group sbCode.
   */
  private void showAdminMenu(final String sbCode, final MemberInfo member) {
    final CurrentUserSession currentUserSession = new CurrentUserSession(null);
    boolean isAdmin = appContext.getCache().isAdmin(sbCode);
    if (currentUserSession.getSbCode().equalsIgnoreCase(member.getSbCode())) {
      return;
    }
    ContextMenuHelper.show(
        this,
        new ContextMenuCreator() {
          @Override
          public void onCreateMenu(Menu2 menu, View v, ContextMenuInfo menuInfo) {
            getMenuInflater().inflate(R.menu.admin_admin_context, menu);
            // Index 1 depends on the item order in admin_admin_context, so reordering that menu
            // changes which item this hides.
            menu.getItem(1).setVisible(isAdmin);

            menu.setHeaderTitle(member.getFirstName() + " " + member.getLastName());
          }
        },
        new ContextMenuClickListener() {
          @Override
          public boolean onItemSelected(MenuItem item, View v, ContextMenuInfo menuInfo) {
            // Viewing the profile still returns false from this listener; only removeAdmin returns
            // true.
            if (item.getItemId() == R.id.viewProfile) {

              openProfile(member.getSbCode());
            } else if (item.getItemId() == R.id.removeAdmin) {
              // The list fragment is handed to the service under the "observer" key; every group
              // admin call in this class passes a map of this same shape.
              appContext
                  .getServices()
                  .getGroupAdminService()
                  .removeAdmin(
                      sbCode,
                      member.getSbCode(),
                      new HashMap<String, Object>() {
                        {
                          put("observer", listFragment);
                        }
                      });
              return true;
            }
            return false;
          }
        });
  }

  /**
   * Ban-list counterpart of showAdminMenu. It makes the same self-check, but it keeps every item
   * of admin_ban_context visible and sends removeBan instead.
   */
  private void showBanMenu(final String sbCode, final MemberInfo member) {
    final CurrentUserSession currentUserSession = new CurrentUserSession(null);
    if (currentUserSession.getSbCode().equalsIgnoreCase(member.getSbCode())) {
      return;
    }
    ContextMenuHelper.show(
        this,
        new ContextMenuCreator() {
          @Override
          public void onCreateMenu(Menu2 menu, View v, ContextMenuInfo menuInfo) {
            getMenuInflater().inflate(R.menu.admin_ban_context, menu);

            menu.setHeaderTitle(member.getFirstName() + " " + member.getLastName());
          }
        },
        new ContextMenuClickListener() {
          @Override
          public boolean onItemSelected(MenuItem item, View v, ContextMenuInfo menuInfo) {
            if (item.getItemId() == R.id.viewProfile) {

              openProfile(member.getSbCode());
            } else if (item.getItemId() == R.id.removeBan) {
              appContext
                  .getServices()
                  .getGroupAdminService()
                  .removeBan(
                      sbCode,
                      member.getSbCode(),
                      new HashMap<String, Object>() {
                        {
                          put("observer", listFragment);
                        }
                      });
              return true;
            }
            return false;
          }
        });
  }

  /**
   * Shared by each "view profile" menu item and by the direct-tap path in handleMemberAction.
   */
  private void openProfile(String sbCode) {
    Intent intent = new Intent(this, ProfileActivity.class);
    intent.putExtra("intent.profile.extra.SBCODE", sbCode);
    startActivity(intent);
  }

  @Override
  public void onKicked(String nick) {
    // A kick ends any pending ban, so a later connection error no longer reports it. The title is
    // then recounted from the fragment's current rows.
    banning = false;
    showMessage(
        nick
            + " "
            + RenlenixApplication.getAppContext().getString(R.string.msg_kicked));
    updateTitle(listFragment.getRowCount());
  }

  @Override
  public void onConnectionError() {
    // Connection errors that arrive outside a menu-started ban are not reported here.
    if (banning) {
      banning = false;
      showMessageRes(R.string.error_connection_try_later);
    }
  }

  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    setContentView(R.layout.user_list_activity);

    // "userList" is the same tag given when the fragment is first added below; a non-null result
    // skips creating a second list.
    listFragment =
        (UserListFragment) getSupportFragmentManager().b0("userList");
    if (listFragment == null) {
      // Created only when no fragment with that tag exists, using this activity's group code and
      // request code so both agree on the list kind.
      listFragment = UserListFragment.newInstance(getSourceSbCode(), getRequestCode(), true);
      FragmentTransaction transaction =
          getSupportFragmentManager().j();
      transaction.g(R.id.fragmentContainer, listFragment, "userList");
      transaction.q();
    }

    // The source name is formatted using the action bar title text size and a factor of 1.0.
    CharSequence title =
        com.renlenix.utils.StringUtils.formatTitle(getSourceName(),
                RenlenixApplication.getAppContext()
                    .getResources()
                    .getDimension(R.dimen.sb_action_bar_title_text_size),
                1.0F);
    getSupportActionBar().A0(title);
    getSupportActionBar().Y(true);
    // With saved state and a finished load, the saved count is shown at once. On first launch, or
    // while the fragment is still loading, a resource chosen by request code goes to the action
    // bar until onListLoaded supplies the count.
    if (savedInstanceState != null && !listFragment.isLoading()) {
      rowCount = savedInstanceState.getInt("rowCount");
      updateTitle(rowCount);
    } else {
      switch (getRequestCode()) {
        case REQUEST_CONTACTS:
          getSupportActionBar().x0(R.string.msg_title_contactlist);
          break;
        case REQUEST_MEMBERS:
          getSupportActionBar().x0(R.string.msg_title_memberlist);
          break;
        case REQUEST_BANS:
          getSupportActionBar().x0(R.string.msg_title_banlist);
          break;
        case REQUEST_ADMINS:
          getSupportActionBar().x0(R.string.msg_title_adminlist);
          break;
      }
    }

    // Restored apart from the title so that a pending ban survives recreation even while the list
    // is still loading.
    if (savedInstanceState != null) {
      banning = savedInstanceState.getBoolean("banning");
    }
    setSupportProgressBarIndeterminateVisibility(false);

    Window window = getWindow();
    // Android applies setStatusBarColor only when FLAG_TRANSLUCENT_STATUS is cleared and
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both flag changes must come first.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));
  }

  /**
   * Uses the text typed in a dialog as a member code for the group from the intent. Any result
   * other than RESULT_OK, or any unknown type, does nothing.
   */
  @Override
  public void onDialogResult(int type, int dialogResult, CharSequence input, ArrayList<String> inputList) {
    switch (type) {
      case DIALOG_TYPE_MEMBER:

        if (dialogResult == RESULT_OK) {
          String message = input.toString();

          appContext
              .getServices()
              .getGroupAdminService()
              .ban(
                  getSourceSbCode(),
                  message,
                  new HashMap<String, Object>() {
                    {
                      put("observer", listFragment);
                    }
                  });
        }
        break;

      case DIALOG_TYPE_ADMIN:

        if (dialogResult == RESULT_OK) {
          String message = input.toString();
          appContext
              .getServices()
              .getGroupAdminService()
              .makeAdmin(
                  getSourceSbCode(),
                  message,
                  new HashMap<String, Object>() {
                    {
                      put("observer", listFragment);
                    }
                  });
        }
        break;
    }
  }

  /**
   * The title count is the loaded list's size; for example, 7 rows in a members list pass 7 to
   * member_list_title.
   */
  @Override
  public void onListLoaded(List<GroupMember> list) {
    updateTitle(list.size());
  }

  @Override
  public void onAdminPromoted() {
    showMessage(
        RenlenixApplication.getAppContext()
            .getString(R.string.msg_become_admin));
    finish();
  }

  /**
   * Opens another instance of this activity for the same group with REQUEST_ADD_ADMIN. Because
   * updateTitle has no case for that code, the sb_add_admin string is passed as the source name to
   * give the screen its name.
   */
  @Override
  public void onAddAdminRequested() {
    Intent intent = new Intent(this, UserListFragmentActivity.class);
    intent.putExtra(EXTRA_SOURCE_SB_CODE, getSourceSbCode());
    intent.putExtra(EXTRA_REQUEST_CODE, REQUEST_ADD_ADMIN);

    intent.putExtra(EXTRA_SOURCE_NAME, getString(R.string.sb_add_admin));
    startActivity(intent);
  }

  @Override
  public void onRefreshRequested() {
    updateTitle(listFragment.getRowCount());
  }

  /**
   * Only request code 0 with RESULT_OK is handled. The first entry of the returned "sbcodeList"
   * becomes an admin of the current group, and any further entries are not read.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0 && resultCode == RESULT_OK) {

      ArrayList<String> sbcodeList = data.getStringArrayListExtra("sbcodeList");
      String adminSBCode = sbcodeList.get(0);
      appContext
          .getServices()
          .getGroupAdminService()
          .makeAdmin(
              getSourceSbCode(),
              adminSBCode,
              new HashMap<String, Object>() {
                {
                  put("observer", listFragment);
                }
              });
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Saves the two values that onCreateContent restores; rowCount is read back only when the
   * fragment is not loading.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("rowCount", rowCount);
    outState.putBoolean("banning", banning);
  }

  /**
   * Reloads the list each time the activity becomes visible; listFragment must already be assigned
   * by onCreateContent.
   */
  @Override
  protected void onStart() {
    super.onStart();
    listFragment.refresh();
  }

  @Override
  public void onTaskResult(TaskCallbackItem item, int errorCode, List<String> args) {}

  /**
   * Forwards fragment taps unchanged to handleMemberAction.
   */
  @Override
  public void onMemberSelected(String fromSBCode, MemberInfo member, int action, boolean isLive) {
    handleMemberAction(fromSBCode, member, action, isLive);
  }

  /**
   * Starts the picture viewer with the member code, the picture hash and the full name as its
   * title.
   */
  public void openProfilePicture(MemberInfo member) {
    Intent intent = new Intent(this, ProfilePictureViewerActivity.class);
    intent.putExtra("sbcode", member.getSbCode());
    intent.putExtra("picHash", member.getPictureHash());
    intent.putExtra("title", member.getFirstName() + " " + member.getLastName());
    startActivity(intent);
  }

  @Override
  public void onAddBanRequested() {
    Intent intent = new Intent(this, UserListFragmentActivity.class);
    intent.putExtra(EXTRA_SOURCE_SB_CODE, getSourceSbCode());
    intent.putExtra(EXTRA_REQUEST_CODE, REQUEST_ADD_BAN);

    intent.putExtra(EXTRA_SOURCE_NAME, getString(R.string.sb_add_ban));
    startActivity(intent);
  }

  /**
   * Routes a tapped member by action code. Codes 0 and 1 open a profile or a picture, or a
   * moderation menu for a live row of another user under code 1. Codes 2 and 3 open the ban and
   * admin menus, codes 4 and 5 confirm before making the member an admin or banning them, and any
   * other code does nothing.
   */
  @Override
  public void handleMemberAction(final String sbCode, final MemberInfo member, int action, boolean isLive) {
    final CurrentUserSession currentUserSession = new CurrentUserSession(null);
    // True for codes 1 to 3, so within cases 0 and 1 a code of 0 always takes the direct path.
    boolean shouldHaveMenuIfAdmin =
        (action == 1
            || action == 2
            || action == 3);

    boolean isCurrentUser = member.getSbCode().equals(currentUserSession.getSbCode());
    switch (action) {
      case 0:
      case 1:
        // Example: code 1 on a live row for another user skips this branch and shows the
        // moderation menu. The same tap with isLive false opens the profile or the picture
        // instead.
        if (!shouldHaveMenuIfAdmin || !isLive || isCurrentUser) {
          UserCacheData userCacheData = appContext.getCache().getUserCacheData(member.getSbCode());

          // Creator status comes from the cached data of the tapped member; with no cache entry,
          // the member counts as not a creator.
          boolean isCreator = userCacheData != null && userCacheData.isCreator();

          // Group flag "1" restricts profile access for non-admins
          GroupCacheData groupCacheData = appContext.getCache().getGroupCacheData(sbCode);
          // With group data cached, the group restriction decides. Without it, only creators open
          // the profile, and every other member opens the picture.
          if (groupCacheData != null) {

            boolean groupDisallowsPhotos =
                "1".equals(groupCacheData.getRestriction());
            boolean userIsAdmin = appContext.getCache().isAdmin(sbCode);
            // True only when the restriction is "1", the cache's isAdmin check fails for the group
            // and the member is not a creator. For example, a restriction of "1" with no admin
            // rights shows an ordinary member's picture instead of the profile.
            boolean shouldShowProfilePic = groupDisallowsPhotos && !userIsAdmin && !isCreator;

            if (!shouldShowProfilePic) {
              openProfile(member.getSbCode());
            } else if (FeatureFlags.isPictureViewerEnabled()) {
              // With the feature flag on, the viewer is started inline with the same three extras
              // that openProfilePicture sets; the flag only chooses between these two starts.
              Intent intent = new Intent(this, ProfilePictureViewerActivity.class);
              intent.putExtra(
                  "sbcode", member.getSbCode());
              intent.putExtra(
                  "picHash", member.getPictureHash());

              intent.putExtra(
                  "title",
                  member.getFirstName() + " " + member.getLastName());
              startActivity(intent);

            } else {
              // openProfilePicture shows only the picture, so with the viewer flag off the
              // profile screen still stays closed.
              openProfilePicture(member);
            }

          } else if (isCreator) {
            openProfile(member.getSbCode());
          } else if (FeatureFlags.isPictureViewerEnabled()) {
            Intent intent = new Intent(this, ProfilePictureViewerActivity.class);
            intent.putExtra("sbcode", member.getSbCode());
            intent.putExtra(
                "picHash", member.getPictureHash());

            intent.putExtra(
                "title",
                member.getFirstName() + " " + member.getLastName());
            startActivity(intent);

          } else {
            openProfilePicture(member);
          }
        } else {
          // Moderation menu for another live member; its header shows only the first name.
          ContextMenuHelper.show(
              this,
              new ContextMenuCreator() {
                @Override
                public void onCreateMenu(Menu2 menu, View v, ContextMenuInfo menuInfo) {
                  getMenuInflater().inflate(R.menu.admin_group_member_options, menu);
                  menu.setHeaderTitle(member.getFirstName());
                }
              },
              new ContextMenuClickListener() {
                @Override
                public boolean onItemSelected(MenuItem item, View v, ContextMenuInfo menuInfo) {
                  if (item.getItemId() == R.id.viewProfile) {
                    openProfile(member.getSbCode());
                  } else if (item.getItemId() == R.id.ban) {
                    // Marks the ban as pending before the request so that onConnectionError can
                    // report a failure; makeAdmin below does not set this flag.
                    banning = true;
                    appContext
                        .getServices()
                        .getGroupAdminService()
                        .ban(
                            sbCode,
                            member.getSbCode(),
                            new HashMap<String, Object>() {
                              {
                                put("observer", listFragment);
                              }
                            });
                  } else if (item.getItemId() == R.id.makeAdmin) {
                    appContext
                        .getServices()
                        .getGroupAdminService()
                        .makeAdmin(
                            sbCode,
                            member.getSbCode(),
                            new HashMap<String, Object>() {
                              {
                                put("observer", listFragment);
                              }
                            });
                  } else {
                    return false;
                  }
                  return true;
                }
              });
        }
        break;
      case 2:
        showBanMenu(sbCode, member);
        break;
      case 3:
        showAdminMenu(sbCode, member);
        break;
      case 4:
        String title = getSourceName();
        String message = getString(R.string.msg_confirm_create_new_admin);

        // Cancel is a neutral button with no listener, so it only closes the dialog; the admin
        // request is sent only from OK.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
            .setMessage(message)
            .setTitle(title)
            .setPositiveButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int whichButton) {
                    appContext
                        .getServices()
                        .getGroupAdminService()
                        .makeAdmin(
                            sbCode,
                            member.getSbCode(),
                            new HashMap<String, Object>() {
                              {
                                put("observer", listFragment);
                              }
                            });
                  }
                })
            .setNeutralButton(android.R.string.cancel, null)
            .show();
        break;
      case 5:
        // Same confirmation flow as case 4, but with the ban message and a ban request on OK;
        // banning is not set here, unlike the ban from the menu.
        String title2 = getSourceName();
        String message2 = getString(R.string.msg_confirm_banned_new_user);

        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
            .setMessage(message2)
            .setTitle(title2)
            .setPositiveButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int whichButton) {

                    appContext
                        .getServices()
                        .getGroupAdminService()
                        .ban(
                            sbCode,
                            member.getSbCode(),
                            new HashMap<String, Object>() {
                              {
                                put("observer", listFragment);
                              }
                            });
                  }
                })
            .setNeutralButton(android.R.string.cancel, null)
            .show();
        break;
    }
  }
}
