/*
 * Lets the user pick e-mail addresses from the device contacts and invite them, either through a
 * mail composer with the addresses in BCC or through a server request. The activity reads its
 * intent extras into fields, and a retained fragment reads them back while it loads contacts,
 * builds the list rows and handles the buttons. After the contacts permission is granted, a
 * background task builds one sorted row per address. OK checks the minimum recipient count and
 * looks up stored spots; if there are any, SuggestedSpotsActivity is started first and its result
 * comes back through onActivityResult into sendInvitation. Server replies arrive as listener
 * callbacks that are posted to the UI thread, show a message and finish the activity.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.spotbroslib.volley.ImageLoader;
import com.renlenix.utils.AppSettings;
import com.renlenix.utils.Base64Utils;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.ClientUtils;
import com.renlenix.utils.ContactsUtils;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.MimeIconUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.views.ContactItemView;

import core.client.net.NetworkState;
import core.client.service.model.event.ErrorInfo;
import core.client.service.model.event.ServiceEvent;
import core.client.service.model.meta.MetadataSource;
import core.client.service.model.data.spot.SpotModel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.json.JSONArray;

/**
 * Holds the settings parsed from the intent, which the fragment reads through the getters and
 * direct field access, and keeps the fragment's OK button in step with the selection whenever the
 * options menu is invalidated.
 */
public class InviteFriendsActivity extends BaseActivity
{
    /**
     * Read into inviteTarget with a default of 0, which equals INVITE_VIA_EMAIL, so a missing
     * extra means invite by mail.
     */
    public static final String      EXTRA_INVITE_BY_EMAIL_TARGET = "com.renlenix.spotbroslib.INVITE_BY_EMAIL_TARGET" ;
    /**
     * Defaults to 0, so without it the count check in onClick passes even when no row is checked.
     */
    public static final String      EXTRA_INVITE_MIN_RECIPIENTS  = "com.renlenix.spotbroslib.INVITE_MIN_RECIPIENTS" ;
    public static final String      EXTRA_INPUT_MODE             = "com.renlenix.spotbroslib.INPUT_MODE" ;
    /**
     * Read into inputFilterMode; the contacts loader turns domain filtering on only when this
     * value is 1.
     */
    public static final String      EXTRA_INPUT_FILTER_MODE      = "com.renlenix.spotbroslib.INPUT_FILTER_MODE" ;
    /**
     * Expected as a bracketed, comma-separated string such as "[a.com, b.org]", and parsed only
     * when the input mode is the domain filter.
     */
    public static final String      EXTRA_DOMAIN_LIST_FILTER     = "com.renlenix.spotbroslib.DOMAIN_LIST_FILTER" ;
    public static final String      EXTRA_TITLE                  = "com.renlenix.spotbroslib.TITLE" ;
    public static final String      EXTRA_SELECT_TYPE            = "com.renlenix.spotbroslib.SELECT_TYPE" ;
    /**
     * When present, shown in a dialog once contacts have loaded and at least one was found.
     */
    public static final String      EXTRA_INPUT_MESSAGE_ON_APPEAR = "com.renlenix.spotbroslib.INPUT_MESSAGE_ON_APPEAR" ;

    /**
     * Returned with RESULT_NO_CONTACTS and holds the domain list without its brackets, such as
     * "a.com, b.org".
     */
    public static final String      EXTRA_USED_DOMAINS           = "com.renlenix.spotbroslib.InviteFriendsActivity.RESULT_EXTRA_USED_DOMAINS" ;

    /**
     * Public because the fragment starts SuggestedSpotsActivity through the activity, and the
     * activity's onActivityResult matches this code.
     */
    public static final int         REQUEST_SUGGESTED_SPOTS      = 324;
    /**
     * A custom code, kept apart from the standard RESULT_OK (-1) and RESULT_CANCELED (0), that
     * tells the caller no contacts matched.
     */
    public static final int         RESULT_NO_CONTACTS           = 1234;

