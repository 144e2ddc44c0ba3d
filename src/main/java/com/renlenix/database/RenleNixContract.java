package com.renlenix.database;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import app.brand.AppBrand;
import com.renlenix.utils.AppLog;

/**
 * The outer class has only static members: the authority, the two transaction URIs, and the nested
 * table classes that share them.
 */
public class RenleNixContract {

	/**
	 * Every nested class concatenates this value into its URIs, and the static block below logs
	 * it. Static fields and static blocks run in textual order, so this field is set before the
	 * block reads it.
	 */
	public static final String authority = AppBrand.providerAuthority;
	
	/**
	 * Bare path segments that become the last part of the two transaction URIs. Neither names a
	 * table described in this file.
	 */
	public static final String startTransactionPath = "startTransaction";
	public static final String stopTransactionPath = "stopTransaction";
	/**
	 * These are blank finals, so Java requires the static block below to assign each one exactly
	 * once before class initialization completes.
	 */
	public static final Uri startTransactionUri;
	public static final Uri stopTransactionUri;
	
	static
	{
		// Runs once, when this class is first initialized. The log line records which authority
		// every URI in this file will carry.
		AppLog.info("Main provider authority: "+authority);
		
		startTransactionUri = Uri.parse("content://"+authority+"/"+startTransactionPath);
		stopTransactionUri = Uri.parse("content://"+authority+"/"+stopTransactionPath);		
	}
	
	/**
	 * Describes the tbRenleNixProfile table. BaseColumns supplies _ID, whose value is "_id", and
	 * projection puts it at position 0.
	 */
	public static final class Profile implements BaseColumns
	{
		/**
		 * Ordinals follow declaration order: agendaModeUnset is 0, agendaModeAll is 1 and
		 * agendaModeOwn is 2. Inserting or reordering constants changes the ordinal of every
		 * constant after that point.
		 */
		public enum ProfileAgendaMode
		{
			agendaModeUnset,
			agendaModeAll,
			agendaModeOwn
		}
	
		/**
		 * Ordinals run from 0 for ACLModeUnset to 3 for ACLModeClosed, in declaration order.
		 * Reordering the constants changes which ordinal each one has.
		 */
		public enum ProfileAclMode
		{
			ACLModeUnset,
			ACLModeACL,
			ACLModeOpen,
			ACLModeClosed
		}
	
		/**
		 * Built from a literal table name, not from the table constant below. Both currently spell
		 * tbRenleNixProfile, so renaming one without the other would make the URI and the table
		 * name disagree.
		 */
		public static final String contentUriString = "content://"+authority+"/tbRenleNixProfile";
		public static final Uri contentUri = Uri.parse(contentUriString);
		/**
		 * Follows the Android ContentProvider MIME convention: the vnd.android.cursor.dir prefix
		 * marks a set of rows and the vnd.android.cursor.item prefix marks a single row.
		 */
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix.tbRenleNixProfile";
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix.tbRenleNixProfile";
		public static final String table = "tbRenleNixProfile";
		
		/**
		 * Each string is a literal column name that goes straight into the projection array below.
		 * Editing a string changes which stored column every query built from that array reads.
		 */
		public static final String nameColumn = "tbRenleNixProfileName";
		public static final String lastNameColumn = "tbRenleNixProfileLastName";
		public static final String emailColumn = "tbRenleNixProfileEmail";
		public static final String genderColumn = "tbRenleNixProfileGender";
		public static final String phoneKeyColumn = "tbRenleNixProfilePhoneKey";
		public static final String passwordColumn = "tbRenleNixProfilePassword";
		/**
		 * Declared beside passwordColumn, but projection places it at position 30, after
		 * companyNameColumn. That is why passwordHashIndex is 30 and not 7.
		 */
		public static final String passwordHashColumn = "tbRenleNixProfilePasswordHash";
		public static final String sbCodeColumn = "tbRenleNixProfileSBCode";
		public static final String dobColumn = "tbRenleNixProfileDob";
		public static final String statusColumn = "tbRenleNixProfileStatus";
		public static final String connectionStatusColumn = "tbRenleNixProfileConnectionStatus";
		public static final String contactsStatusColumn = "tbRenleNixProfileContactsStatus";
		public static final String countryCodeColumn = "tbRenleNixProfileCountryCode";
		public static final String aboutMeColumn = "tbRenleNixProfileAboutMe";
		public static final String phoneBookDigestColumn = "tbRenleNixProfilePhoneBookDigest";
		public static final String activationCodeColumn = "tbRenleNixProfileActivationCode";
		public static final String deviceTokenColumn = "tbRenleNixProfileDeviceToken";
		public static final String notifAtReconnColumn = "tbRenleNixProfileNotifAtReconn";
		public static final String tokenRegDateColumn = "tbRenleNixProfileTokenRegDate";
		public static final String emailbookUploadedColumn = "tbRenleNixProfileEmailbookUploaded";
		public static final String emailValidatedColumn = "tbRenleNixProfileEmailValidated";
		public static final String agendaTimestampColumn = "tbRenleNixProfileAgendaTimestamp";
		public static final String companyIdColumn = "tbRenleNixProfileCompanyId";
		public static final String agendaModeColumn = "tbRenleNixProfileAgendaMode";
		public static final String aclModeColumn = "tbRenleNixProfileACLMode";
		public static final String aclDomainsColumn = "tbRenleNixProfileACLDomains";
		public static final String storageDataColumn = "tbRenleNixProfileStorageData";
		public static final String lastSessionDateColumn = "tbRenleNixProfileLastSessionDate";
		public static final String emailBookDigestColumn = "tbRenleNixProfileEmailBookDigest";
		public static final String companyNameColumn = "tbRenleNixProfileCompanyName";
		public static final String tkColumn = "tbRenleNixProfileTK";
		public static final String lastNewsfeedCheckDateColumn = "tbRenleNixProfileLastNewsfeedCheckDate";
		public static final String authTokenColumn = "tbRenleNixProfileAuthToken";
		/**
		 * These three columns have no index constant and are absent from projection. Reading one
		 * needs a projection that names it, or a Cursor.getColumnIndex lookup by name.
		 */
		public static final String promoStatusColumn = "tbRenleNixProfilePromoStatus";
		public static final String suggestSpotsNextTimeColumn = "tbRenleNixProfileSuggestSpotsNextTime";
		public static final String suggestedSpotsColumn = "tbRenleNixProfileSuggestedSpots";
		
		/**
		 * Each index is the position of its column in projection, so cursor.getString(nameIndex)
		 * reads nameColumn only when the cursor came from a query with exactly that array. For
		 * example, projection[30] is passwordHashColumn, which matches passwordHashIndex = 30.
		 */
		public static final int idIndex = 0;	
		public static final int nameIndex = 1;
		public static final int lastNameIndex = 2;
		public static final int emailIndex = 3;
		public static final int genderIndex = 4;
		public static final int phoneKeyIndex = 5;
		public static final int passwordIndex = 6;
		public static final int sbCodeIndex = 7;
		public static final int dobIndex = 8;
		public static final int statusIndex = 9;
		public static final int connectionStatusIndex = 10;
		public static final int contactsStatusIndex = 11;
		public static final int countryCodeIndex = 12;
		public static final int aboutMeIndex = 13;
		public static final int phoneBookDigestIndex = 14;
		public static final int activationCodeIndex = 15;
		public static final int deviceTokenIndex = 16;
		public static final int notifAtReconnIndex = 17;
		public static final int tokenRegDateIndex = 18;
		public static final int emailbookUploadedIndex = 19;
		public static final int emailValidatedIndex = 20;
		public static final int agendaTimestampIndex = 21;
		public static final int companyIdIndex = 22;
		public static final int agendaModeIndex = 23;
		public static final int aclModeIndex = 24;
		public static final int aclDomainsIndex = 25;
		public static final int storageDataIndex = 26;
		public static final int lastSessionDateIndex = 27;
		public static final int emailBookDigestIndex = 28;
		public static final int companyNameIndex = 29;
		public static final int passwordHashIndex = 30;
		public static final int tkIndex = 31;
		public static final int lastNewsfeedCheckDateIndex = 32;
		public static final int authTokenIndex = 33;
		
		/**
		 * Plain numeric constants that this file ties to no column, so check their users before
		 * changing one. Several share a value: levelOne, modeOne and flagOne are all 1, and
		 * flagMinusOne and statusMinusOne are both -1.
		 */
		public static final int statusSeven = 7;
		public static final int statusEight = 8;
		public static final int statusNine = 9;
		public static final int statusTen = 10;
		public static final int levelOne = 1;
		public static final int levelTwo = 2;
		public static final int levelThree = 3;
		public static final int levelFour = 4;
		public static final int modeZero = 0;
		public static final int modeOne = 1;
		public static final int modeTwo = 2;
		public static final int flagZero = 0;
		public static final int flagOne = 1;
		public static final int flagMinusOne = -1;
		public static final int statusMinusOne = -1;
		public static final int statusTwo = 2;
		public static final int statusFour = 4;
		public static final int statusSix = 6;

		/**
		 * The 34 entries, at positions 0 to 33, define what every index constant above refers to.
		 * A new column appended at the end leaves all existing indexes valid, while one inserted
		 * earlier shifts every later index by one.
		 */
		public static final String[] projection = {
			_ID,											//0
			nameColumn,										//1
			lastNameColumn,									//2
			emailColumn,									//3
			genderColumn,									//4
			phoneKeyColumn,									//5
			passwordColumn,									//6
			sbCodeColumn,									//7
			dobColumn,										//8
			statusColumn,									//9
			connectionStatusColumn,							//10
			contactsStatusColumn,							//11
			countryCodeColumn,								//12
			aboutMeColumn,									//13
			phoneBookDigestColumn,							//14
			activationCodeColumn,							//15
			deviceTokenColumn,								//16
			notifAtReconnColumn,							//17
			tokenRegDateColumn,								//18
			emailbookUploadedColumn,						//19
			emailValidatedColumn,							//20
			agendaTimestampColumn,							//21
			companyIdColumn,								//22
			agendaModeColumn,								//23
			aclModeColumn,									//24
			aclDomainsColumn,								//25
			storageDataColumn,								//26
			lastSessionDateColumn,							//27
			emailBookDigestColumn,							//28
			companyNameColumn,								//29
			passwordHashColumn,								//30
			tkColumn,										//31
			lastNewsfeedCheckDateColumn,					//32
			authTokenColumn									//33
		};
	};
	
