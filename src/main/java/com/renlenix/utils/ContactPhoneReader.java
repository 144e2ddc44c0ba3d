package com.renlenix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renlenix.application.RenleNixApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Reads email addresses and phone numbers from the device contacts and the SIM, and formats them
 * as JSON array strings.
 */
public class ContactPhoneReader {

	public static final int	MAX_LIMIT = 1000;
	public static final int	DEFAULT_LIMIT = MAX_LIMIT;

	/**
	 * strips the white spaces from a phone number and normalizes its international prefix.
	 * A leading "00" or "011" access code is replaced by a '+', a leading '+' is kept.
	 * Numbers with neither get the country code prepended with a '+', if one is given.
	 * 
	 * @param candidate 
	 * @param countryCode [optional], used only for numbers without '+' and without an international access code (00 or 011).
	 * @result the input string minus any white spaces, with its international prefix normalized to '+'.
	 */
	public static String normalizeInternationalNumber(String candidate, String countryCode) {
		
		String result = candidate.trim().replace(" ", "");	
		
		// work the numeric part of the input
		boolean explicitPlus = false;
		boolean external = false;
		
		// shunt prefixed "+"
		if (result.startsWith("+")) {
			result = result.substring(1); // take reduced part
			explicitPlus = true;
		}
		
		// see for typical outside country dialing access codes and replace them by "+"
		if (result.startsWith("00")) {
			result = "+"+result.substring(2);
			external = true;
			// explicitPlus is cleared because the access code has already become '+'. Keeping it
			// would turn "+0034" into "++34".
			explicitPlus = false;
		} else if (result.startsWith("011")) {
			result = "+"+result.substring(3);
			external = true;
			explicitPlus = false;
		} else {
			// Reached only when no access code matched, so the number is international exactly
			// when it had a leading '+'. That '+' was removed above and is put back at the end.
			external = explicitPlus;
		}
		
		// if no international prefix at all, prepend the optional country code
		if (!external) {
			return countryCode != null ? "+" + countryCode + result : result;
		}
		
		return explicitPlus ? "+" + result : result;
	}
	
	/**
	 * Returns the input unchanged when parsing fails. With a null default region, the number must
	 * start with '+' to parse.
	 */
	public static String formatInternational(String phoneNumber) {
		
		try {
			Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(phoneNumber, null);
			return PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
		} catch (NumberParseException e) {
			e.printStackTrace();
		}
		
		return phoneNumber;
	} 

	//-----------------------------------------------------
	// emails

	public static List<String> getAllEmailAddresses(int limit) {
		
		Context context = RenleNixApplication.getAppContext();
		
		// read all emails 
		HashMap<String, Vector<String>> addresses = queryAllEmails(context, limit);
		
		// recombine in a list
		List<String> emails = new ArrayList<String>();
		for (Map.Entry<String, Vector<String>> nameList : addresses.entrySet()) {
			Object addresses2 = nameList.getValue();
			if (addresses2 instanceof Vector<?>) {
				for (String eachEmail : (Vector<String>)addresses2) {
					emails.add(eachEmail);
				}
			}
		}

		return emails;
	}
	
	/**
	 * generates a json arrray string with all emails stored in the phone whose domains fulfill the following.
	 * If null or empty, no filter, Otherwise, return just thos emails which domain are equal to any of the domain expressed by any of the emails in the string array.
	 * @return json string with the emails
	 */ 
	static public String getEmailsJson(Context context, String sampleEmail, boolean matchExactDomain, int limit) {
		
		// produce list of sample emails (just one item)
		ArrayList<String> emailList = sampleEmail == null || sampleEmail.length() == 0 ? 
				null : 
				new ArrayList<String>() {{ add(sampleEmail); }};
		
		// read emails in address book of device whose domain match any of those in the list of filtering emails
		HashMap<String, Vector<String>> emails = queryEmails(context, emailList, matchExactDomain, limit);
		
		return toQuotedJsonArray(context, emails);
	}

	@SuppressLint({ "NewApi", "NewApi" })
	static public String toQuotedJsonArray(Context context, HashMap<String, Vector<String>> addresses) {
		// reformat to a json array
		String string = "[";
		
		Boolean first = true; 
		
		for (Map.Entry<String, Vector<String>> nameList : addresses.entrySet()) {
			Object addresses2 = nameList.getValue();
			if (addresses2 instanceof Vector<?>) {
				for (String eachEmail : (Vector<String>)addresses2) {
					if (first) {
						first = false;
					} else {
						string += ",";
					}
					string += "\"" + eachEmail + "\"";
				}
			}
		}

		return string + "]";
	}