    public static final int         INVITE_VIA_EMAIL             = 0;
    public static final int         INVITE_VIA_SERVER            = 1;
    public static final int         INPUT_MODE_DEFAULT           = 0;
    public static final int         INPUT_MODE_DOMAIN_FILTER     = 1;
    public static final int         FILTER_MODE_NONE             = 0;
    public static final int         FILTER_MODE_MATCH            = 1;
    public static final int         SELECT_TYPE_NONE             = 0;
    public static final int         SELECT_TYPE_ALL              = 1;
    /**
     * Used only when the promo action opens the mail composer; onActivityResult does not check for
     * it.
     */
    private static final int        REQUEST_CODE_PROMO           = 1;
    /**
     * Lets initFromIntent find the retained fragment after the activity is recreated, so a second
     * one is not added.
     */
    private static final String    FRAGMENT_TAG_EMAILS          = "emails";
    
    /**
     * Compared with the promo action string in sendInvitation to decide whether the referrer is
     * saved.
     */
    private String                  action ;
    private int                     minRecipients ;
    private InviteFriendsFragment   inviteFragment ;
    private int                     inviteTarget ;
    private int                     inputMode ;
    private int                     inputFilterMode ;

    private String                  messageOnAppear;

    /**
     * Stays null unless the input mode is the domain filter, and the loader passes it on as it is.
     */
    private ArrayList<String>       domainList;

    public ArrayList<String> getDomainList()
    {
        return domainList;   
    }

    public int getInputFilterMode()
    {
        return inputFilterMode;   
    }