	/**
	 * Describes the contacts table, plus two further paths on the same authority that reuse its
	 * naming.
	 */
	public static final class Contacts implements BaseColumns
	{
		public static final String table = "tbRenleNixContacts";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		public static final String noNotifTable = table+"NoNotif";
		public static final Uri noNotifUri = Uri.parse("content://"+authority+"/"+noNotifTable);
		public static final String profPicsObserverTable = "profPicsObserver";
		public static final Uri profPicsObserverUri = Uri.parse("content://"+authority+"/"+profPicsObserverTable);
		
		public static final String nameColumn = "tbRenleNixContactsName";
		public static final String lastNameColumn = "tbRenleNixContactsLastName";
		public static final String sbCodeColumn = "tbRenleNixContactsSBCode";
		public static final String genderColumn = "tbRenleNixContactsGender";
		public static final String contactTypeColumn = "tbRenleNixContactsContactType";
		/**
		 * This column and userEmailMd5Column carry a tbSpotBros prefix, unlike the rest of this
		 * class. Each string has to match the stored column name exactly, whatever its prefix.
		 */
		public static final String profilePicMd5Column = "tbSpotBrosContactsProfilePicMd5";
		public static final String profilePicStatusColumn = "tbRenleNixContactsProfilePicStatus";
		public static final String phoneKeyColumn = "tbRenleNixContactsPhoneKey";
		public static final String ratingColumn = "tbRenleNixContactsRating";
		public static final String aboutMeColumn = "tbRenleNixContactsAboutMe";
		public static final String companyNameColumn = "tbRenleNixContactsCompanyName";
		public static final String companyIdColumn = "tbRenleNixContactsCompanyId";
		public static final String companyVisualIdColumn = "tbRenleNixContactsCompanyVisualId";
		public static final String userEmailMd5Column = "tbSpotBrosContactsUserEmailMD5";
		public static final String appUrlColumn = "tbRenleNixContactsAppUrl";
		public static final String searchableNormalizedNameColumn = "tbRenleNixContactsSearchableNormalizedName";
		public static final String searchableNormalizedAboutColumn = "tbRenleNixContactsSearchableNormalizedAbout";
		public static final String hashColumn = "tbRenleNixContactshash";
		public static final String lastPhoneLoginColumn = "tbRenleNixContactsLastPhoneLogin";
		public static final String userTypeColumn = "tbRenleNixContactsUserType";
		public static final String altKeyColumn = "tbRenleNixContactsAltKey";
		
		/**
		 * Gender codes are one-letter strings. Compare them with equals(), not with reference
		 * comparison, because values read from a cursor are separate String objects.
		 */
		public static final String genderMale = "M";
		public static final String genderFemale = "F";
		public static final String genderOther = "A";
		public static final String genderUnknown = "U";
		
		/**
		 * The type codes are -1 for unset and then 1 to 4. No constant here has the value 0.
		 */
		public static final int typeUnset = -1;
		public static final int typeOne = 1;
		public static final int typeTwo = 2;
		public static final int typeThree = 3;
		public static final int typeFour = 4;
		
		/**
		 * Three plain state values, 0 to 2, with no column in this class bound to them.
		 */
		public static final int stateZero = 0;
		public static final int stateOne = 1;
		public static final int stateTwo = 2;
		
		/**
		 * Positions 0 to 21 in projection below, one per entry. A cursor built from any other
		 * column list makes these indexes meaningless.
		 */
		public static final int idIndex = 0;
		public static final int nameIndex = 1;
		public static final int lastNameIndex = 2;
		public static final int sbCodeIndex = 3;
		public static final int genderIndex = 4;
		public static final int contactTypeIndex = 5;
		public static final int profilePicMd5Index = 6;
		public static final int profilePicStatusIndex = 7;
		public static final int phoneKeyIndex = 8;
		public static final int ratingIndex = 9;
		public static final int aboutMeIndex = 10;
		public static final int companyNameIndex = 11;
		public static final int companyIdIndex = 12;
		public static final int companyVisualIdIndex = 13;
		public static final int userEmailMd5Index = 14;
		public static final int appUrlIndex = 15;
		public static final int searchableNormalizedNameIndex = 16;
		public static final int searchableNormalizedAboutIndex = 17;
		public static final int hashIndex = 18;
		public static final int lastPhoneLoginIndex = 19;
		public static final int userTypeIndex = 20;
		public static final int altKeyIndex = 21;
		
		/**
		 * Expands to "tbRenleNixContactsSearchableNormalizedName COLLATE NOCASE ASC", so rows sort
		 * by the normalized searchable name and not by nameColumn. SQLite's NOCASE folds only
		 * ASCII A to Z, so "alice" and "Alice" sort together, while accented letters compare by
		 * their raw values.
		 */
		public static final String sortOrder = searchableNormalizedNameColumn+" COLLATE NOCASE ASC";
		
		/**
		 * Holds 22 entries at positions 0 to 21, in the same order as the index constants above.
		 */
		public static final String[] projection = {
			_ID,									//0
			nameColumn,								//1
			lastNameColumn,							//2
			sbCodeColumn,							//3
			genderColumn,							//4
			contactTypeColumn,						//5
			profilePicMd5Column,					//6
			profilePicStatusColumn,					//7
			phoneKeyColumn,							//8
			ratingColumn,							//9
			aboutMeColumn,							//10
			companyNameColumn,						//11
			companyIdColumn,						//12
			companyVisualIdColumn,					//13
			userEmailMd5Column,						//14
			appUrlColumn,							//15
			searchableNormalizedNameColumn,			//16
			searchableNormalizedAboutColumn,		//17
			hashColumn,								//18
			lastPhoneLoginColumn,					//19
			userTypeColumn,							//20
			altKeyColumn							//21
		};
	};
	
	/**
	 * Describes the profile picture table. projection and the index constants below each cover
	 * seven columns, from _ID to typeColumn.
	 */
	public static final class ProfilePics implements BaseColumns
	{
		public static final String table = "tbRenleNixProfilePics"; 
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		/**
		 * Uses the tbSpotBros prefix while the other columns here use tbRenleNix. The literal has
		 * to match the stored name as written.
		 */
		public static final String profilePicMd5Column = "tbSpotBrosProfilePicsProfilePicMD5";
		public static final String sbCodeColumn = "tbRenleNixProfilePicsSBCode";
		public static final String timeStampColumn = "tbRenleNixProfilePicsTimeStamp";
		public static final String imageDataColumn = "tbRenleNixProfilePicsImageData";
		public static final String isContactColumn = "tbRenleNixProfilePicsIsContact";
		public static final String typeColumn = "tbRenleNixProfilePicsType";
		
		/**
		 * Positions 0 to 6 match the seven entries of projection in order. imageDataIndex 4
		 * therefore reads imageDataColumn only from that array.
		 */
		public static final int idIndex = 0;	
		public static final int profilePicMd5Index = 1;	
		public static final int sbCodeIndex = 2;
		public static final int timeStampIndex = 3;
		public static final int imageDataIndex = 4;
		public static final int isContactIndex = 5;
		public static final int typeIndex = 6;
		
		/**
		 * Numeric codes 1, 2, 3, 4, 6 and 7, with no 5 defined. This file binds none of them to a
		 * particular column.
		 */
		public static final int codeOne = 1;
		public static final int codeTwo = 2;
		public static final int codeThree = 3;
		public static final int codeFour = 4;
		public static final int codeSix = 6;
		public static final int codeSeven = 7;
		
		/**
		 * A second pair of values, 0 and 1, kept apart from the code set above by name only.
		 */
		public static final int codeZeroAlt = 0;
		public static final int codeOneAlt = 1;
		
		/**
		 * Seven entries whose order defines idIndex to typeIndex. Append any new column so that
		 * typeIndex stays at 6.
		 */
		public static final String[] projection = {
			_ID, 							//0
			profilePicMd5Column,			//1
			sbCodeColumn,					//2
			timeStampColumn,				//3
			imageDataColumn,				//4
			isContactColumn,				//5
			typeColumn						//6
		};	
	};
	
	/**
	 * Describes the conversations table and four join query paths built on it. Each join has a
	 * table-name string and a matching URI.
	 */
	public static final class Conversations implements BaseColumns
	{
		public static final String table = "tbRenleNixConversations";
		private static final String baseUriString = "content://"+authority+"/"+table;
		public static final Uri baseUri = Uri.parse(baseUriString);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		/**
		 * Built from pieces, not from baseUriString, but its path equals the table name plus
		 * UnreadNotOwnMessageCount. That path is identical to the string in
		 * unreadNotOwnMsgCountColumn.
		 */
		public static final Uri unreadNotOwnUri = Uri.parse("content://"+authority+"/"+table+"UnreadNotOwnMessageCount");
		/**
		 * Each name is the table name plus a suffix. The URI with the same suffix further down has
		 * this exact string as its last path segment, so andContactsTable equals the path of
		 * andContactsUriValue.
		 */
		public static final String andContactsTable = table+"AndContacts";
		public static final String andGroupSpotTable = table+"AndGroupSpot";
		public static final String andContactOrGroupTable = table+"AndContactOrGroup";
		public static final String andNewsfeedUnreadTable = table+"AndNewsfeedUnread";

		public static final Uri andContactsUriValue = Uri.parse(baseUriString+"AndContacts");
		public static final Uri andGroupSpotUriValue = Uri.parse(baseUriString+"AndGroupSpot");
		public static final Uri andContactOrGroupUriValue = Uri.parse(baseUriString+"AndContactOrGroup");
		public static final Uri andNewsfeedUnreadUriValue = Uri.parse(baseUriString+"AndNewsfeedUnread");