	/**
	 * A limit of -1 means no limit. Otherwise the limit is appended to the sort order as "_id
	 * LIMIT n", so rows come sorted by id. Addresses are grouped by display name, so contacts
	 * sharing a name share one entry, and they are stored in lower case.
	 */
	public static HashMap<String, Vector<String>> queryEmails(Context context, ArrayList<String> filterEmails, boolean matchExactDomain, int limit) {

		HashMap<String, Vector<String>> emails = new HashMap<String, Vector<String>>();

		String[] PROJECTION = new String[] { 
				Email.DISPLAY_NAME,
				Email.DATA
		};

		Cursor people = context.getContentResolver().query(Email.CONTENT_URI, PROJECTION, null, null, 
				limit == -1 ? null : Email._ID + " LIMIT " + limit);
		
		if (people != null) {
			try {
				int indexName = people.getColumnIndex(Email.DISPLAY_NAME);
				int indexEmail = people.getColumnIndex(Email.DATA);

				while (people.moveToNext()) {
					String name = people.getString(indexName);
					final String address = people.getString(indexEmail);

					// include it if 1) no address list in input, or b) matches one of the filtering addresses
					boolean include = filterEmails == null || matchesAnyAddress(address, filterEmails, matchExactDomain);

					if (include) {
						if (!emails.containsKey(name)) {
							emails.put(name, new Vector<String>(){
								private static final long serialVersionUID = 1L;
								{
									add(address.toLowerCase(java.util.Locale.ENGLISH));
								}
							});
						} else {
							Vector<String> nameList = emails.get(name);
							nameList.add(address.toLowerCase(java.util.Locale.ENGLISH));
						}
					}
				}
			} finally {
				people.close();
			}
		}

		return emails;
	}
	
	@SuppressWarnings("serial")
	static public HashMap<String,Vector<String>> queryEmailsForAddress(String address, boolean knownDomain, int limit) {
		// An empty or null address disables filtering and returns all emails.
		ArrayList<String> filteredEmailAddress = address != null && address.length() != 0 ? 
				new ArrayList<String>() {{add(address);}} :
				null;
		return queryEmails(RenleNixApplication.getAppContext(), filteredEmailAddress, false, limit);
	}

	// all emails, without domain filter
	public static HashMap<String, Vector<String>> queryAllEmails(Context context, int limit) {
		return queryEmails(context, null/*allow all*/, false, limit);
	}

	//-----------------------------------------------------
	// phones

	private static final String ICC_URI = "content://icc/adn";

