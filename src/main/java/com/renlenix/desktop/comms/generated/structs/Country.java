/*
 * Converts country records between a DataBuffer and plain values: four string fields plus a
 * userInfo map. The constructors read one record either from a buffer's current value or from a
 * tag inside a parent buffer. fromBufferList applies the first form to every element of a tagged
 * list, and serialize or toMap write the fields back out. equals and hashCode both use all five
 * fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Country {

	private String countryId, countryName, countryIntlCode, countryISOCode;
	/**
	 * Empty by default, so the four-argument constructor leaves an empty map rather than null.
	 */
	private HashMap<String, Object> userInfo = new HashMap<>();

	public Country() {
	}

	/**
	 * Encoded lists come from the "array" key of the text stored under listTag. A failure getting
	 * the list returns null, and an element that throws during construction is dropped, so the
	 * result can be shorter than the source.
	 */
	public static ArrayList<Country> fromBufferList(DataBuffer dataBuffer, String listTag, boolean isEncoded) {
		try {
			ArrayList<Object> objectList;
			if (isEncoded) {
				DataBuffer encodedBuffer = dataBuffer.copy();
				encodedBuffer.setSource(dataBuffer.getText(listTag));
				objectList = encodedBuffer.getList("array");
			} else
				objectList = dataBuffer.getList(listTag);
			int listSize = objectList.size();
			ArrayList<Country> dataList = new ArrayList<>(listSize);
			for (int index = 0; index < listSize; index++) {
				DataBuffer itemBuffer = dataBuffer.copy();
				itemBuffer.setValue(objectList.get(index));
				Country collectedData = null;
				try {
					collectedData = new Country(itemBuffer);
				} catch (Exception ignored) {
				}
				if (collectedData != null)
					dataList.add(collectedData);
			}
			return dataList;
		} catch (Exception ignored) {
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof Country) {
			Country other = (Country) obj;
			return (countryId == null ? other.countryId == null : countryId.equals(other.countryId))
					&& (countryName == null ? other.countryName == null : countryName.equals(other.countryName))
					&& (countryIntlCode == null ? other.countryIntlCode == null
							: countryIntlCode.equals(other.countryIntlCode))
					&& (countryISOCode == null ? other.countryISOCode == null
							: countryISOCode.equals(other.countryISOCode))
					&& (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo));
		}
		return false;
	}

	/**
	 * Writes all four strings and userInfo into the given buffer, nulls included, and returns the
	 * buffer's string form.
	 */
	public String serialize(DataBuffer dataBuffer) throws Exception {
		dataBuffer.putString("countryId", countryId);
		dataBuffer.putString("countryName", countryName);
		dataBuffer.putString("countryIntlCode", countryIntlCode);
		dataBuffer.putString("countryISOCode", countryISOCode);
		dataBuffer.putMap("userInfo", userInfo);
		return dataBuffer.toString();
	}

	/**
	 * Leaves null fields out; a record built with only a name maps to the name plus the empty
	 * userInfo map.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> dataMap = new HashMap<>();
		if (countryId != null)
			dataMap.put("countryId", countryId);
		if (countryName != null)
			dataMap.put("countryName", countryName);
		if (countryIntlCode != null)
			dataMap.put("countryIntlCode", countryIntlCode);
		if (countryISOCode != null)
			dataMap.put("countryISOCode", countryISOCode);
		if (userInfo != null)
			dataMap.put("userInfo", userInfo);
		return dataMap;
	}

	@Override
	public String toString() {
		String dataString = "";
		dataString += "CountryId : " + countryId;
		dataString += ", CountryName : " + countryName;
		dataString += ", CountryIntlCode : " + countryIntlCode;
		dataString += ", CountryISOCode : " + countryISOCode;
		dataString += ", userInfo : " + userInfo;
		dataString += "\n";
		return dataString;
	}

	/**
	 * A missing string key leaves that field null; if getMap throws, userInfo keeps its empty
	 * default.
	 */
	@SuppressWarnings("unchecked")
	public Country(DataBuffer dataBuffer) throws Exception {
		countryId = dataBuffer.getStringOrDefault("countryId", null);
		countryName = dataBuffer.getStringOrDefault("countryName", null);
		countryIntlCode = dataBuffer.getStringOrDefault("countryIntlCode", null);
		countryISOCode = dataBuffer.getStringOrDefault("countryISOCode", null);
		try {
			userInfo = ((HashMap<String, Object>) dataBuffer.getMap("userInfo"));
		} catch (Exception ignored) {
		}
	}

	/**
	 * Reads the record under tag from a copy of source, first loading it from text when isEncoded
	 * is true, so source itself keeps its value.
	 */
	@SuppressWarnings("unchecked")
	public Country(DataBuffer source, String tag, boolean isEncoded) throws Exception {
		DataBuffer dataBuffer = source.copy();
		if (isEncoded)
			dataBuffer.setSource(source.getText(tag));
		else
			dataBuffer.setValue(source.getRaw(tag));
		{
			countryId = dataBuffer.getStringOrDefault("countryId", null);
		}

		{
			countryName = dataBuffer.getStringOrDefault("countryName", null);
		}

		{
			countryIntlCode = dataBuffer.getStringOrDefault("countryIntlCode", null);
		}

		{
			countryISOCode = dataBuffer.getStringOrDefault("countryISOCode", null);
		}

		try {
			userInfo = ((HashMap<String, Object>) dataBuffer.getMap("userInfo"));
		} catch (Exception ignored) {
		}
	}

	public Country(String id, String name, String intlCode, String ISOCode) {
		this.countryId = id;
		this.countryName = name;
		this.countryIntlCode = intlCode;
		this.countryISOCode = ISOCode;
	}

	public String getCountryISOCode() {
		return countryISOCode;
	}

	public String getCountryId() {
		return countryId;
	}

	public String getCountryIntlCode() {
		return countryIntlCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public void setCountryISOCode(String countryISOCode) {
		this.countryISOCode = countryISOCode;
	}

	/**
	 * Uses the same fields as equals, so equal countries hash alike.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(countryId, countryName, countryIntlCode, countryISOCode, userInfo);
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public void setCountryIntlCode(String countryIntlCode) {
		this.countryIntlCode = countryIntlCode;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

}