		public static final String sbCodeColumn = "tbRenleNixConversationsSBCode";
		public static final String inUseColumn = "tbRenleNixConversationsInUse";
		public static final String lastRecvMsgDateColumn = "tbRenleNixConversationsLastRecvMsgDate";
		public static final String lastMsgDateColumn = "tbRenleNixConversationsLastMsgDate";	
		public static final String unreadMsgNumColumn = "tbRenleNixConversationsUnreadMsgNum";
		public static final String getMessagesColumn = "tbRenleNixConversationsGetMessages";
		public static final String availableMsgsColumn = "tbRenleNixConversationsAvailableMsgs";
		public static final String previewTextColumn = "tbRenleNixConversationsPreviewText";
		public static final String extraTwoColumn = "tbRenleNixConversationsExtraTwo";
		public static final String lastReadDateColumn = "tbRenleNixConversationsLastReadDate";
		/**
		 * notOwnUnreadMsgNumColumn is in projection at index 11. unreadNotOwnMsgCountColumn, two
		 * lines down, is a different column string and appears in none of this class's
		 * projections.
		 */
		public static final String notOwnUnreadMsgNumColumn = "tbRenleNixConversationsNotOwnUnreadMsgNum";
		public static final String unreadNotOwnMsgCountColumn = "tbRenleNixConversationsUnreadNotOwnMessageCount";
		public static final String lastMentionDateColumn = "tbRenleNixConversationsLastMentionDate";
		public static final String lastTimeOpenChatColumn = "tbRenleNixConversationsLastTimeOpenChat";
		public static final String isOwnMessageColumn = "tbRenleNixConversationsIsOwnMessage";
		public static final String statusLastMsgColumn = "tbRenleNixConversationsStatusLastMsg";
		public static final String attachmentListLastMsgColumn = "tbRenleNixConversationsAttachmentListLastMsg";
		/**
		 * extraOneColumn is defined but not listed in projection, which includes only
		 * extraTwoColumn.
		 */
		public static final String extraOneColumn = "tbRenleNixConversationsExtraOne";

		/**
		 * One-letter type codes. groupCode "G" and spotCode "S" equal GroupSpot.groupTypeCode and
		 * GroupSpot.spotTypeCode, so either pair matches the same stored text.
		 */
		public static final String groupCode = "G";
		public static final String spotCode = "S";
		public static final String contactCode = "C";
		public static final String noneCode = "N";
		public static final String unknownCode = "U";
		
		/**
		 * Values -1, 0 and 1 for status, and 1 and 0 for a flag, with no column in this class
		 * bound to either set.
		 */
		public static final int statusMinusOne = -1;
		public static final int statusZero = 0;
		public static final int statusOne = 1;
		public static final int flagOne = 1;
		public static final int flagZero = 0;
		
		/**
		 * Positions in projection. Indexes 0 to 11 also hold for joinProjection, whose first
		 * twelve entries are the same columns. Position 12 differs: lastMentionDateColumn here,
		 * but GroupSpot.gsAccessColumn in joinProjection.
		 */
		public static final int idIndex = 0;
		public static final int sbCodeIndex = 1;
		public static final int inUseIndex = 2;
		public static final int lastRecvMsgDateIndex = 3;
		public static final int lastMsgDateIndex = 4;	
		public static final int unreadMsgNumIndex = 5;
		public static final int getMessagesIndex = 6;
		public static final int availableMsgsIndex = 7;
		public static final int previewTextIndex = 8;
		public static final int extraTwoIndex = 9;
		public static final int lastReadDateIndex = 10;
		public static final int notOwnUnreadMsgNumIndex = 11;
		public static final int lastMentionDateIndex = 12;
		public static final int lastTimeOpenChatIndex = 13;
		public static final int isOwnMessageIndex = 14;
		public static final int statusLastMsgIndex = 15;
		public static final int attachmentListLastMsgIndex = 16;
		
		/**
		 * Expands to "tbRenleNixConversationsLastMsgDate ASC", so the oldest last-message date
		 * comes first.
		 */
		public static final String lastMsgDateOrder = lastMsgDateColumn+" ASC";
		
		/**
		 * Has no _ID and starts with sbCodeColumn, so the index constants above don't apply.
		 * Position 1 here is unreadMsgNumColumn, while sbCodeIndex is 1 in projection.
		 */
		public static final String[] unreadCountProjection = {
			sbCodeColumn,
			unreadMsgNumColumn,
			availableMsgsColumn,
			getMessagesColumn,
			notOwnUnreadMsgNumColumn
		};
						
		/**
		 * Holds 17 entries, positions 0 to 16, matching idIndex to attachmentListLastMsgIndex.
		 */
		public static final String[] projection = {
			_ID,					
			sbCodeColumn,			
			inUseColumn,			
			lastRecvMsgDateColumn,	
			lastMsgDateColumn,		
			unreadMsgNumColumn,		
			getMessagesColumn,		
			availableMsgsColumn,
			previewTextColumn,	
			extraTwoColumn,
			lastReadDateColumn,
			notOwnUnreadMsgNumColumn,
			lastMentionDateColumn,
			lastTimeOpenChatColumn,
			isOwnMessageColumn,
			statusLastMsgColumn,
			attachmentListLastMsgColumn
		};
		
		/**
		 * Qualifies _ID with the table name because both joined tables have an _id column from
		 * BaseColumns, and SQL rejects an unqualified name that is ambiguous. It holds 13 entries,
		 * and the last one comes from GroupSpot.
		 */
		public static final String[] joinProjection = {
			table+"."+_ID,					
			sbCodeColumn,			
			inUseColumn,			
			lastRecvMsgDateColumn,	
			lastMsgDateColumn,		
			unreadMsgNumColumn,		
			getMessagesColumn,		
			availableMsgsColumn,
			previewTextColumn,	
			extraTwoColumn,
			lastReadDateColumn,
			notOwnUnreadMsgNumColumn,
			GroupSpot.gsAccessColumn
		};
		
		/**
		 * Only the row id and sbCode, at positions 0 and 1, which agree with idIndex and
		 * sbCodeIndex.
		 */
		public static final String[] sbCodeProjection = {
				_ID,					
				sbCodeColumn
		};
		
	};
	
	/**
	 * Describes the conversation message table and several derived paths. It has three column
	 * lists (projection, notifyProjection and joinProjection), each with its own positional
	 * indexes.
	 */
	public static final class ConversationMsgs implements BaseColumns
	{
		public static final String table = "tbRenleNixConversationMsgs";
		private static final String baseUriString = "content://"+authority+"/"+table;
		public static final Uri baseUri = Uri.parse(baseUriString);
		public static final String toNotifyUriString = baseUriString+"ToNotify";
		public static final Uri toNotifyUri = Uri.parse(toNotifyUriString);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		public static final String andContactsTable = table+"AndContacts";
		/**
		 * Despite the Column suffix, this is the same string as the last path segment of
		 * toNotifyUri: the table name plus ToNotify.
		 */
		public static final String toNotifyColumn = table+"ToNotify";
		public static final String sbCodesTable = table+"SBCodes";
		public static final Uri andContactsUri = Uri.parse("content://"+authority+"/"+andContactsTable);
		private static final String sbCodesUriString = "content://"+authority+"/"+sbCodesTable;
		public static final Uri sbCodesUri = Uri.parse(sbCodesUriString);
		public static final String andNotDeliveredTable = table+"AndNotDelivered";
		private static final String andNotDeliveredUriString = "content://"+authority+"/"+andNotDeliveredTable;
		public static final Uri andNotDeliveredUri = Uri.parse(andNotDeliveredUriString);
		/**
		 * Public as both a string and a Uri, so callers can compare either form against an
		 * incoming path.
		 */
		public static final String toNotifyByRawMsgIdTable = table+"ToNotifyChatsByRawMsgId";
		public static final String toNotifyByRawMsgIdUriString = "content://"+authority+"/"+toNotifyByRawMsgIdTable;
		public static final Uri toNotifyByRawMsgIdUri = Uri.parse(toNotifyByRawMsgIdUriString);

		
		public static final String chatIdColumn = "tbRenleNixConversationMsgsChatId";
		public static final String sbCodeColumn = "tbRenleNixConversationMsgsSBCode";
		public static final String chatSbCodeColumn = "tbRenleNixConversationMsgsChatSBCode";
		public static final String messageColumn = "tbRenleNixConversationMsgsMessage";
		public static final String createdDateColumn = "tbRenleNixConversationMsgsCreatedDate";
		public static final String statusColumn = "tbRenleNixConversationMsgsStatus";
		public static final String readColumn = "tbRenleNixConversationMsgsRead";
		public static final String messageTypeColumn = "tbRenleNixConversationMsgsMessageType";
		public static final String messageIdColumn = "tbRenleNixConversationMsgsMessageId";
		public static final String rawMessageIdColumn = "tbRenleNixConversationMsgsRawMessageId";
		public static final String ownMessageColumn = "tbRenleNixConversationMsgsOwnMessage";
		public static final String attachNumColumn = "tbRenleNixConversationMsgsAttachNum";
		/**
		 * The Java name and the stored string both spell attatchment. A text search for
		 * attachmentList in this class finds only attachmentListIndex and joinAttachmentListIndex.
		 */
		public static final String attatchmentListColumn = "tbRenleNixConversationMsgsAttatchmentList";
		public static final String attachStatusColumn = "tbRenleNixConversationMsgsAttachStatus";
		/**
		 * Carries no table prefix and is the same literal as the AttachmentPreviewData entry in
		 * ChatMsgSearch.projection.
		 */
		public static final String attachmentPreviewDataColumn = "AttachmentPreviewData";
		/** The mentions of an own sent message (JSON map) and its mentioned codes (JSON list). */
		public static final String attachmentMetadataColumn = "tbRenleNixConversationMsgsAttachmentMetadata";
		public static final String attachmentTagsColumn = "tbRenleNixConversationMsgsAttachmentTags";
		public static final String commentNumberColumn = "tbRenleNixConversationMsgsCommentNumber";
		public static final String hasUnreadCommentsColumn = "tbRenleNixConversationMsgsHasUnreadComments";
		/**
		 * This constant and reshoutBslAltColumn hold the identical string. joinProjection lists
		 * both, at positions 22 and 31, so both positions read the same stored column.
		 */
		public static final String reshoutBslColumn = "tbRenleNixConversationMsgsReshoutBsl";
		public static final String reshoutBslAltColumn = "tbRenleNixConversationMsgsReshoutBsl";
		public static final String reshoutReshouterColumn = "tbRenleNixConversationMsgsReshoutReshouter";
		public static final String messageSubTypeColumn = "tbRenleNixConversationMsgsMessageSubType";
		public static final String uniqueIdColumn = "tbRenleNixConversationMsgsUniqueId";
		public static final String likersColumn = "tbRenleNixConversationMsgsLikers";
		public static final String watchersColumn = "tbRenleNixConversationMsgsWatchers";
		/**
		 * Both strings carry the conversations prefix and equal Conversations.extraOneColumn and
		 * Conversations.extraTwoColumn character for character.
		 */
		public static final String extraOneColumn = "tbRenleNixConversationsExtraOne";
		public static final String extraTwoColumn = "tbRenleNixConversationsExtraTwo";
		/**
		 * Appears only in joinProjection, at position 24, so only a cursor from that array exposes
		 * it by index.
		 */
		public static final String isPendingColumn = "tbRenleNixConversationMsgsIsPending";
		