	@SuppressLint({ "NewApi", "NewApi" })
	public static String getPhoneNumbersJson(Context context, String countryCode, int limit) {

		Logger2.verbose("reading phone numbers from phone agenda...");

		String string = "[";
		try {
			// 0a) build simple string
			string += collectPhoneNumbers(context, countryCode, limit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		string += "]";

		Logger2.verbose("Phone numbers string returned: " + string + ", len: " + string.length());

		return string;
	}

	/**
	 * Same grouping by display name as queryEmails, with numbers kept exactly as stored.
	 */
	private static HashMap<String, Vector<String>> queryPhones(Context context, int limit) {

		HashMap<String, Vector<String>> phones = new HashMap<String, Vector<String>>();

		String[] PROJECTION = new String[] { 
				Phone.DISPLAY_NAME,
				Phone.DATA
		};

		Cursor people = context.getContentResolver().query(Phone.CONTENT_URI, PROJECTION, null, null, 
				limit == -1 ? null : Phone._ID + " LIMIT " + limit);

		if (people != null) {
			try {
				int indexName = people.getColumnIndex(Phone.DISPLAY_NAME);
				int indexNumber = people.getColumnIndex(Phone.DATA);

				while (people.moveToNext()) {
					String name = people.getString(indexName);
					final String number = people.getString(indexNumber);

					if (!phones.containsKey(name)) {
						phones.put(name, new Vector<String>(){
							private static final long serialVersionUID = 1L;
							{
								add(number);
							}
						});
					} else {
						Vector<String> numbers = phones.get(name);
						numbers.add(number);
					}
				}
			} finally {
				people.close();
			}
		}

		return phones;
	}

	private static String collectPhoneNumbers(Context context, String countryCode, int limit) {
		// 0a) read phone agenda

		// 0b) now collapse in a set (note, now we throw the name of the contact away)
		HashMap<String, Vector<String>> phones = queryPhones(context, limit);
		// Deduplication works on the raw strings, before normalization.
		HashSet<String> numbers = new HashSet<String>();
		for (Map.Entry<String, Vector<String>> nameList : phones.entrySet()) {
			Object list = nameList.getValue();
			if (list instanceof Vector<?>) {
				@SuppressWarnings("unchecked")
				Vector<String> phoneNumbers = (Vector<String>) list;
				for (String phoneString : phoneNumbers) {
					if (!numbers.contains(phoneString)) numbers.add(phoneString);
				}
			}
		}

		// 0c) now read sim phones and add numbers not in agenda set
		HashSet<String> simNumbers = readSimNumbers(context, countryCode);
		for (String simNumber : simNumbers) {
			if (!numbers.contains(simNumber)) numbers.add(simNumber);
		}

		Logger2.verbose("phones fetched: " + numbers.size() + " items");

		// 1) iterate on set and generate the string
		Boolean first = true;
		String string = "";
		for (String phoneNumberAsProvidedByTheApi : numbers) {
			// normalize the international prefix of the number
			phoneNumberAsProvidedByTheApi = ContactPhoneReader.normalizeInternationalNumber(phoneNumberAsProvidedByTheApi, countryCode);

			if (TextUtils.isEmpty(phoneNumberAsProvidedByTheApi)) continue;
			// Numbers that libphonenumber rejects yield "" and are skipped, so only
			// "country-national" strings such as "34-600112233" are written.
			String candidate = ContactPhoneReader.toCountryNationalString(phoneNumberAsProvidedByTheApi);
			if (candidate == null || candidate.equals("")) continue; // not valid

			// The first item opens with a quote and later ones with "\",\"". The closing quote is
			// added after the loop only if something was written, so nothing written gives "".
			if (first) {
				string += "\"";
				first = false;
			} else {
				string += "\",\"";
			}
			string += candidate;
		}

		if (!string.equals("")) {
			string += "\"";
		}
		return string;
	}

	/**
	 * Turns "34-600112233" into "+34600112233", the reverse of toCountryNationalString's format.
	 */
	public static String addPlusPrefix(String noPlusNumber) {
		return noPlusNumber == null ? null : "+" + noPlusNumber.replace("-", "");
	}

	/**
	 * Returns "" rather than null on invalid or unparseable input. Parsing uses no default region,
	 * so the input must start with '+'.
	 */
	public static String toCountryNationalString(String phoneNumberString) {

		String internationalPhoneNumber;
		try {
			Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(phoneNumberString, null);
			if (!PhoneNumberUtil.getInstance().isValidNumber(number)) {
				Logger2.verbose("not valid phone: " + phoneNumberString);
				return "";
			}
			String serialized = number.getCountryCode() + "-" + number.getNationalNumber();
			internationalPhoneNumber = serialized;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} 

		return internationalPhoneNumber;
	}


	/**
	 * A limit of -1 reads all rows.
	 */
	public static HashMap<String, Vector<String>> queryEmailsMatching(Context context, final String email, boolean newDomain) {
		return queryEmails(context, 
				new ArrayList<String>() {
			{
				add(email);
			}
		},
		newDomain,
		-1);
	}

	public static HashMap<String, Vector<String>> queryEmailsMatchingAny(Context context, ArrayList<String> emails, boolean newDomain) {
		return queryEmails(context, emails, newDomain, -1);
	}

	/**
	 * The domain is the text after the last '@', or the whole string if there is none. exact
	 * compares whole domains ignoring case. Otherwise only the label before the top-level domain
	 * is compared, and single-label domains never match.
	 */
	static public boolean sameDomain(String emailA, String emailB, boolean exact) {
		if (emailA == null || emailB == null) return false;

		String[] partsA = emailA.split("@");
		if (partsA == null || partsA.length <= 0) return false;
		String domainA = partsA[partsA.length -1];

		String[] partsB = emailB.split("@");
		if (partsB == null || partsB.length <= 0) return false;
		String domainB = partsB[partsB.length -1];

		if (exact) return 
		domainA.equalsIgnoreCase(domainB);

		String[] domainsA = domainA./*i.e.: example.com, or another.midomain.com*/
		split("\\.");
		if (domainsA == null || domainsA.length <= 1) return false;
		String example = domainsA[domainsA.length -2];

		String[] domainsB = domainB./*i.e.: example.com, or another.midomain.com*/
		split("\\.");
		if (domainsB == null || domainsB.length <= 1) return false;
		String exampleB = domainsB[domainsB.length -2];

		return example.equalsIgnoreCase(exampleB);
	}

	/**
	 * Returns false for null or empty candidates.
	 */
	static public boolean matchesAnyAddress(String email, ArrayList<String> candidates, boolean exactDomain) {
		boolean matches = false;
		if (candidates != null && candidates.size() != 0) {
			for (String eachSample : candidates) {
				if (sameDomain(email, eachSample, exactDomain)) {							
					matches = true;						
					break;
				}
			}
		}
		return matches;
	}

	/**
	 * Any failure, including a null cursor, ends the read and returns the numbers gathered so far.
	 */
	private static HashSet<String> readSimNumbers(Context context, String countryCode) {
		HashSet<String> numbers = new HashSet<String>();

		Logger2.verbose("reading phone numbers from SIM card...");

		try {
			Uri uri = Uri.parse(ICC_URI);
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			while (cursor.moveToNext()) {
				// Extract info
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String number = cursor.getString(cursor.getColumnIndex("number"));
				number.replaceAll("\\D", "");
				number.replaceAll("&", "");
				name.replace("|", "");

				String numberCleaned = ContactPhoneReader.normalizeInternationalNumber(number, countryCode);
				// Empty and already-seen numbers are skipped.
				if (numberCleaned.equals("") || numbers.contains(numberCleaned)) continue;
				numbers.add(numberCleaned);
			}
			cursor.close();
		}  catch (Exception e) {
			Logger2.verbose("exception");
		}
		return numbers;
	}
}
