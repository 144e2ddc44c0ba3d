/*
 * Backs a chat search screen: local searches over messages, drive attachments, unread counts and
 * agenda entries run on the IO dispatcher and publish to LiveData fields, while directory searches
 * are debounced on the main thread and filtered before being published. A directory search stores
 * the two filter flags, schedules a Runnable on the main handler, and that Runnable collects the
 * use case flow, passing each emission through handleSearchData and filterNonContacts into
 * filteredResults. The flags are read only when data arrives, so the latest call's flags apply
 * even to emissions from an earlier search. Further helpers sort or name selected codes using the
 * friend and group caches from AppContainer.
 */
package com.renlenix.ui.viewmodels

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messages.Attachment3
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.ChatDatabase
import com.renlenix.database.GroupCacheData
import com.renlenix.database.UserCacheData
import com.renlenix.database.UserSession
import com.renlenix.database.reposositories.AgendaCacheRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.database.reposositories.LocalContentRepository
import com.renlenix.domain.useCase.other.SearchDataUseCase
import com.renlenix.utils.DebugCommands
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.stream.Collectors
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mappers.UserMapper
import app.chat.message.ConversationMessage
import app.model.SearchData
import org.apache.commons.io.FilenameUtils

@HiltViewModel
class SearchChatsViewModel @Inject constructor(
    private val searchDataUseCase: SearchDataUseCase
): ViewModel() {
    /**
     * Agenda matches from loadFilterAgendaUser.
     */
    val profileResults = MutableLiveData<List<UserProfile>>()
    /**
     * Directory search results after type and contact filtering; set to an empty list when the
     * query is shorter than three characters.
     */
    val filteredResults = MutableLiveData<List<UserProfile>>()
    val messages = MutableLiveData<List<ConversationMessage>>()
    /**
     * Value of getNotOwnUnreadCount for the code last passed to loadMessagesBySbcode.
     */
    val messageCount = MutableLiveData<Int>()
    val driveResults = MutableLiveData<Set<Attachment3>>()
    val searchMessages = MutableLiveData<List<ConversationMessage>>()
    /** The text being searched. */
    val searchState = MutableLiveData<String>()
    /** Notices for the user about the search; none is posted yet. */
    val noticeMessages = MutableLiveData<List<String>?>()
    /** Position in the chats list of the chat picked in the search. */
    val mutableSelectedIndex = MutableLiveData<Int?>()
    val selectedIndex: LiveData<Int?>
        get() = mutableSelectedIndex
    /**
     * Only the most recently scheduled directory search is kept here; posting a new one first
     * clears the handler queue.
     */
    private var pendingSearch: Runnable? = null
    /**
     * Together with filterGroups this picks which result lists handleSearchData merges; set on
     * every searchNetworkDirectory call.
     */
    private var filterUsers = false
    private var filterGroups = false
    /**
     * Bound to the main looper, so debounced searches start on the main thread where setValue is
     * allowed.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Keeps only profiles whose sbcode is not a friend, not a cached group spot and not the
     * current user's id. The stream is built from an ordered list, so collecting keeps the
     * original order even though it runs in parallel.
     */
    private fun filterNonContacts(list: MutableList<UserProfile>): List<UserProfile> {

        val contacts = AppContainer.getInstance().dbHelper.allMyFriends
        val mySpots = AppContainer.getInstance().dbHelper.existingGroupSpotCacheSet
        val myUserId = UserSession(null).userId
        //We remove all contacts, own spots and the current user
        return list.stream()
            .parallel()
            .filter { !contacts.containsKey(it.sbcode) && !mySpots.containsKey(it.sbcode) && it.sbcode != myUserId }
            .collect(Collectors.toList())
    }

    /**
     * Both flags false merges all four lists; users-only keeps users; groups-only keeps GPS
     * trackers and IP webcams. With both flags true no branch matches, so an empty list is
     * published. setValue means this must run on the main thread, which holds because it is called
     * from a viewModelScope collector.
     */
    private fun handleSearchData(data: SearchData) {
        val justHumans = filterUsers && !filterGroups
        val justMySpots = !filterUsers && filterGroups
        val both = !filterUsers && !filterGroups


        val userList = data.getUserList() ?: emptyList()
        // Groups come in another type and are mapped to UserProfile so all lists can share one
        // result list.
        val groupList = UserMapper.map(data.getGroupList() ?: emptyList())

        val gpsTrackerList = data.getGpsTrackerList() ?: ArrayList()
        val ipWebcamList = data.getIpWebcamList() ?: ArrayList()

        val filteredList = ArrayList<UserProfile>()
        // Apply conditions
        if (both) {
            filteredList.addAll(userList)
            filteredList.addAll(groupList)
            filteredList.addAll(gpsTrackerList)
            filteredList.addAll(ipWebcamList)
        } else if (justHumans) {
            filteredList.addAll(userList)
        } else if (justMySpots) {
            filteredList.addAll(gpsTrackerList)
            filteredList.addAll(ipWebcamList)
        }

        val publicList = filterNonContacts(filteredList)
        filteredResults.setValue(publicList)
    }

    /**
     * Builds a new repository for each call, runs the query on IO and assigns the result back on
     * the main thread.
     */
    fun loadMessages(sbcode: String, since: Long, limit: Int) {

        val appContext = RenleNixApplication.getAppContext();

        viewModelScope.launch {
                val list = withContext(Dispatchers.IO) {
                    val repo = ConversationMsgsRepository(appContext)

                    repo.getMessagesSince(sbcode, since, limit)
                }
            messages.value = list
        }
    }

    /**
     * Despite loading no messages, this fills messageCount with the unread count for the given
     * code.
     */
    fun loadMessagesBySbcode(userSBCode: String) {

        val appContext = RenleNixApplication.getAppContext();

        viewModelScope.launch {
            val countInt = withContext(Dispatchers.IO) {
                LocalContentRepository(appContext).getNotOwnUnreadCount(userSBCode)
            }

            messageCount.value = countInt
        }
    }

    fun selectGroups(listUsers: List<UserProfile>): List<UserProfile> {

        // Exact, case-sensitive match on "GROUP"; input order is kept.
        val list = listUsers.filter { item: UserProfile -> item.userType == "GROUP" }.toCollection(mutableListOf())

        return list;
    }

    fun selectPeople(listUsers: List<UserProfile>): List<UserProfile> {
        val list = ArrayList<UserProfile>()
        for (item in listUsers) {
            // Only these three type strings count as people; any other value, including null, is
            // dropped.
            if (item.userType == "HUMAN" || item.userType == "CHAT_BOT" || item.userType == "GPS_TRACKER") {
                list.add(item)
            }
        }

        return list;
    }

    fun excludeCopilot(listUsers: List<UserProfile>): List<UserProfile> {
        val list: MutableList<UserProfile> = ArrayList()
        for (item in listUsers) {
            // Everything except "COPILOT" passes, including profiles with a null type.
            if (item.userType != "COPILOT") {
                list.add(item)
            }
        }

        return list
    }

    // Función para buscar en documentos por texto
    fun searchDriveRepository(txtSearch: String) {

        val appContext = RenleNixApplication.getAppContext();

        // Each call launches a separate coroutine, so overlapping searches can finish in any order
        // and the last to finish sets driveResults.
        viewModelScope.launch {
            val listAttach = withContext(Dispatchers.IO){
                val repository = DriveRepository(appContext)
                repository.search(txtSearch);
            }


            driveResults.value = listAttach
        }
    }


    // Función para buscar en mensajes por texto
    fun searchMessageRepository(txtSearch: String) {

        val appContext = RenleNixApplication.getAppContext();

        viewModelScope.launch {
            val listMsgs = withContext(Dispatchers.IO){
                ConversationMsgsRepository(appContext).searchMessages(txtSearch)
            }


            searchMessages.value = listMsgs
        }
    }

    /**
     * Example: typing "abc" then "abcd" within 250 ms removes the first Runnable before the second
     * is posted, so only "abcd" is searched. A search whose Runnable has already run is not
     * cancelled here, and its collector can still update filteredResults.
     */
    fun searchNetworkDirectory(searchText: String, filterUsers: Boolean, filterGroups: Boolean) {
        this.filterGroups = filterGroups
        this.filterUsers = filterUsers

        if (searchText.length >= 3) {
            // Cancelar la búsqueda previa si existe
            pendingSearch?.let { mainHandler.removeCallbacksAndMessages(null) }
            pendingSearch = Runnable {

                viewModelScope.launch {
                    searchDataUseCase.searchProfiles(searchText).collect { searchData ->
                        searchData?.let {
                            handleSearchData(it)
                        }
                    }
                }
            }

            // Debounce: the search only runs after 250 ms without new input
            mainHandler.postDelayed(pendingSearch!!, 250)
        } else {
            // If query too short, reset to empty filtered results
            pendingSearch?.let { mainHandler.removeCallbacks(it) }
            // postValue delivers the empty list on the main thread later, after any value already
            // set directly.
            filteredResults.postValue(emptyList())
        }
    }
    /**
     * Appends each selected code to exactly one of the three output lists: friends win if a code
     * is in both maps, group spots split on publicFlag "1" being public, and codes found in
     * neither map are ignored.
     */
    fun categorizeSelection(selectedSBCodes: List<String>,  selectedContactSbcodes: MutableList<String>,
                            selectedPrivateSpotSbcodes: MutableList<String>,
                            selectedPublicSpotSbcodes: MutableList<String>) {
        val dbHelper: ChatDatabase = AppContainer.getInstance().dbHelper
        val contacts = dbHelper.allMyFriends
        val groups = dbHelper.existingGroupSpotCacheSet

        for (sbcode in selectedSBCodes) {
            if (contacts.containsKey(sbcode)) {
                selectedContactSbcodes.add(sbcode)
            } else if (groups.containsKey(sbcode)) {
                val itemSpot = groups.get(sbcode)
                if ("1" == itemSpot!!.publicFlag) selectedPublicSpotSbcodes.add(sbcode)
                else selectedPrivateSpotSbcodes.add(sbcode)
            }
        }
    }

    fun runDebugCommand(command: String, context: Activity) : String? {

        val appContainer = AppContainer.getInstance()
        val serviceApiClient = appContainer.serviceApiClient
        // Returns whatever DebugCommands produces for the command, using the shared API client.
        return DebugCommands.handleCommand(command, serviceApiClient, context)
    }


    fun signUrl(url: String?): String? {

        val appContainer = AppContainer.getInstance()
        val serviceApiClient = appContainer.serviceApiClient

        // A null url gives null; otherwise it is signed with the client's current session id,
        // credentials and API key.
        return url?.let { SignedUrls.buildSignedUrl(serviceApiClient.sessionId, it, serviceApiClient.credentials, serviceApiClient.apiKey) }
    }

    /**
     * Names come back in input order; codes unknown to both caches are skipped, so the result can
     * be shorter than the input.
     */
    fun getSelectedNames(selectedSbcodes: List<String>): List<String> {
        val selectedNameList: MutableList<String> = ArrayList()
        val db: ChatDatabase = AppContainer.getInstance().dbHelper
        val contacts: Map<String, UserCacheData?> = db.allMyFriends
        val groups: Map<String, GroupCacheData?> = db.existingGroupSpotCacheSet

        for (sbcode in selectedSbcodes) {
            if (contacts.containsKey(sbcode)) {
                val user: UserCacheData = contacts.get(sbcode)!!
                selectedNameList.add(user.fullName)
            } else if (groups.containsKey(sbcode)) {
                val group: GroupCacheData = groups[sbcode]!!
                selectedNameList.add(group.name)
            }
        }
        return selectedNameList
    }

    /**
     * Example: display name "report.pdf" and key "k1" give "<tmp>/report_k1.pdf"; a name with no
     * extension, such as "notes", gives "<tmp>/notes_k1." with a trailing dot. Any exception
     * leaves the empty string as the result.
     */
    fun buildDriveFilePath(fileItem: ItemCollectionDrive): String {
        var fileName = ""

        try {
            // 1. Creamos un archivo temporal para calcular el path
            val tmpFile = File(AppStorage.getExternalTmpDir(), fileItem.displayName ?: "")
            fileName = tmpFile.absolutePath
            fileName = FilenameUtils.removeExtension(fileName) + "_" + fileItem.attachmentKey +
                    "." + FilenameUtils.getExtension(fileName)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return fileName
    }

    fun loadFilterAgendaUser(filter: String) {
        val appContext = RenleNixApplication.getAppContext();

        viewModelScope.launch {
            val profiles = withContext(Dispatchers.IO) {


                val db = AppContainer.getInstance().dbHelper.dataSource!!
                val repo = AgendaCacheRepository(  db)

                repo.getAgendaItems(filter, appContext!!)
            }
            // Uses postValue here, unlike the other loaders, which assign value directly.
            profileResults.postValue(profiles)
        }
    }

    fun setQuery(query: String) {
        // Must be called on the main thread because it sets value directly.
        searchState.value = query
    }

    /**
     * Looks the picked chat up among the active conversations and posts its position, or -1 when
     * the user has no conversation yet.
     */
    fun selectUser(sbCode: String) {
        val appContext = RenleNixApplication.getAppContext()
        viewModelScope.launch {
            val conversations = withContext(Dispatchers.IO) {
                LocalContentRepository(appContext).getActiveConversations()
            }
            // indexOfFirst yields -1 when no active conversation has this code.
            mutableSelectedIndex.value = conversations.indexOfFirst { it.sBCode == sbCode }
        }
    }
}