		/**
		 * Positions in joinProjection, not projection. Both arrays begin with the same 17 columns,
		 * so 0 to 16 agree. From 17 on they differ: position 17 is commentNumberColumn in
		 * projection but Contacts.nameColumn in joinProjection.
		 */
		public static final int joinIsPendingIndex = 24;
		public static final int joinPreviewDataIndex = 25;
		public static final int joinCommentNumberIndex = 26;
		public static final int joinHasUnreadCommentsIndex = 27;
		public static final int joinRawMessageIdIndex = 28;
		public static final int joinCompanyVisualIdIndex = 29;
		public static final int joinCompanyIdIndex = 30;
		public static final int joinUserTypeIndex = 32;
		/**
		 * Both reshout indexes are 22, the position of reshoutBslColumn. Because the alt name is
		 * the same string, position 31 returns the same value.
		 */
		public static final int joinReshoutBslIndex = 22;
		public static final int joinRatingIndex = 20;
		public static final int joinProfilePicMd5Index = 21;
		public static final int joinReshoutBslAltIndex = 22;
		public static final int joinAttachmentListIndex = 33;
		public static final int joinLikersIndex = 34;
		public static final int joinWatchersIndex = 35;
		/**
		 * Numeric codes that this file binds to no column: type values 1 to 9, then a lone 99.
		 */
		public static final int typeOne = 1;
		public static final int typeTwo = 2;
		public static final int typeThree = 3;
		public static final int typeFour = 4;
		public static final int typeFive = 5;
		public static final int typeSix = 6;
		public static final int typeSeven = 7;
		public static final int typeEight = 8;
		public static final int typeNine = 9;
		public static final int typeNinetyNine = 99;
		/**
		 * Further groups of small values kept apart by name only. Many share a number, so
		 * stateOne, flagOne, modeOne, levelOne, optionOne, kindOne and markOne all equal 1.
		 */
		public static final int statusOne = 1;
		public static final int statusTwo = 2;
		public static final int statusThree = 3;
		public static final int flagZero = 0;
		public static final int flagOne = 1;
		public static final int stateMinusOne = -1;
		public static final int stateZero = 0;
		public static final int stateOne = 1;
		public static final int stateTwo = 2;
		public static final int stateThree = 3;
		public static final int stateFour = 4;
		public static final int stateFive = 5;
		public static final int stateSix = 6;
		public static final int modeZero = 0;
		public static final int modeOne = 1;
		public static final int levelZero = 0;
		public static final int levelOne = 1;
		public static final int levelTwo = 2;
		public static final int optionZero = 0;
		public static final int optionOne = 1;
		public static final int kindZero = 0;
		public static final int kindOne = 1;
		public static final int markMinusOne = -1;
		public static final int markZero = 0;
		public static final int markOne = 1;
		public static final int statusZero = 0;
		
		/**
		 * Positions in projection. Positions 0 to 19 also hold for notifyProjection, whose entry
		 * 20 is attachmentPreviewDataColumn where projection has attatchmentListColumn.
		 */
		public static final int idIndex = 0;
		public static final int chatIdIndex = 1;
		public static final int sbCodeIndex = 2;
		public static final int messageIndex = 3;
		public static final int createdDateIndex = 4;
		public static final int statusIndex = 5;
		public static final int readIndex = 6;
		public static final int messageTypeIndex = 7;
		public static final int messageIdIndex = 8;
		public static final int ownMessageIndex = 9;
		public static final int chatSbCodeIndex = 10;
		public static final int attachNumIndex = 11;
		public static final int attachStatusIndex = 12;
		public static final int messageSubTypeIndex = 13;
		public static final int extraOneIndex = 14;
		public static final int extraTwoIndex = 15;
		public static final int uniqueIdIndex = 16;
		public static final int commentNumberIndex = 17;
		public static final int hasUnreadCommentsIndex = 18;
		public static final int reshoutBslIndex = 19;
		public static final int attachmentListIndex = 20;
		public static final int likersIndex = 21;
		public static final int watchersIndex = 22;
		public static final int previewDataIndex = 23;
		
		/**
		 * Expands to "tbRenleNixConversationMsgsCreatedDate ASC", so the oldest messages come
		 * first.
		 */
		public static final String createdDateOrder = createdDateColumn+" ASC";
		
		/**
		 * Holds 23 entries, positions 0 to 22, ending with likersColumn and watchersColumn at 21
		 * and 22.
		 */
		public static final String[] projection = {
			_ID,								//0
			chatIdColumn,						//1
			sbCodeColumn,						//2
			messageColumn,						//3
			createdDateColumn,					//4
			statusColumn,						//5
			readColumn,							//6
			messageTypeColumn,					//7
			messageIdColumn,					//8
			ownMessageColumn,					//9
			chatSbCodeColumn,					//10
			attachNumColumn,					//11
			attachStatusColumn,					//12
			messageSubTypeColumn,				//13
			extraOneColumn,						//14
			extraTwoColumn,						//15
			uniqueIdColumn,						//16
			commentNumberColumn,				//17
			hasUnreadCommentsColumn,			//18
			reshoutBslColumn,					//19
			attatchmentListColumn,				//20
			likersColumn,						//21
			watchersColumn						//22
		};
		
		/**
		 * Holds 21 entries. It matches projection up to reshoutBslColumn at 19, then has the
		 * preview data column at 20 in place of the attachment list.
		 */
		public static final String[] notifyProjection = {
			_ID,								//0
			chatIdColumn,						//1
			sbCodeColumn,						//2
			messageColumn,						//3
			createdDateColumn,					//4
			statusColumn,						//5
			readColumn,							//6
			messageTypeColumn,					//7
			messageIdColumn,					//8
			ownMessageColumn,					//9
			chatSbCodeColumn,					//10
			attachNumColumn,					//11
			attachStatusColumn,					//12
			messageSubTypeColumn,				//13
			extraOneColumn,						//14
			extraTwoColumn,						//15
			uniqueIdColumn,						//16
			commentNumberColumn,				//17
			hasUnreadCommentsColumn,			//18
			reshoutBslColumn,					//19
			attachmentPreviewDataColumn			//20
		};
		
		/**
		 * A single column with no _ID, so the only valid position is 0. That is not sbCodeIndex,
		 * which is 2.
		 */
		public static final String[] sbCodeProjection = {
			sbCodeColumn
			};
		
		/**
		 * Holds 31 Cursor.FIELD_TYPE_* codes in a fixed order. Cursor.getType returns these same
		 * constants, so entry i can be compared directly with cursor.getType(i).
		 */
		public static final int[] projectionTypes = {
			Cursor.FIELD_TYPE_FLOAT,
			Cursor.FIELD_TYPE_FLOAT,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_FLOAT,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_FLOAT,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_INTEGER,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_STRING,
			Cursor.FIELD_TYPE_STRING
		};
		
		/**
		 * Joins message rows with contact columns, so _ID is qualified with the message table to
		 * avoid an ambiguous _id. Its 36 entries, 0 to 35, are what the join index constants above
		 * refer to.
		 */
		public static final String[] joinProjection = {
			table+"."+_ID,							//0
			chatIdColumn,							//1
			sbCodeColumn,							//2
			messageColumn,							//3
			createdDateColumn,						//4	
			statusColumn,							//5
			readColumn,								//6
			messageTypeColumn,						//7
			messageIdColumn,						//8
			ownMessageColumn,						//9
			chatSbCodeColumn,						//10
			attachNumColumn,						//11
			attachStatusColumn,						//12	
			messageSubTypeColumn,					//13
			extraOneColumn,							//14
			extraTwoColumn,							//15
			uniqueIdColumn,							//16
			Contacts.nameColumn,					//17
			Contacts.lastNameColumn,				//18
			Contacts.genderColumn,					//19
			Contacts.ratingColumn,					//20
			Contacts.profilePicMd5Column,			//21
			reshoutBslColumn,						//22
			reshoutReshouterColumn,					//23
			isPendingColumn,						//24
			attachmentPreviewDataColumn,			//25
			commentNumberColumn,					//26
			hasUnreadCommentsColumn,				//27
			rawMessageIdColumn,						//28
			Contacts.companyVisualIdColumn,			//29
			Contacts.companyIdColumn,				//30
			reshoutBslAltColumn,					//31
			Contacts.userTypeColumn,				//32
			attatchmentListColumn,					//33
			likersColumn,							//34
			watchersColumn							//35
		};
	};
	
	/**
	 * Describes the comments table and a comments-with-contacts join path. One set of index
	 * constants covers both column lists.
	 */
	public static final class Comments implements BaseColumns
	{
		public static final String table = "tbRenleNixComments";
		private static final String baseUriString = "content://"+authority+"/"+table;
		public static final Uri contentUri = Uri.parse(baseUriString);
		/**
		 * The join name is the table name plus AndContacts, and andContactsUri ends in exactly
		 * that segment.
		 */
		public static final String andContactsTable = table+"AndContacts";
		public static final Uri andContactsUri = Uri.parse("content://"+authority+"/"+andContactsTable);
		
		public static final String commentMsgIdColumn = "tbRenleNixCommentsCommentMsgId";
		public static final String sbCodeCreatorColumn = "tbRenleNixCommentsSbcodeCreator";
		public static final String commentIdColumn = "tbRenleNixCommentsCommentId";
		public static final String commentUniqueIdColumn = "tbRenleNixCommentsCommentUniqueId";
		public static final String commentTextColumn = "tbRenleNixCommentsCommentText";
		public static final String createdDateColumn = "tbRenleNixCommentsCreatedDate";
		public static final String statusColumn = "tbRenleNixCommentsStatus";
		public static final String isOwnCommentColumn = "tbRenleNixCommentsIsOwnComment";
		public static final String isForwardedCommentColumn = "tbRenleNixCommentsIsForwardedComment";
		public static final String attachmentListColumn = "tbRenleNixCommentsAttachmentList";
		public static final String mentionsColumn = "tbRenleNixCommentsMentions";
		public static final String typeColumn = "tbRenleNixCommentsType";
		public static final String metadataColumn = "tbRenleNixCommentsMetadata";
		