    public String getMessageOnAppear()
    {
        return messageOnAppear;   
    }

    
    /**
     * Finds or adds the fragment before reading the extras. The fragment only needs these fields
     * once its load task runs, which is after the permission callback.
     */
    @Override
    protected void initFromIntent( Bundle savedInstanceState )
    {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        
        // Find or create the fragment
        FragmentManager     fm = getSupportFragmentManager();
        inviteFragment =  (InviteFriendsFragment)  fm.b0( FRAGMENT_TAG_EMAILS );
        
        // The retained fragment is still in the manager after a rotation, so adding one every time
        // would stack two lists on the content view.
        if( inviteFragment == null )
        {
            inviteFragment = new InviteFriendsFragment();
            fm.j().g( android.R.id.content, inviteFragment, FRAGMENT_TAG_EMAILS).q() ;
        }
        
        Intent intent = getIntent();
        
        action          = intent.getAction();
        inviteTarget    = intent.getIntExtra( EXTRA_INVITE_BY_EMAIL_TARGET, 0 ) ;
        inputMode       = intent.getIntExtra( EXTRA_INPUT_MODE, INPUT_MODE_DEFAULT ) ;
        inputFilterMode = intent.getIntExtra( EXTRA_INPUT_FILTER_MODE, FILTER_MODE_NONE ) ;
        minRecipients   = intent.getIntExtra( EXTRA_INVITE_MIN_RECIPIENTS, 0 ) ;
        if (inputMode == INPUT_MODE_DOMAIN_FILTER) {
            domainList = new ArrayList<String>();
            String domainListString = intent.getStringExtra( EXTRA_DOMAIN_LIST_FILTER );
            if( domainListString != null ){
                try {
                    // For example "[a.com, b.org]" becomes "a.com, b.org" and is split into
                    // "a.com" and "b.org" after trimming. "[]" gives no tokens, so the list is
                    // empty. A string shorter than two characters makes substring throw; the catch
                    // logs it and the list stays empty.
                    domainListString = domainListString.substring(1, domainListString.length() - 1); //eliminar [ ]
                    StringTokenizer st = new StringTokenizer(domainListString, ",");
                    while (st.hasMoreTokens()) {
                        domainList.add(st.nextToken().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
         }
        messageOnAppear = intent.getStringExtra( EXTRA_INPUT_MESSAGE_ON_APPEAR );
        
        
        /*
         * Set up custom Action Bar
         */
        boolean hasExtraTitle = intent.hasExtra( EXTRA_TITLE );
        actionBar.d0( hasExtraTitle );
        // Without the extra, no title string is read from the intent.
        if( hasExtraTitle )
            actionBar.A0( intent.getStringExtra( EXTRA_TITLE ) );
    }
    
    @Override
    protected boolean isHomeEnabled()
    {
        return false;
    }

    
    /**
     * OK is enabled only while at least one row is checked. This reaches into the fragment's
     * button, so it needs the fragment's view to exist.
     */
    @SuppressWarnings("unchecked")
    private void updateOkButton()
    {
        inviteFragment.okButton.setEnabled( inviteFragment.hasSelection() );
    }
    
    /**
     * The fragment calls this after every change to the selection, so this override is the one
     * place where the OK button state is refreshed.
     */
    @Override
    public void invalidateOptionsMenu()
    {
        super.invalidateOptionsMenu();
        
        updateOkButton() ;
    
    }

    /**
     * Handles only a RESULT_OK from SuggestedSpotsActivity, which returns the chosen spot codes
     * under the key below. A cancelled chooser sends nothing and leaves the activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if( requestCode == REQUEST_SUGGESTED_SPOTS
                && resultCode == Activity.RESULT_OK ){
            ArrayList<String> outputSpotList = data.getStringArrayListExtra("SuggestedSpotsActivity.sbcodeList");
            AppLog.debug("OUTPUT_SBCODE_LIST " + outputSpotList);
            // A missing list or a missing fragment means no invitation is sent.
            if( outputSpotList != null && inviteFragment != null ){
                inviteFragment.sendInvitation(inviteTarget, outputSpotList);
            }
        }
    }



    @Override
    public void onInviteEvent( NetworkState.TaskCallbackItem callbackItem, int eventID, List<String>  extras )
    {
        
    }
    
    /**
     * Both inflated items are then hidden in onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.invite_friends_activity, menu );
        
        return true;
    }

    /**
     * After selecting or deselecting, the call still falls through to super, whose return value is
     * used.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Until the fragment exists, no item is handled.
        if( inviteFragment == null )
            return false;
        
        int id = item.getItemId();

        if( id == R.id.select_all )
        {
            inviteFragment.selectAll();
        }
        else if( id == R.id.deselect_all )
        {
            inviteFragment.deselectAll();
        }

        return super.onOptionsItemSelected( item );
    }
   
    /**
     * Runs after each invalidateOptionsMenu call and hides both items every time, so the menu
     * never offers select or deselect all.
     */
    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        if( inviteFragment == null )
            return false;
        
        boolean isAllChecked = inviteFragment.isAllChecked();
        
        menu.findItem( R.id.select_all   ).setVisible( false );
        menu.findItem( R.id.deselect_all ).setVisible( false );
        
        return true;
    }
    
    
    
    /**
     * A retained fragment that owns the list, its adapter and the buttons. It loads contacts,
     * sends invitations and, as a ResponseListener, receives the server's replies.
     */
    public static class InviteFriendsFragment extends BaseFragment implements View.OnClickListener, ResponseListener
    {
        private ListView                    listView;
        private View                        emptyView;
        private ProgressBar                 progressBar;
        private Button                      okButton;
        private Button                      cancelButton;
        
        private ContactGroupAdapter         groupAdapter;
    
        /**
         * Filled in onDetach and re-applied in the next createContentView; null on first creation,
         * which means select all instead.
         */
        private List<Integer>               savedSelection;
    
        /**
         * Survives view recreation with the retained instance, so createContentView can restore
         * the spinner state through setLoading.
         */
        private boolean                     isLoading = false;
        /**
         * Set only after the permission is granted and the load has started, so a recreated view
         * does not ask again; denying the permission finishes the activity.
         */
        private boolean                     contactsRequested = false;
    
        public InviteFriendsFragment()
        {
            super();
            // Keeps this instance, with its adapter, groups and selection fields, across
            // configuration changes while only the view is rebuilt.
            setRetainInstance( true );
        }
        
        @SuppressWarnings("unchecked")
        private boolean isAllChecked()
        {
            // With an empty list and nothing checked this gives 0 == 0, which is true.
            return getCheckedPositions().size() == listView.getCount() ;
        }
       
        private String getRecipientsJson()
        {
            JSONArray jsonArray = new JSONArray( getSelectedEmails() ) ;
            return Base64Utils.encode( jsonArray.toString() );
        }
    
        private void deselectAll()
        {
            setAllChecked( false );
        }
        
        /**
         * The list view can keep entries for positions that were unchecked, mapped to false, so
         * only entries whose value is true are kept. The keys come back in ascending order.
         */
        @SuppressWarnings("unchecked")
        private List<Integer> getCheckedPositions()
        {
            List<Integer>    positions = new ArrayList<Integer>() ;
            SparseBooleanArray checked = (SparseBooleanArray) listView.getCheckedItemPositions();
            
            for( int i = 0 ; i < checked.size() ; i++)
            {
                int position = checked.keyAt( i );
                
                if( checked.get( position ) )
                    positions.add( position );
            }
            
            return positions;
        }
        
        /**
         * Gives the selected addresses as an array, the form expected by Intent.EXTRA_BCC.
         */
        private String[] getBccArray()
        {
            List<String> list = getSelectedEmails();
            
            return list.toArray( new String[ list.size() ] );
        }
        
        /**
         * Collects the addresses of every checked row in position order. Rows built by the loader
         * hold one address each, and the same address under two contacts appears twice.
         */
        @SuppressWarnings("unchecked")
        private List<String> getSelectedEmails()
        {
            List<String> emailList = new ArrayList<String>() ;
            List<Integer> positions = getCheckedPositions();
    
            for( int i = 0 ; i < positions.size() ; i++ )
            {
                int     position    = positions.get( i );
                ContactGroup    cg  = (ContactGroup) groupAdapter.getItem( position );
                
                if( cg != null )
                    emailList.addAll( cg.emails );
            }
            
            return emailList;
        }
    
        @SuppressWarnings("unchecked")
        private boolean hasSelection()
        {
            List<Integer> positions = getCheckedPositions();
            
            return ! positions.isEmpty();
        }
        
        /**
         * Creates a new task on each call, because an AsyncTask can be executed only once.
         */
        @SuppressWarnings("unchecked")
        private void startContactLoad()
        {
            new LoadContactsTask().execute();
        }
    
        private void selectAll()
        {
            setAllChecked       ( true );
        }
    
        /**
         * Clears every row first so that only the saved positions end up checked.
         */
        private void restoreSelection( List<Integer> selection )
        {
            deselectAll();
            
            for( int i = 0 ; i < selection.size() ; i++ )
            {
                int position = selection.get( i );
    
                listView.setItemChecked( position, true );
            }
        }
    
        /**
         * The list, OK and Cancel follow one visibility, so the buttons are hidden while the
         * spinner shows. The empty view is hidden only when loading starts.
         */
        private void setLoading( boolean loading )
        {
            isLoading = loading;
            
            listView.setVisibility( loading ? View.GONE : View.VISIBLE );
            
            if( loading )
                emptyView.setVisibility( View.GONE );
            
            okButton.setVisibility( listView.getVisibility() );
            cancelButton.setVisibility( listView.getVisibility() );
            
            progressBar.setVisibility( loading ? View.VISIBLE : View.GONE );
        }
    
        /**
         * After the rows change, invalidating the menu goes through the activity's override and
         * refreshes the OK button; the null check covers a detached fragment.
         */
        private void setAllChecked( boolean checked )
        {
            for( int i = 0 ; i < listView.getCount() ; i++ )
            {
                listView.setItemChecked( i, checked );
            }
            
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
        
        /**
         * Inflates the layout, wires the list and buttons, restores the selection and loading
         * state, and asks for the contacts permission until it has been granted once.
         */
        @Override
        protected View createContentView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
        {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate( R.layout.invite_friends_activity, container, false );
            
            listView            = (ListView) viewGroup.findViewById( R.id.list );
            
            // The adapter is created in onCreate, which runs before this, and because the instance
            // is retained the same adapter and groups are attached again after a rotation.
            listView.setAdapter( groupAdapter );
            
            emptyView = viewGroup.findViewById( R.id.empty ) ;
            listView.setEmptyView( emptyView );
            // The listener changes no selection itself; it only invalidates the menu so the OK
            // button follows the new checked state.
            listView.setOnItemClickListener( new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (getActivity() != null) {
                        getActivity().invalidateOptionsMenu();
                    }
                }
            });
            
            progressBar     = (ProgressBar)  viewGroup.findViewById( R.id.spinner );
            
            okButton        = (Button)       viewGroup.findViewById( R.id.ok );
            cancelButton    = (Button)       viewGroup.findViewById( R.id.cancel );
    
            okButton        .setOnClickListener( this );
            cancelButton    .setOnClickListener( this );
            
            // The buttons are assigned above this because setAllChecked ends in updateOkButton. On
            // first creation the adapter has no rows yet, so selecting all here checks nothing.
            if( savedSelection == null )
                selectAll();
            else
                restoreSelection( savedSelection );

            setLoading( isLoading );

            // On grant the load starts and the flag is set; on denial the activity finishes. While
            // the flag is false, every new view asks again.
            if (!contactsRequested) {
                PermissionRequester.request(getActivity(),
                        new PermissionRequester.Callback() {
                            @Override
                            public void onDenied(Activity activity) {
                                super.onDenied(activity);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onGranted() {
                                startContactLoad();
                                contactsRequested = true;
                            }
                        }
                );
            }

            return viewGroup;
        }
    

        
        /**
         * Sends to the current selection along one of two paths. The mail path opens a composer
         * and finishes at once. The server path leaves the activity open until a callback finishes
         * it, unless nothing is selected.
         */
        public void sendInvitation( int inviteTarget, ArrayList<String> suggestedSpotList ){
            if (getActivity() == null) {
                return;
            }
            InviteFriendsActivity activity = (InviteFriendsActivity) getActivity();
            switch( inviteTarget ) {
                case INVITE_VIA_EMAIL: {
                    CurrentUserSession session = new CurrentUserSession(null);

                    // An empty mailto address leaves the selected addresses only in BCC, so
                    // recipients do not see each other.
                    Intent mailIntent = new Intent( Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "", null ));

                    mailIntent.putExtra( Intent.EXTRA_BCC, getBccArray() );
                    mailIntent.putExtra( Intent.EXTRA_SUBJECT, MimeIconUtils.getInviteSubject( session
                            .getDisplayName()
                            .trim() ));
                    // Html.fromHtml turns the HTML invite body into styled text for the mail body.
                    mailIntent.putExtra( Intent.EXTRA_TEXT, Html.fromHtml( MimeIconUtils.getInviteBody(
                            session.getDisplayName().trim(),
                            DefaultsUtils.getUserEmail() ) ));

                    // For the promo action, the user's own e-mail is saved as the referrer before
                    // the composer starts.
                    if( "com.renlenix.actions.ACTION_ACTIVATE_PROMO".equals( activity.action ) ) {
                        String referrerEmail = DefaultsUtils.getUserEmail( );

                        AppSettings appSettings = AppContext.getInstance().getSettings();

                        appSettings.setReferrer( referrerEmail );
                        appSettings.save();
                        activity.startActivityForResult( mailIntent, REQUEST_CODE_PROMO );
                    } else {
                        startActivity( mailIntent );
                    }

                    // Finishes right after the composer has been launched, whichever branch ran.
                    activity.finish();
                    break;
                }

                case INVITE_VIA_SERVER: {
                    if( "com.renlenix.actions.ACTION_ACTIVATE_PROMO".equals( activity.action ) ) {
                        String referrerEmail = DefaultsUtils.getUserEmail( );

                        AppSettings appSettings = AppContext.getInstance().getSettings();

                        appSettings.setReferrer( referrerEmail );
                        appSettings.save();
                    }
                    // With nothing selected, no request is made and the activity just closes.
                    if (getSelectedEmails().size() == 0) {
                        activity.finish();
                    } else {
                        // The map hands this fragment to the service under the key "observer",
                        // which is how the onInvite callbacks below reach it.
                        HashMap<String, Object> observers = new HashMap<String, Object>() {{
                            put("observer", InviteFriendsFragment.this);
                        }};
                        // The selected addresses go twice: once as a plain JSON array and once as
                        // the Base64 JSON from getRecipientsJson.
                        apiManager.getClient().getContactService().sendInvitations( new JSONArray(getSelectedEmails()).toString(), getRecipientsJson(), ClientUtils.getClientInfo(), "M", suggestedSpotList, observers );
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }

        @Override
        public void onInviteUpdate( ServiceEvent event )
        {
            
            
        }


        
        /**
         * View.post moves the work to the UI thread before the views and the activity are touched;
         * only the one event id handled below shows success and finishes.
         */
        @Override
        public void onInviteSuccess( final ServiceEvent event )
        {
            listView.post( new Runnable(){

                @Override
                public void run()
                {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    switch( event.getEventId() ) {
                        case 285212840: {
                            InviteFriendsFragment.this.showResult( getString( R.string.invite_response_success ),
                                    false );
                            activity.finish();
                        }
                    }
                }} ) ;
        }

        /**
         * Handles only the given event id. For Offline or EventFailed it shows the error and
         * finishes; any other callback item leaves the activity open.
         */
        @Override
        public void onInviteError( final NetworkState.TaskCallbackItem callbackItem, final int eventID, final ErrorInfo   error )
        {
            listView.post( new Runnable(){
    
                @Override
                public void run()
                {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    switch( eventID ) {
                        case 285212839: {

                            switch( callbackItem ) {
                                case Offline:
                                    // fall through
                                case EventFailed: {
                                    InviteFriendsFragment.this.showResult( getString( R.string.invite_response_error ),
                                            true );
                                    activity.finish();
                                    break;
                                }
    
    
                                default:{ // do nothing
                                }
                            }
    
                        }
                    }
                }} ) ;
        }
    
        @Override
        public void onInviteProgress(TaskProgressData taskProgressData) {

        }

        /**
         * OK first checks the minimum recipient count, then loads stored spots in the background
         * and either sends right away or lets the user pick spots first. Cancel finishes without
         * setting a result.
         */
        @Override
        public void onClick( View view )
        {
            if (getActivity() ==  null) {
                return;
            }
            // Final so that the anonymous task below can read its fields.
            final InviteFriendsActivity activity = (InviteFriendsActivity) getActivity();
            int id = view.getId();
            if( id == R.id.ok )
            {
                // For example, with minRecipients 3 and two rows checked, a warning is shown with
                // 3 formatted into the message, and nothing is sent.
                if (getCheckedPositions().size() >= activity.minRecipients) {
                    AsyncTask<Void, Void, ArrayList<SpotModel>> asyncTask = new AsyncTask<Void, Void, ArrayList<SpotModel>>() {

                        @Override
                        protected ArrayList<SpotModel> doInBackground(Void... params) {
                            return getDataManager().getSpotDao().getSpots("", 1);
                        }

                        @Override
                        protected void onPostExecute(ArrayList<SpotModel> spotModels) {
                            // With no stored spots, the invitation goes out at once with an empty
                            // spot list.
                            if (spotModels.isEmpty()) {
                                sendInvitation(activity.inviteTarget, new ArrayList<String>());
                            } else {
                                ArrayList<String> suggestedSpotList = new ArrayList<String>();
                                for (SpotModel spot : spotModels) {
                                    String sbCode = null;
                                    try {
                                        // A spot whose code lookup throws, or returns null, is
                                        // logged or left out rather than stopping the loop.
                                        sbCode = spot.getSbCode(new MetadataSource());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (sbCode != null) {
                                        suggestedSpotList.add(sbCode);
                                    }
                                }

                                Intent intent = new Intent(getActivity(), SuggestedSpotsActivity.class);
                                intent.putStringArrayListExtra("com.renlenix.spotbroslib.INPUT_SPOT_LIST", suggestedSpotList);
                                intent.putExtra("SuggestedSpotsActivity.INPUT_DIALOG_TITLE", getActivity().getString(R.string.dlg_spot_chooser_invite_title));
                                intent.putExtra("SuggestedSpotsActivity.INPUT_DIALOG_MESSAGE", getActivity().getString(R.string.dlg_spot_chooser_invite_message));
                                intent.putExtra("SuggestedSpotsActivity.INPUT_DIALOG_POSITIVE_BUTTON", getActivity().getString(R.string.dlg_spot_chooser_invite_btn_choose));
                                intent.putExtra("SuggestedSpotsActivity.INPUT_DIALOG_NEGATIVE_BUTTON", getActivity().getString(R.string.finish));
                                // The chooser is told to allow at most 10 spots.
                                intent.putExtra("SuggestedSpotsActivity.INPUT_MAX_SELECTABLE", 10);
                                // Started from the activity, so the result arrives at
                                // InviteFriendsActivity.onActivityResult and not at this fragment.
                                activity.startActivityForResult(intent, InviteFriendsActivity.REQUEST_SUGGESTED_SPOTS);
                            }
                        }
                    };
                    asyncTask.execute();
                } else {
                    showWarning( getString(R.string.select_at_least_x_recipients, activity.minRecipients ));
                }

            }
            else if( id == R.id.cancel )
            {
                getActivity().finish();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Created once per retained instance, so later views reuse it together with its loaded
            // groups.
            groupAdapter = new ContactGroupAdapter();
        }

        /**
         * Saves the checked positions before detaching, and createContentView restores them after
         * recreation.
         */
        @Override
        public void onDetach() {
            savedSelection = getCheckedPositions();

            super.onDetach();
        }

        /**
         * Until the load finishes, groups is null, so the list shows no rows and getItem returns
         * null.
         */
        private class ContactGroupAdapter extends BaseAdapter
        {
            private List<ContactGroup>      groups ;
            
            public void setGroups( List<ContactGroup> groupList )
            {
                groups = groupList;
            }
            
            @Override
            public int getCount()
            {
                return groups != null ? groups.size() : 0 ;
            }
            
            @Override
            public Object getItem( int position )
            {
                return groups != null ? groups.get( position ) : null ;
            }
            
            @Override
            public long getItemId( int position )
            {
                return position ;
            }
            
            @Override
            public View getView( int position, View convertView, ViewGroup parent )
            {
                ContactItemView   v ;
                
                if( convertView == null )
                {
                    v = new ContactItemView( parent.getContext() );
                }
                else
                {
                    v = (ContactItemView) convertView;
                }
                
                if( groups != null )
                {
                    ContactGroup    cg = groups.get( position ) ;
                    
                    if( cg != null )
                    {
                        v.setTitle( cg.name );
                        v.setSubtitle( TextUtils.join(", ", cg.emails) );
                        v.setIcon( ImageLoader.getPlaceholder( 7 ));
                    }
                }
                
                return v;
            }
        }
        
        /**
         * A contact name and its addresses; the rows the loader builds carry one address each.
         */
        private class ContactGroup
        {
            public String           name;
            public Vector<String>   emails ;
            
            public ContactGroup( String groupName, Vector<String> groupEmails )
            {
                name    = groupName;
                emails  = groupEmails;
            }
    
            public boolean hasEmails()
            {
                return ! emails.isEmpty();
            }


        }
        
        /**
         * onPreExecute shows loading, doInBackground reads the contacts, and onPostExecute either
         * finishes with or without a result or fills the list.
         */
        private class LoadContactsTask extends AsyncTask<Void, Void, Map<String, Vector<String>> >
        {
            /**
             * Contacts without addresses are dropped. Grouped mode keeps one row per contact;
             * otherwise a contact "Ana" with two addresses becomes two rows named "Ana". The rows
             * are then sorted by name.
             */
            @SuppressWarnings("unchecked")
            private List<ContactGroup> buildGroups( Map<String, Vector<String>> unordered, boolean grouped )
            {
                List<ContactGroup>  groups = new ArrayList<ContactGroup>();
                Collator            collator ;
                
                for( Map.Entry<String, Vector<String>> entry : unordered.entrySet() )
                {
                    ContactGroup cg = new ContactGroup( entry.getKey(), entry.getValue() );
                    
                    if( cg.hasEmails() )
                    {
                        if( grouped )
                        {
                            groups.add( cg );
                        }
                        else
                        {
                            // One entry per e-mail address
                            for( String email : cg.emails )
                            {
                                Vector<String> e = new Vector<String>();
                                e.add( email );
    
                                groups.add( new ContactGroup( cg.name, e ) );
                            }
                        }
                    }
                }
                
                collator = Collator.getInstance() ;
                // PRIMARY strength ignores case and accents, so "ana" and "Ána" compare as equal;
                // the sort is stable, so equal names keep their order.
                collator.setStrength( Collator.PRIMARY );
                
                Collections.sort( groups,
                                  new Comparator<ContactGroup>()
                {
                    public int compare( ContactGroup lhs, ContactGroup rhs )
                    {
                        return collator.compare( lhs.name, rhs.name );
                    }
                } );
                
                return groups ;
            }
    
    
    
            /**
             * Reads the activity's filter settings on the background thread. A missing activity
             * gives a null map, which onPostExecute treats as a reason to finish.
             */
            @Override
            protected Map<String, Vector<String>> doInBackground( Void... params )
            {
                Map<String, Vector<String>> emails ;
                ArrayList<String> domainList;
                boolean filterbydomains = false;

                if (getActivity() != null) {
                    InviteFriendsActivity activity = (InviteFriendsActivity) getActivity();

                    domainList = activity.getDomainList();
                    // The filter flag is true when the filter-mode extra was 1.
                    filterbydomains = activity.getInputFilterMode()==INPUT_MODE_DOMAIN_FILTER;

                    emails      = ContactsUtils.getEmailsByContact( RenlenixApplication.getContext(), domainList, filterbydomains );
                }else{
                    emails = null;
                }
                return emails;
            }

            @Override
            protected void onPostExecute( Map<String, Vector<String>> emails )
            {
                if (getActivity() != null) {
                    final InviteFriendsActivity activity = (InviteFriendsActivity) getActivity();

                    // A null map finishes without setting a result, so the caller sees
                    // RESULT_CANCELED.
                    if (emails == null) {
                        activity.finish();
                    } else if (emails.size() == 0) {
                        Intent intent = new Intent();
                        ArrayList<String> list = activity.getDomainList();

                        // A null list is treated as "[]", and the brackets are stripped, so
                        // "[a.com, b.org]" becomes "a.com, b.org" and "[]" becomes an empty
                        // string.
                        String domainMessage = list != null ? list.toString() : "[]";
                        domainMessage = domainMessage.substring(1, domainMessage.length() - 1);
                        intent.putExtra(InviteFriendsActivity.EXTRA_USED_DOMAINS, domainMessage);
                        activity.setResult(InviteFriendsActivity.RESULT_NO_CONTACTS, intent);
                        activity.finish();


                    } else {
                        if (activity.getMessageOnAppear() != null) {
                            new AlertDialog.Builder(activity)
                                    .setMessage(activity.getMessageOnAppear())
                                    .setPositiveButton(InviteFriendsFragment.this.getString(R.string.btn_accept), null)
                                    .create()
                                    .show();
                        }
                        // false gives one row per address; replacing the groups and notifying
                        // makes the list show the new rows.
                        groupAdapter.setGroups(buildGroups(emails, false));
                        groupAdapter.notifyDataSetChanged();
                        if (getActivity() != null) {
                            // The selectAll in createContentView ran while the list was still
                            // empty, so rows are pre-checked only when the caller asked for
                            // SELECT_TYPE_ALL.
                            if( getActivity().getIntent().getIntExtra(InviteFriendsActivity.EXTRA_SELECT_TYPE, SELECT_TYPE_NONE) == SELECT_TYPE_ALL) {
                                InviteFriendsFragment.this.selectAll();
                            }
                            if (getActivity() != null) {
                                getActivity().invalidateOptionsMenu();
                            }
                        }
                        // Shows the filled list together with OK and Cancel again.
                        setLoading( false );
                    }
                }
            }
    
            @Override
            protected void onPreExecute()
            {
                // Runs on the UI thread before the background work, so the list and buttons are
                // hidden while contacts load.
                setLoading( true );

                if (getActivity() != null) {
                    showLoading(R.string.loading_contacts);
                }
            }
        }
    }  
}