		/**
		 * Indexes 0 to 13 match both projection and joinProjection. contactNameIndex,
		 * contactLastNameIndex and contactProfilePicMd5Index (14 to 16) exist only in
		 * joinProjection, so using them on a cursor from projection goes past its last column.
		 */
		public static final int idIndex = 0;
		public static final int commentMsgIdIndex = 1;
		public static final int sbCodeCreatorIndex = 2;
		public static final int commentIdIndex = 3;
		public static final int commentUniqueIdIndex = 4;
		public static final int commentTextIndex = 5;
		public static final int createdDateIndex = 6;
		public static final int statusIndex = 7;
		public static final int isOwnCommentIndex = 8;
		public static final int isForwardedCommentIndex = 9;
		public static final int attachmentListIndex = 10;
		public static final int mentionsIndex = 11;
		public static final int typeIndex = 12;
		public static final int metadataIndex = 13;
		public static final int contactNameIndex = 14;
		public static final int contactLastNameIndex = 15;
		public static final int contactProfilePicMd5Index = 16;
		
		/**
		 * Holds 14 entries, 0 to 13. joinProjection repeats these in the same order and appends
		 * three contact columns.
		 */
		public static final String[] projection = {
			_ID,								//0
			commentMsgIdColumn,					//1
			sbCodeCreatorColumn,				//2
			commentIdColumn,					//3
			commentUniqueIdColumn,				//4
			commentTextColumn,					//5
			createdDateColumn,					//6
			statusColumn,						//7
			isOwnCommentColumn,					//8
			isForwardedCommentColumn,			//9
			attachmentListColumn,				//10
			mentionsColumn,						//11
			typeColumn,							//12
			metadataColumn						//13
		};
		
		/**
		 * _ID is qualified with the comments table because the joined contacts table also has an
		 * _id. The last three entries come from Contacts.
		 */
		public static final String[] joinProjection = {
			table+"."+_ID,						//0
			commentMsgIdColumn,					//1
			sbCodeCreatorColumn,				//2
			commentIdColumn,					//3
			commentUniqueIdColumn,				//4
			commentTextColumn,					//5
			createdDateColumn,					//6
			statusColumn,						//7
			isOwnCommentColumn,					//8
			isForwardedCommentColumn,			//9
			attachmentListColumn,				//10
			mentionsColumn,						//11
			typeColumn,							//12
			metadataColumn,						//13
			Contacts.nameColumn,				//14
			Contacts.lastNameColumn,			//15
			Contacts.profilePicMd5Column		//16
		};
	};
	
	/**
	 * Describes a search-suggestion query path for chat messages. Its columns use short unprefixed
	 * names, not table-prefixed ones.
	 */
	public static final class ChatMsgSearch implements BaseColumns
	{
		public static final String searchSuggestTable = "search_suggest_query_chat_msg_search";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+searchSuggestTable);
		
		/**
		 * The first entry is qualified as search_suggest_query_chat_msg_search.id. The other 21
		 * are bare names, for 22 entries at positions 0 to 21.
		 */
		public static final String[] projection = {
			searchSuggestTable+".id",			
			"ChatId",			
			"SBCode",				
			"Message",					
			"Date",					
			"Status",						
			"MessageId",						
			"OwnMessage",			
			"AttachmentNum",				
			"IsForwarded",						
			"MsgMetadata",		
			"UniqueId",		
			"AttachmentPreviewData",				
			"Name",								
			"LastName",							
			"Gender",								
			"Rating",							
			"PicMd5",
			"CommentNum",
			"HasUnreadComments",
			"CompanyVisualId",
			"CompanyId"
		};
		
		/**
		 * Values 0 and 1 under type and flag names, with no column here bound to them.
		 */
		public static final int typeOne = 1;
		public static final int flagZero = 0;
		public static final int flagOne = 1;
		public static final int typeZero = 0;
		
		/**
		 * Each index matches one projection entry in order, from idIndex 0 to companyIdIndex 21.
		 */
		public static final int idIndex = 0;
		public static final int chatIdIndex = 1;
		public static final int sbCodeIndex = 2;
		public static final int messageIndex = 3;
		public static final int createdDateIndex = 4;
		public static final int statusIndex = 5;
		public static final int messageIdIndex = 6;
		public static final int ownMessageIndex = 7;
		public static final int attachNumIndex = 8;
		public static final int isForwardedIndex = 9;
		public static final int msgMetadataIndex = 10;
		public static final int uniqueIdIndex = 11;
		public static final int attachPreviewDataIndex = 12;
		public static final int nameIndex = 13;
		public static final int lastNameIndex = 14;
		public static final int genderIndex = 15;
		public static final int ratingIndex = 16;
		public static final int picMd5Index = 17;
		public static final int commentNumIndex = 18;
		public static final int hasUnreadCommentsIndex = 19;
		public static final int companyVisualIdIndex = 20;
		public static final int companyIdIndex = 21;
	};
	
	/**
	 * Describes the notification table and a second path whose segment is the table name plus
	 * NewFriendReq.
	 */
	public static final class Notifications implements BaseColumns
	{
		public static final String table = "tbRenleNixNotificationTable";
		public static final Uri newFriendReqUri = Uri.parse("content://"+authority+"/"+table+"NewFriendReq");
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final String fromSbCodeColumn = "tbRenleNixNotificationTableFromSBCode";
		public static final String notificationTypeColumn = "tbRenleNixNotificationTableNotificationType";
		public static final String notificationDateColumn = "tbRenleNixNotificationTableNotificationDate";
		public static final String userNameColumn = "tbRenleNixNotificationTableUserName";
		/**
		 * Holds the same string as userNameColumn, so either constant names the same stored
		 * column.
		 */
		public static final String userNameAltColumn = "tbRenleNixNotificationTableUserName";
		public static final String userLastNameColumn = "tbRenleNixNotificationTableUserLastName";
		public static final String userGenderColumn = "tbRenleNixNotificationTableUserGender";
		public static final String notifStatusColumn = "tbRenleNixNotificationTableNotifStatus";
		public static final String companyNameColumn = "tbRenleNixNotificationTableCompanyName";
		public static final String profilePicMd5Column = "tbSpotBrosNotificationTableProfilePicMd5";
		/**
		 * newFriendReqColumn has no index and is not in projection.
		 */
		public static final String newFriendReqColumn = "tbRenleNixNotificationTableNewFriendReq";
		public static final String notificationIdColumn = "tbRenleNixNotificationTableNotificationId";
		
		/**
		 * A notification status is 0 or 1 under these names, and userNameAltColumn above is not
		 * involved.
		 */
		public static final int statusUnread = 0;
		public static final int statusRead = 1;
		
		/**
		 * Positions 0 to 10 match the 11 projection entries in order.
		 */
		public static final int idIndex = 0;
		public static final int fromSbCodeIndex = 1;
		public static final int notificationTypeIndex = 2;
		public static final int notificationDateIndex = 3;
		public static final int userNameIndex = 4;
		public static final int userLastNameIndex = 5;
		public static final int userGenderIndex = 6;
		public static final int notifStatusIndex = 7;
		public static final int companyNameIndex = 8;
		public static final int profilePicMd5Index = 9;
		public static final int notificationIdIndex = 10;
		
		/**
		 * Expands to "tbRenleNixNotificationTableNotificationDate ASC", with the earliest date
		 * first.
		 */
		public static final String notificationDateOrder = notificationDateColumn+" ASC";
		
		/**
		 * Holds 11 entries, ending with notificationIdColumn at 10.
		 */
		public static final String[] projection = {
			_ID, 								//0
			fromSbCodeColumn,					//1
			notificationTypeColumn,				//2
			notificationDateColumn,				//3
			userNameColumn,						//4
			userLastNameColumn,					//5
			userGenderColumn,					//6
			notifStatusColumn,					//7
			companyNameColumn,					//8
			profilePicMd5Column,				//9
			notificationIdColumn				//10
		};
	};
	
	/**
	 * Describes the group/spot table and its NoNotif path, which follows the same pattern as
	 * Contacts.noNotifUri.
	 */
	public static final class GroupSpot implements BaseColumns
	{
		public static final String table = "tbRenleNixGroupSpotTable";
		public static final String noNotifTable = table+"NoNotif";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final Uri noNotifUri = Uri.parse("content://"+authority+"/"+noNotifTable);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		/**
		 * Column names as stored. gsProfilePicMd5Column alone carries the tbSpotBros prefix.
		 */
		public static final String gsSbCodeColumn = "tbRenleNixGroupSpotTableGSSBCode";
		public static final String gsCreatorSbCodeColumn = "tbRenleNixGroupSpotTableGSCreatorSBCode";
		public static final String gsNameColumn = "tbRenleNixGroupSpotTableGSName"; 
		public static final String gsDescColumn = "tbRenleNixGroupSpotTableGSDesc";
		public static final String gsTypeColumn = "tbRenleNixGroupSpotTableGSType";
		public static final String gsCreationDateColumn = "tbRenleNixGroupSpotTableGSCreationDate";
		public static final String gsIsFavoriteColumn = "tbRenleNixGroupSpotTableGSIsFavorite";
		public static final String gsProfilePicMd5Column = "tbSpotBrosGroupSpotTableGSProfilePicMD5";
		public static final String gsModeColumn = "tbRenleNixGroupSpotTableGSMode";
		public static final String gsScopeColumn = "tbRenleNixGroupSpotTableGSScope";
		public static final String gsBanSbCodeListColumn = "tbRenleNixGroupSpotTableGSBanSBCodeList";
		public static final String gsAdminSbCodeListColumn = "tbRenleNixGroupSpotTableGSAdminSBCodeList";
		/**
		 * Also appears in Conversations.joinProjection at position 12, so changing this string
		 * changes that join as well.
		 */
		public static final String gsAccessColumn = "tbRenleNixGroupSpotTableGSAccess";
		public static final String gsSearchableNormalizedNameColumn = "tbRenleNixGroupSpotTableGSSearchableNormalizedName";
		public static final String gsSearchableNormalizedDescriptionColumn = "tbRenleNixGroupSpotTableGSSearchableNormalizedDescription";
		public static final String gsHashColumn = "tbRenleNixGroupSpotTableGSHash";
		
		/**
		 * Values 0 and 1, not tied to any column here.
		 */
		public static final int statusZero = 0;
		public static final int statusOne = 1;
		
		/**
		 * Positions 0 to 16 match the 17 projection entries. The index names drop the gs prefix
		 * that the column constants carry.
		 */
		public static final int idIndex = 0;
		public static final int sbCodeIndex = 1;
		public static final int creatorSbCodeIndex = 2;
		public static final int nameIndex = 3;
		public static final int descIndex = 4;
		public static final int typeIndex = 5;
		public static final int creationDateIndex = 6;
		public static final int isFavoriteIndex = 7;
		public static final int profilePicMd5Index = 8;
		public static final int modeIndex = 9;
		public static final int scopeIndex = 10;
		public static final int banSbCodeListIndex = 11;
		public static final int adminSbCodeListIndex = 12;
		public static final int accessIndex = 13;
		public static final int searchableNormalizedNameIndex = 14;
		public static final int searchableNormalizedDescriptionIndex = 15;
		public static final int hashIndex = 16;
		
		/**
		 * Same letters as Conversations.groupCode and spotCode, so a stored "G" or "S" reads the
		 * same under either class.
		 */
		public static final String groupTypeCode = "G";
		public static final String spotTypeCode = "S";
		
		/**
		 * Default values kept as strings: "0" under the four Zero names and "1" under the three
		 * One names. The strings are equal, so callers can't tell the constants apart by value.
		 */
		public static final String defaultZeroOne = "0";
		public static final String defaultOne = "1";
		public static final String defaultZeroTwo = "0";
		public static final String defaultZeroThree = "0";
		public static final String defaultOneTwo = "1";
		public static final String defaultOneThree = "1";
		public static final String defaultZeroFour = "0";
		
		/**
		 * Expands to "tbRenleNixGroupSpotTableGSName ASC". It sorts on the display name, not the
		 * normalized search name, and without NOCASE, so by SQLite's default binary collation
		 * capitals sort before lower case.
		 */
		public static final String gsNameOrder = gsNameColumn+" ASC";
		
		/**
		 * Holds 17 entries. Keep each new column at the end so hashIndex stays at 16.
		 */
		public static final String[] projection = {
			_ID,									//0
			gsSbCodeColumn,							//1
			gsCreatorSbCodeColumn,					//2
			gsNameColumn,							//3
			gsDescColumn,							//4
			gsTypeColumn,							//5
			gsCreationDateColumn,					//6
			gsIsFavoriteColumn,						//7
			gsProfilePicMd5Column,					//8
			gsModeColumn,							//9
			gsScopeColumn,							//10
			gsBanSbCodeListColumn,					//11
			gsAdminSbCodeListColumn,				//12
			gsAccessColumn,							//13
			gsSearchableNormalizedNameColumn,		//14
			gsSearchableNormalizedDescriptionColumn,//15
			gsHashColumn							//16
		};
	};
	
	/**
	 * Describes the attachments table: file path, md5, send status and file type per row.
	 */
	public static final class Attachments implements BaseColumns
	{
		public static final String table = "tbRenleNixAttachmentsTable";
		public static final String contentUriString = "content://"+authority+"/"+table;
		public static final Uri contentUri = Uri.parse(contentUriString);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final String filePathColumn = "tbRenleNixAttachmentsTableFilePath";
		/**
		 * The tbSpotBros prefix is part of the stored column name and must stay as written.
		 */
		public static final String fileMd5Column = "tbSpotBrosAttachmentsTableFileMd5";
		public static final String sendStatusColumn = "tbRenleNixAttachmentsTableSendStatus";
		public static final String fileTypeColumn = "tbRenleNixAttachmentsTableFileType";
		
		/**
		 * Positions 0 to 4 match the five projection entries.
		 */
		public static final int idIndex = 0;
		public static final int filePathIndex = 1;
		public static final int fileMd5Index = 2;
		public static final int sendStatusIndex = 3;
		public static final int fileTypeIndex = 4;
		
		/**
		 * Numeric groups named only by value. This file ties none of them to sendStatusColumn or
		 * fileTypeColumn directly.
		 */
		public static final int statusMinusOne = -1;
		public static final int statusZero = 0;
		
		public static final int levelZero = 0;
		public static final int levelOne = 1;
		public static final int levelTwo = 2;
		
		/**
		 * Kinds run 0 to 10 with no gaps.
		 */
		public static final int kindZero = 0;
		public static final int kindOne = 1;
		public static final int kindTwo = 2;
		public static final int kindThree = 3;
		public static final int kindFour = 4;
		public static final int kindFive = 5;
		public static final int kindSix = 6;
		public static final int kindSeven = 7;
		public static final int kindEight = 8;
		public static final int kindNine = 9;
		public static final int kindTen = 10;
		
		/**
		 * One code of 100, then a contiguous run from 200 to 207.
		 */
		public static final int codeOneHundred = 100;
		public static final int codeTwoHundred = 200;
		public static final int codeTwoHundredOne = 201;
		public static final int codeTwoHundredTwo = 202;
		public static final int codeTwoHundredThree = 203;
		public static final int codeTwoHundredFour = 204;
		public static final int codeTwoHundredFive = 205;
		public static final int codeTwoHundredSix = 206;
		public static final int codeTwoHundredSeven = 207;
		
		/**
		 * Expands to "_id ASC", ordering rows by insertion id, with an unqualified _ID.
		 */
		public static final String idOrder = _ID+" ASC";
		
		/**
		 * _ID is qualified with the attachments table name, so this list stays unambiguous in a
		 * query joined with another table that has an _id.
		 */
		public static final String[] projection = {
			table+"."+_ID,					//0
			filePathColumn,					//1
			fileMd5Column,					//2
			sendStatusColumn,				//3
			fileTypeColumn					//4
		};
	};
	
	/**
	 * Describes a link table that pairs a message id with an attachment row id, one pair per row.
	 */
	public static final class AttachmentsMsgsRel implements BaseColumns
	{
		public static final String table = "tbRenleNixAttachmentsMsgsRelTable";
		public static final String contentUriString = "content://"+authority+"/"+table;
		public static final Uri contentUri = Uri.parse(contentUriString);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		/**
		 * attachRowIdColumn holds an attachment row's id, and messageIdColumn identifies the
		 * message it belongs to.
		 */
		public static final String messageIdColumn = "tbRenleNixAttachmentsMsgsRelTableMessageId";
		public static final String attachRowIdColumn = "tbRenleNixAttachmentsMsgsRelTableAttachRowId";
		
		/**
		 * Positions 0 to 2 match projection.
		 */
		public static final int idIndex = 0;
		public static final int messageIdIndex = 1;
		public static final int attachRowIdIndex = 2;
		
		/**
		 * Same ascending-_id order as Attachments.idOrder, here on this table's own rows.
		 */
		public static final String idOrder = _ID+" ASC";
		
		/**
		 * Holds three entries, with a bare _ID.
		 */
		public static final String[] projection = {
			_ID,							//0
			messageIdColumn,				//1
			attachRowIdColumn				//2
		};
	};
	
	/**
	 * Describes a settings table: JSON blobs, pending flags, notification switches and a privacy
	 * level.
	 */
	public static final class Settings2 implements BaseColumns
	{

		public static final String table = "tbRenleNixSettings";
		public static final String contentUriString = "content://"+authority+"/"+table;
		public static final Uri contentUri = Uri.parse(contentUriString);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		/**
		 * The JSON columns store structured settings as text, and the other columns hold scalar
		 * flags or levels.
		 */
		public static final String jsonColumn = "tbRenleNixSettingsJson";
		public static final String downloadPendingColumn = "tbRenleNixSettingsDownloadPending";
		public static final String pendingUploadColumn = "tbRenleNixSettingsPendingUpload";
		public static final String tutorialShownColumn = "tbRenleNixSettingsTutorialShown";
		public static final String preferencesChangedColumn = "tbRenleNixSettingsPreferencesChanged";
		public static final String shoutRatingFilterColumn = "tbRenleNixSettingsShoutRatingFilter";
		public static final String contactListPrivacyLevelColumn = "tbRenleNixSettingsContactListPrivacyLevel";
		public static final String pushNotifJsonColumn = "tbRenleNixSettingsPushNotifJson";
		public static final String mutedSbcodesJsonColumn = "tbRenleNixSettingsMutedSbcodesJson";
		public static final String companySettingsJsonColumn = "tbRenleNixSettingsCompanySettingsJson";
		public static final String commentsNotifsEnabledColumn = "tbRenleNixSettingsCommentsNotifsEnabled";
		public static final String campaignNotifsEnabledColumn = "tbRenleNixSettingsCampaignNotifsEnabled";
		
		/**
		 * Four pairs that all encode enabled as 1 and disabled as 0. They are interchangeable by
		 * value.
		 */
		public static final int enabledValue = 1;
		public static final int disabledValue = 0;
		
		public static final int enabledValueAlt = 1;
		public static final int disabledValueAlt = 0;
		
		public static final int enabledValueSecond = 1;
		public static final int disabledValueSecond = 0;
		
		public static final int enabledValueThird = 1;
		public static final int disabledValueThird = 0;
		
		/**
		 * Positions 0 to 12 match the 13 projection entries in order.
		 */
		public static final int idIndex = 0;
		public static final int jsonIndex = 1;
		public static final int downloadPendingIndex = 2;
		public static final int pendingUploadIndex = 3;
		public static final int tutorialShownIndex = 4;
		public static final int preferencesChangedIndex = 5;
		public static final int shoutRatingFilterIndex = 6;
		public static final int contactListPrivacyLevelIndex = 7;
		public static final int pushNotifJsonIndex = 8;
		public static final int mutedSbcodesJsonIndex = 9;
		public static final int companySettingsJsonIndex = 10;
		public static final int commentsNotifsEnabledIndex = 11;
		public static final int campaignNotifsEnabledIndex = 12;

		/**
		 * Holds 13 entries. campaignNotifsEnabledColumn stays last at 12 unless the array and the
		 * index constants change together.
		 */
		public static final String[] projection = {
			_ID, 							//0
			jsonColumn,						//1
			downloadPendingColumn,			//2
			pendingUploadColumn,			//3
			tutorialShownColumn,			//4
			preferencesChangedColumn,		//5
			shoutRatingFilterColumn,		//6
			contactListPrivacyLevelColumn,	//7
			pushNotifJsonColumn,			//8
			mutedSbcodesJsonColumn,			//9
			companySettingsJsonColumn,		//10
			commentsNotifsEnabledColumn,	//11
			campaignNotifsEnabledColumn		//12
		};
		
	};
	
	/**
	 * A mutable holder of three public booleans, each false until set. It has no table, URI or
	 * projection, and unlike the other nested classes it does not implement BaseColumns.
	 */
	public static final class Flags 
	{
		public boolean flagOne;
		public boolean flagTwo;
		public boolean flagThree;
	};
	
	/**
	 * A two-column table, _ID plus a phone key. The tbSpotBros prefix is part of every name, table
	 * included.
	 */
	public static final class D3Targets implements BaseColumns
	{
		public static final String table = "tbSpotBrosD3TargetsTable";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		/**
		 * The only data column. phoneKeyIndex 1 reads it from projection.
		 */
		public static final String phoneKeyColumn = "tbSpotBrosD3TargetsTablePhoneKey";
		
		public static final int idIndex = 0;
		public static final int phoneKeyIndex = 1;
		
		public static final String[] projection = {
			_ID, 
			phoneKeyColumn
		};
	};
	
	/**
	 * Describes an instructions table with permission, limits, messages and agenda fields.
	 */
	public static final class D3Instructions implements BaseColumns
	{
		public static final String table = "tbSpotBrosD3InstructionsTable";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final String permissionColumn = "tbSpotBrosD3InstructionsTablePermission";
		public static final String maxTargetsColumn = "tbSpotBrosD3InstructionsTableMaxTargets";
		public static final String permissionMessageColumn = "tbSpotBrosD3InstructionsTablePermissionMessage";
		public static final String moreDetailsMessageColumn = "tbSpotBrosD3InstructionsTableMoreDetailsMessage";
		public static final String instructionsSetColumn = "tbSpotBrosD3InstructionsTableInstructionsSet";
		public static final String loginRetriesColumn = "tbSpotBrosD3InstructionsTableLoginRetries";
		public static final String fullAgendaColumn = "tbSpotBrosD3InstructionsTableFullAgenda";
		public static final String filteredAgendaColumn = "tbSpotBrosD3InstructionsTableFilteredAgenda";
		
		
		/**
		 * Positions 0 to 8 match the nine projection entries in order.
		 */
		public static final int idIndex = 0;
		public static final int permissionIndex = 1;
		public static final int maxTargetsIndex = 2;
		public static final int permissionMessageIndex = 3;
		public static final int moreDetailsMessageIndex = 4;
		public static final int instructionsSetIndex = 5;
		public static final int loginRetriesIndex = 6;
		public static final int fullAgendaIndex = 7;
		public static final int filteredAgendaIndex = 8;
		
		/**
		 * Holds nine entries, _ID then the eight columns in declaration order.
		 */
		public static final String[] projection = {
			_ID, 
			permissionColumn,
			maxTargetsColumn,
			permissionMessageColumn,
			moreDetailsMessageColumn,
			instructionsSetColumn,
			loginRetriesColumn,
			fullAgendaColumn,
			filteredAgendaColumn
		};
	};
	
	/**
	 * A country-code-to-message table. Each row pairs a code with text.
	 */
	public static final class D3Messages implements BaseColumns
	{
		public static final String table = "tbSpotBrosD3MessagesTable";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final String countryCodeColumn = "tbSpotBrosD3MessagesTableCountryCode";
		public static final String messageColumn = "tbSpotBrosD3MessagesTableMessage";
		
		/**
		 * Positions 0 to 2 match projection.
		 */
		public static final int idIndex = 0;
		public static final int countryCodeIndex = 1;
		public static final int messageIndex = 2;
		
		public static final String[] projection = {
			_ID, 
			countryCodeColumn,
			messageColumn
		};
	};
	
	/**
	 * Describes newsfeed items plus a NoNotification path, formed by appending that suffix to the
	 * table name.
	 */
	public static final class NewsfeedItems implements BaseColumns
	{
		public static final String table = "tbRenleNixNewsfeedItemsTable";
		public static final String noNotificationTable = table+"NoNotification";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final Uri noNotificationUri = Uri.parse("content://"+authority+"/"+noNotificationTable);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final String keyColumn = "tbRenleNixNewsfeedItemsTableKey";
		public static final String typeColumn = "tbRenleNixNewsfeedItemsTableType";
		public static final String timestampColumn = "tbRenleNixNewsfeedItemsTableTimestamp";
		public static final String payloadColumn = "tbRenleNixNewsfeedItemsTablePayload";
		public static final String notifiedColumn = "tbRenleNixNewsfeedItemsTableNotified";
		
		/**
		 * Positions 0 to 5 match projection.
		 */
		public static final int idIndex = 0;
		public static final int keyIndex = 1;
		public static final int typeIndex = 2;
		public static final int timestampIndex = 3;
		public static final int payloadIndex = 4;
		public static final int notifiedIndex = 5;
		
		/**
		 * A three-state value: -1 for unset, then 0 for false and 1 for true. Test for -1 before
		 * treating the column as a boolean.
		 */
		public static final int notifiedUnset = -1;
		public static final int notifiedFalse = 0;
		public static final int notifiedTrue = 1;
		
		/**
		 * Holds six entries, with notifiedColumn last at 5.
		 */
		public static final String[] projection = {
			_ID, 
			keyColumn,
			typeColumn,
			timestampColumn,
			payloadColumn,
			notifiedColumn
		};
	};
	
	/**
	 * Describes watched-message rows, a message id plus a watch status.
	 */
	public static final class WatchedMessages implements BaseColumns
	{
		public static final String table = "tbWatchedMessagesTable";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final String messageIdColumn = "tbWatchedMessagesTableMessageId";
		public static final String watchStatusColumn = "tbWatchedMessagesTableWatchStatus";
		
		public static final int idIndex = 0;
		public static final int messageIdIndex = 1;
		public static final int watchStatusIndex = 2;
		
		/**
		 * Statuses -1 to 3. Only -1 sits outside the 0-based run, as the unset marker.
		 */
		public static final int watchStatusUnset = -1;
		public static final int watchStatusUnwatched = 0;
		public static final int watchStatusWatched = 1;
		public static final int watchStatusPending = 2;
		public static final int watchStatusNotified = 3;
		
		/**
		 * Positions match messageIdIndex 1 and watchStatusIndex 2.
		 */
		public static final String[] projection = {
			_ID, 
			messageIdColumn,
			watchStatusColumn
		};
	};
	
	/**
	 * Describes pending comments. There is no projection array, so the indexes below rely on the
	 * table's own column order.
	 */
	public static final class SBMailPendingComments implements BaseColumns
	{
		public static final String table = "tbSBMailPendingComments";
		/**
		 * A null projection passed to ContentResolver.query returns every column in table order.
		 * The index constants then hold only if the table's columns are _id followed by the five
		 * below, in that order.
		 */
		public static final String[] projection = null;
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final int modeOne = 1;
		public static final int modeTwo = 2;
		
		/**
		 * Assumes _id at 0 and then messageId, commentText, commentState, commentUniqueId and
		 * commentDate at 1 to 5.
		 */
		public static final int idIndex = 0;
		public static final int messageIdIndex = 1;
		public static final int commentTextIndex = 2;
		public static final int commentStateIndex = 3;
		public static final int commentUniqueIdIndex = 4;
		public static final int commentDateIndex = 5;
		
		public static final String messageIdColumn = "tbSBMailPendingCommentsMessageId";
		public static final String commentTextColumn = "tbSBMailPendingCommentsCommentText";
		public static final String commentStateColumn = "tbSBMailPendingCommentsCommentState";
		public static final String commentUniqueIdColumn = "tbSBMailPendingCommentsCommentUniqueId";
		public static final String commentDateColumn = "tbSBMailPendingCommentsCommentDate";
		
		/**
		 * State values 1 to 3, with no 0. A default integer 0 therefore matches none of them.
		 */
		public static final int stateOne = 1;
		public static final int stateTwo = 2;
		public static final int stateThree = 3;
		
		/**
		 * An alias for BaseColumns._ID, so it equals "_id".
		 */
		public static final String idColumn = _ID;
	};
	
	/**
	 * Describes a pending request table with four event columns. It defines no projection or index
	 * constants, so callers read by column name.
	 */
	public static final class PendingRequest implements BaseColumns
	{
		public static final String table = "PendingRequest";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final String eventTypeColumn = "EventType";
		public static final String eventIdentifierColumn = "EventIdentifier";
		public static final String eventJsonColumn = "EventJSON";
		public static final String eventUserInfoColumn = "EventUserInfo";
	};
	
	/**
	 * Describes message report rows: which message, what incidence, and the related codes.
	 */
	public static final class MessageReports implements BaseColumns
	{
		public static final String table = "tbMessageReports";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final String reportIdColumn = "tbMessageReportsReportId";
		public static final String messageIdColumn = "tbMessageReportsMessageId";
		public static final String incidenceTypeColumn = "tbMessageReportsIncidenceType";
		public static final String incidenceDescColumn = "tbMessageReportsIncidenceDesc";
		public static final String suedSbCodeColumn = "tbMessageReportsSuedSBCode";
		public static final String contextSbCodeColumn = "tbMessageReportsContextSBCode";
		
		/**
		 * Holds seven entries, _ID first. No index constants exist, so read by name or count
		 * positions from this array.
		 */
		public static final String[] projection = {
			_ID, 
			reportIdColumn,
			messageIdColumn,
			incidenceTypeColumn,
			incidenceDescColumn,
			suedSbCodeColumn,
			contextSbCodeColumn
		};
	};
	
	/**
	 * A key-value style cache with type, identifier, data and timestamp columns.
	 */
	public static final class GenericCache implements BaseColumns
	{
		public static final String table = "tbGenericCache";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final String typeColumn = "tbGenericCacheType";
		public static final String identifierColumn = "tbGenericCacheIdentifier";
		public static final String dataColumn = "tbGenericCacheData";
		public static final String timestampColumn = "tbGenericCacheTimestamp";
		
		
		/**
		 * Has no _ID, so position 0 is typeColumn. This projection cannot supply a row id.
		 */
		public static final String[] projection = {
			typeColumn,
			identifierColumn,
			dataColumn,
			timestampColumn
		};
	};
	
	/**
	 * Describes drive storage rows: data, collections and granted and used megabytes.
	 */
	public static final class Drive implements BaseColumns
	{
		public static final String table = "tbRenleNixDrive";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		
		public static final String dataColumn = "tbRenleNixDriveData";
		public static final String collectionsColumn = "tbRenleNixDriveCollections";
		public static final String storageGrantedMbColumn = "tbRenleNixDriveStorageGrantedMB";
		public static final String storageUsedMbColumn = "tbRenleNixDriveStorageUsedMB";
		
		/**
		 * Positions 0 to 4 match projection.
		 */
		public static final int idIndex = 0;
		public static final int dataIndex = 1;
		public static final int collectionsIndex = 2;
		public static final int storageGrantedMbIndex = 3;
		public static final int storageUsedMbIndex = 4;
		
		public static final String[] projection = {
			_ID,							//0
			dataColumn,						//1
			collectionsColumn,				//2
			storageGrantedMbColumn,			//3
			storageUsedMbColumn				//4
		};
	};
	
	/**
	 * Describes the general search-suggestion path. Its columns use short unprefixed names and
	 * there is no _ID in projection.
	 */
	public static final class SearchSuggest implements BaseColumns
	{
		public static final String searchSuggestTable = "search_suggest_query";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+searchSuggestTable);
		
		public static final String nameColumn = "Name";
		public static final String sbCodeColumn = "SBCode";
		public static final String aboutMeColumn = "AboutMe";
		public static final String typeColumn = "Type";
		public static final String picMd5Column = "PicMd5";
		public static final String userTypeColumn = "UserType";
		/**
		 * userTypeUnregistered is assigned userTypeUser, so both are "U". A stored "U" matches
		 * both, and the two cannot be told apart by value.
		 */
		public static final String userTypeUser = "U";
		public static final String userTypeUnregistered = userTypeUser;
		public static final String userTypeAdmin = "A";
		public static final String userTypeSpot = "S";
		public static final String userTypeGroup = "G";
		
		/**
		 * Index 0 is nameColumn, not _ID, since projection starts with the name.
		 */
		public static final int nameIndex = 0;
		public static final int sbCodeIndex = 1;
		public static final int aboutMeIndex = 2;
		public static final int typeIndex = 3;
		public static final int picMd5Index = 4;
		public static final int userTypeIndex = 5;
		
		/**
		 * Holds six entries, 0 to 5. userTypeColumn at 5 has no trailing position comment, but it
		 * matches userTypeIndex.
		 */
		public static final String[] projection = {
			nameColumn,								//0
			sbCodeColumn,							//1
			aboutMeColumn,							//2
			typeColumn,								//3
			picMd5Column,							//4
			userTypeColumn
		};
	};
	
	/**
	 * Describes a discover table storing event data and a last-update time, with no _ID in its
	 * projections.
	 */
	public static final class DiscoverTable implements BaseColumns
	{
		public static final String table = "DiscoverTable";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		
		public static final String eventDataColumn = "DiscoverTableEventData";
		public static final String lastUpdateTimeColumn = "DiscoverTableLastUpdateTime";
		
		/**
		 * These indexes hold for projection only. In lastUpdateTimeProjection the time sits at 0,
		 * not 1.
		 */
		public static final int eventDataIndex = 0;
		public static final int lastUpdateTimeIndex = 1;
		
		/**
		 * The trailing comma after the last entry is legal in a Java array initializer and adds no
		 * element, so this array has two entries.
		 */
		public static final String[] projection = {
			eventDataColumn,			
			lastUpdateTimeColumn,		
		};
		
		/**
		 * A one-column array for reading only the update time, at position 0.
		 */
		public static final String[] lastUpdateTimeProjection = {
			lastUpdateTimeColumn		
		};
	};
	
	/**
	 * Describes cloud item caches split into all, image, video, audio and file groups. Each group
	 * has data, timestamp and dirty columns, plus an sbCode and a last update time.
	 */
	public static final class CloudTable implements BaseColumns
	{
		public static final String table = "CloudTable";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final String dataAllItemsColumn = "CloudTableDataAllItems";
		public static final String dataImageItemsColumn = "CloudTableDataImageItems";
		public static final String dataVideoItemsColumn = "CloudTableDataVideoItems";
		public static final String dataAudioItemsColumn = "CloudTableDataAudioItems";
		public static final String dataFileItemsColumn = "CloudTableDataFileItems";
		public static final String timeStampAllItemsColumn = "CloudTableTimeStampAllItems";
		public static final String timeStampImageItemsColumn = "CloudTableTimeStampImageItems";
		public static final String timeStampVideoItemsColumn = "CloudTableTimeStampVideoItems";
		public static final String timeStampAudioItemsColumn = "CloudTableTimeStampAudioItems";
		public static final String timeStampFileItemsColumn = "CloudTableTimeStampFileItems";  
		public static final String dirtyAllItemsColumn = "CloudTableDirtyAllItems";
		public static final String dirtyImageItemsColumn = "CloudTableDirtyImageItems";
		public static final String dirtyVideoItemsColumn = "CloudTableDirtyVideoItems";
		public static final String dirtyAudioItemsColumn = "CloudTableDirtyAudioItems";
		public static final String dirtyFileItemsColumn = "CloudTableDirtyFileItems";
		public static final String sbCodeColumn = "CloudTableSbCode";
		public static final String lastUpdateTimeColumn = "CloudTableLastUpdateTime";
		
		/**
		 * Holds the five data columns in group order: all, image, video, audio, file.
		 */
		public static final String[] dataColumns = {
			dataAllItemsColumn,			
			dataImageItemsColumn,		
			dataVideoItemsColumn,		
			dataAudioItemsColumn,
			dataFileItemsColumn
		};
		
		/**
		 * Lists the four older groups' timestamps, then their dirty flags, then file timestamp and
		 * file dirty last. The index constants below don't describe this order.
		 */
		public static final String[] timeStampAndDirtyColumns = {
			timeStampAllItemsColumn,			
			timeStampImageItemsColumn,
			timeStampVideoItemsColumn,
			timeStampAudioItemsColumn,
			dirtyAllItemsColumn,			
			dirtyImageItemsColumn,
			dirtyVideoItemsColumn,
			dirtyAudioItemsColumn,
			timeStampFileItemsColumn,
			dirtyFileItemsColumn
		};
		
		/**
		 * The array the index constants refer to. Audio data sits at 3, sbCode at 12, and the file
		 * trio at 13 to 15, after sbCode.
		 */
		public static final String[] fullProjection = {
			dataAllItemsColumn,			
			dataImageItemsColumn,
			dataVideoItemsColumn,
			dataAudioItemsColumn,
			timeStampAllItemsColumn,			
			timeStampImageItemsColumn,
			timeStampVideoItemsColumn,
			timeStampAudioItemsColumn,
			dirtyAllItemsColumn,			
			dirtyImageItemsColumn,
			dirtyVideoItemsColumn,
			dirtyAudioItemsColumn,
			sbCodeColumn,
			dataFileItemsColumn,
			timeStampFileItemsColumn,
			dirtyFileItemsColumn
		};
		
		/**
		 * Positions in fullProjection. Data file is 13, file timestamp 14 and file dirty 15, all
		 * after sbCodeIndex 12, so existing positions 0 to 12 did not move when the file columns
		 * went at the end.
		 */
		public static final int dataAllItemsIndex = 0;
		public static final int dataImageItemsIndex = 1;
		public static final int dataVideoItemsIndex = 2;
		public static final int dataFileItemsIndex = 13;
		public static final int timeStampAllItemsIndex = 4;
		public static final int timeStampImageItemsIndex = 5;
		public static final int timeStampVideoItemsIndex = 6;
		public static final int timeStampAudioItemsIndex = 7;
		public static final int timeStampFileItemsIndex = 14;
		public static final int dirtyAllItemsIndex = 8;
		public static final int dirtyImageItemsIndex = 9;
		public static final int dirtyVideoItemsIndex = 10;
		public static final int dirtyAudioItemsIndex = 11;
		public static final int dirtyFileItemsIndex = 15;
		public static final int sbCodeIndex = 12;
		public static final int idIndex = 0;
	};
	
	/**
	 * Describes an apps table with a timestamp and a JSON payload per row.
	 */
	public static final class Apps implements BaseColumns
	{
		public static final String table = "tbApps";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		
		public static final String timeStampColumn = "tbAppsTimeStamp";
		public static final String jsonColumn = "tbAppsJSon";
		
		/**
		 * Holds three entries whose order matches the index constants below.
		 */
		public static final String[] projection = {
			_ID,								//0
			timeStampColumn,					//1
			jsonColumn							//2								
		};
		
		/**
		 * Positions 0 to 2 match projection.
		 */
		public static final int idIndex = 0;
		public static final int timeStampIndex = 1;
		public static final int jsonIndex = 2;
		
	};
	
	/**
	 * Describes emoji usage counts, keyed by emoji code, with a second path for incrementing.
	 */
	public static final class EmojiUsage implements BaseColumns
	{
		public static final String table = "tbEmojiUsage";
		public static final Uri contentUri = Uri.parse("content://"+authority+"/"+table);
		public static final Uri timesUsedIncreaseUri = Uri.withAppendedPath(contentUri, "increase"); 
		public static final String contentTypeDir = "vnd.android.cursor.dir/vnd.renlenix."+table;
		public static final String contentTypeItem = "vnd.android.cursor.item/vnd.renlenix."+table;
		
		public static final String emojiCodeColumn = "EmojiCode";
		public static final String timesUsedColumn = "TimesUsed";
		 
		/**
		 * Expands to "TimesUsed DESC", so the most-used emoji come first.
		 */
		public static final String timesUsedDescOrder = timesUsedColumn+" DESC";
		
	};
	
}
