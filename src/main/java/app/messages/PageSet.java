package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A set of 64 pages, each a list of {@link Attachment3}s, stored under
 * the keys "0" to "63".
 */
public class PageSet extends SerializableModel {
	
	/**
	 * Field pageN holds the page stored under key "N". Every field starts as null and stays null
	 * until readPages, a constructor or its setter gives it a value.
	 */
	private List<Attachment3> page0;
	private List<Attachment3> page1;
	private List<Attachment3> page2;
	private List<Attachment3> page3;
	private List<Attachment3> page4;
	private List<Attachment3> page5;
	private List<Attachment3> page6;
	private List<Attachment3> page7;
	private List<Attachment3> page8;
	private List<Attachment3> page9;
	private List<Attachment3> page10;
	private List<Attachment3> page11;
	private List<Attachment3> page12;
	private List<Attachment3> page13;
	private List<Attachment3> page14;
	private List<Attachment3> page15;
	private List<Attachment3> page16;
	private List<Attachment3> page17;
	private List<Attachment3> page18;
	private List<Attachment3> page19;
	private List<Attachment3> page20;
	private List<Attachment3> page21;
	private List<Attachment3> page22;
	private List<Attachment3> page23;
	private List<Attachment3> page24;
	private List<Attachment3> page25;
	private List<Attachment3> page26;
	private List<Attachment3> page27;
	private List<Attachment3> page28;
	private List<Attachment3> page29;
	private List<Attachment3> page30;
	private List<Attachment3> page31;
	private List<Attachment3> page32;
	private List<Attachment3> page33;
	private List<Attachment3> page34;
	private List<Attachment3> page35;
	private List<Attachment3> page36;
	private List<Attachment3> page37;
	private List<Attachment3> page38;
	private List<Attachment3> page39;
	private List<Attachment3> page40;
	private List<Attachment3> page41;
	private List<Attachment3> page42;
	private List<Attachment3> page43;
	private List<Attachment3> page44;
	private List<Attachment3> page45;
	private List<Attachment3> page46;
	private List<Attachment3> page47;
	private List<Attachment3> page48;
	private List<Attachment3> page49;
	private List<Attachment3> page50;
	private List<Attachment3> page51;
	private List<Attachment3> page52;
	private List<Attachment3> page53;
	private List<Attachment3> page54;
	private List<Attachment3> page55;
	private List<Attachment3> page56;
	private List<Attachment3> page57;
	private List<Attachment3> page58;
	private List<Attachment3> page59;
	private List<Attachment3> page60;
	private List<Attachment3> page61;
	private List<Attachment3> page62;
	private List<Attachment3> page63;
	
	/**
	 * Empty constructor
	 */
	public PageSet() {		
	}
	
	/**
	 * Read data from a buffer
	 * 
	 * @param db
	 */
	public void readPages(DataBuffer db) {
		
		// Each page is read under its own decimal key with the same false flag. The
		// Attachment3 built on each line serves only to call readList, and the field receives
		// the returned list. All 64 fields are replaced on every call, so reading into an existing
		// PageSet replaces every page it held.
		page0 = (new Attachment3()).readList(db, "0", false);
		page1 = (new Attachment3()).readList(db, "1", false);
		page2 = (new Attachment3()).readList(db, "2", false);
		page3 = (new Attachment3()).readList(db, "3", false);
		page4 = (new Attachment3()).readList(db, "4", false);
		page5 = (new Attachment3()).readList(db, "5", false);
		page6 = (new Attachment3()).readList(db, "6", false);
		page7 = (new Attachment3()).readList(db, "7", false);
		page8 = (new Attachment3()).readList(db, "8", false);
		page9 = (new Attachment3()).readList(db, "9", false);
		
		// Keys run on with no gaps. A page added or renumbered must keep its key identical in
		// readPages, writePages and toMap, or it is written under one key and read back from
		// another.
		page10 = (new Attachment3()).readList(db, "10", false);
		page11 = (new Attachment3()).readList(db, "11", false);
		page12 = (new Attachment3()).readList(db, "12", false);
		page13 = (new Attachment3()).readList(db, "13", false);
		page14 = (new Attachment3()).readList(db, "14", false);
		page15 = (new Attachment3()).readList(db, "15", false);
		page16 = (new Attachment3()).readList(db, "16", false);
		page17 = (new Attachment3()).readList(db, "17", false);
		page18 = (new Attachment3()).readList(db, "18", false);
		page19 = (new Attachment3()).readList(db, "19", false);
		
		page20 = (new Attachment3()).readList(db, "20", false);
		page21 = (new Attachment3()).readList(db, "21", false);
		page22 = (new Attachment3()).readList(db, "22", false);
		page23 = (new Attachment3()).readList(db, "23", false);
		page24 = (new Attachment3()).readList(db, "24", false);
		page25 = (new Attachment3()).readList(db, "25", false);
		page26 = (new Attachment3()).readList(db, "26", false);
		page27 = (new Attachment3()).readList(db, "27", false);
		page28 = (new Attachment3()).readList(db, "28", false);
		page29 = (new Attachment3()).readList(db, "29", false);
		
		page30 = (new Attachment3()).readList(db, "30", false);
		page31 = (new Attachment3()).readList(db, "31", false);
		page32 = (new Attachment3()).readList(db, "32", false);
		page33 = (new Attachment3()).readList(db, "33", false);
		page34 = (new Attachment3()).readList(db, "34", false);
		page35 = (new Attachment3()).readList(db, "35", false);
		page36 = (new Attachment3()).readList(db, "36", false);
		page37 = (new Attachment3()).readList(db, "37", false);
		page38 = (new Attachment3()).readList(db, "38", false);
		page39 = (new Attachment3()).readList(db, "39", false);
		
		page40 = (new Attachment3()).readList(db, "40", false);
		page41 = (new Attachment3()).readList(db, "41", false);
		page42 = (new Attachment3()).readList(db, "42", false);
		page43 = (new Attachment3()).readList(db, "43", false);
		page44 = (new Attachment3()).readList(db, "44", false);
		page45 = (new Attachment3()).readList(db, "45", false);
		page46 = (new Attachment3()).readList(db, "46", false);
		page47 = (new Attachment3()).readList(db, "47", false);
		page48 = (new Attachment3()).readList(db, "48", false);
		page49 = (new Attachment3()).readList(db, "49", false);
		
		page50 = (new Attachment3()).readList(db, "50", false);
		page51 = (new Attachment3()).readList(db, "51", false);
		page52 = (new Attachment3()).readList(db, "52", false);
		page53 = (new Attachment3()).readList(db, "53", false);
		page54 = (new Attachment3()).readList(db, "54", false);
		page55 = (new Attachment3()).readList(db, "55", false);
		page56 = (new Attachment3()).readList(db, "56", false);
		page57 = (new Attachment3()).readList(db, "57", false);
		page58 = (new Attachment3()).readList(db, "58", false);
		page59 = (new Attachment3()).readList(db, "59", false);
		
		page60 = (new Attachment3()).readList(db, "60", false);
		page61 = (new Attachment3()).readList(db, "61", false);
		page62 = (new Attachment3()).readList(db, "62", false);
		page63 = (new Attachment3()).readList(db, "63", false);
		
	}
	/**
	 * Write data to the buffer
	 * 
	 * @param db
	 */
	public void writePages(final DataBuffer db) throws Exception {
		
		// Unlike toMap, every one of the 64 keys is written here, whether or not the page is null.
		// Each page is passed to toMapList as it stands. An exception from toMapList or
		// putCollection stops the method at that page, and the pages after it are not written.
		db.putCollection("0", SerializableModel.toMapList(page0));
		db.putCollection("1", SerializableModel.toMapList(page1));
		db.putCollection("2", SerializableModel.toMapList(page2));
		db.putCollection("3", SerializableModel.toMapList(page3));
		db.putCollection("4", SerializableModel.toMapList(page4));
		db.putCollection("5", SerializableModel.toMapList(page5));
		db.putCollection("6", SerializableModel.toMapList(page6));
		db.putCollection("7", SerializableModel.toMapList(page7));
		db.putCollection("8", SerializableModel.toMapList(page8));
		db.putCollection("9", SerializableModel.toMapList(page9));
		
		db.putCollection("10", SerializableModel.toMapList(page10));
		db.putCollection("11", SerializableModel.toMapList(page11));
		db.putCollection("12", SerializableModel.toMapList(page12));
		db.putCollection("13", SerializableModel.toMapList(page13));
		db.putCollection("14", SerializableModel.toMapList(page14));
		db.putCollection("15", SerializableModel.toMapList(page15));
		db.putCollection("16", SerializableModel.toMapList(page16));
		db.putCollection("17", SerializableModel.toMapList(page17));
		db.putCollection("18", SerializableModel.toMapList(page18));
		db.putCollection("19", SerializableModel.toMapList(page19));
		
		db.putCollection("20", SerializableModel.toMapList(page20));
		db.putCollection("21", SerializableModel.toMapList(page21));
		db.putCollection("22", SerializableModel.toMapList(page22));
		db.putCollection("23", SerializableModel.toMapList(page23));
		db.putCollection("24", SerializableModel.toMapList(page24));
		db.putCollection("25", SerializableModel.toMapList(page25));
		db.putCollection("26", SerializableModel.toMapList(page26));
		db.putCollection("27", SerializableModel.toMapList(page27));
		db.putCollection("28", SerializableModel.toMapList(page28));
		db.putCollection("29", SerializableModel.toMapList(page29));
		
		db.putCollection("30", SerializableModel.toMapList(page30));
		db.putCollection("31", SerializableModel.toMapList(page31));
		db.putCollection("32", SerializableModel.toMapList(page32));
		db.putCollection("33", SerializableModel.toMapList(page33));
		db.putCollection("34", SerializableModel.toMapList(page34));
		db.putCollection("35", SerializableModel.toMapList(page35));
		db.putCollection("36", SerializableModel.toMapList(page36));
		db.putCollection("37", SerializableModel.toMapList(page37));
		db.putCollection("38", SerializableModel.toMapList(page38));
		db.putCollection("39", SerializableModel.toMapList(page39));
		
		db.putCollection("40", SerializableModel.toMapList(page40));
		db.putCollection("41", SerializableModel.toMapList(page41));
		db.putCollection("42", SerializableModel.toMapList(page42));
		db.putCollection("43", SerializableModel.toMapList(page43));
		db.putCollection("44", SerializableModel.toMapList(page44));
		db.putCollection("45", SerializableModel.toMapList(page45));
		db.putCollection("46", SerializableModel.toMapList(page46));
		db.putCollection("47", SerializableModel.toMapList(page47));
		db.putCollection("48", SerializableModel.toMapList(page48));
		db.putCollection("49", SerializableModel.toMapList(page49));
		
		db.putCollection("50", SerializableModel.toMapList(page50));
		db.putCollection("51", SerializableModel.toMapList(page51));
		db.putCollection("52", SerializableModel.toMapList(page52));
		db.putCollection("53", SerializableModel.toMapList(page53));
		db.putCollection("54", SerializableModel.toMapList(page54));
		db.putCollection("55", SerializableModel.toMapList(page55));
		db.putCollection("56", SerializableModel.toMapList(page56));
		db.putCollection("57", SerializableModel.toMapList(page57));
		db.putCollection("58", SerializableModel.toMapList(page58));
		db.putCollection("59", SerializableModel.toMapList(page59));
		
		db.putCollection("60", SerializableModel.toMapList(page60));
		db.putCollection("61", SerializableModel.toMapList(page61));
		db.putCollection("62", SerializableModel.toMapList(page62));
		db.putCollection("63", SerializableModel.toMapList(page63));
		
	}

	/**
	 * Pages are compared one by one in key order, and the first page that differs ends the check.
	 * A null page equals only a null page, so a page that is null in one set and an empty list in
	 * the other makes the sets unequal.
	 */
	@Override
	public boolean equals(Object o) {
		// The same reference skips all 64 comparisons.
		if (this == o) return true;
		// The instanceof test also rejects null. It lets a subclass instance compare equal to a
		// PageSet with the same pages.
		if (!(o instanceof PageSet)) return false;

		PageSet pageSet = (PageSet) o;

		// Each line is a null-safe Objects.equals on one page, so list equality then rests on the
		// order and equals() of the Attachment3s inside.
		if (page0 != null ? !page0.equals(pageSet.page0) : pageSet.page0 != null) return false;
		if (page1 != null ? !page1.equals(pageSet.page1) : pageSet.page1 != null) return false;
		if (page2 != null ? !page2.equals(pageSet.page2) : pageSet.page2 != null) return false;
		if (page3 != null ? !page3.equals(pageSet.page3) : pageSet.page3 != null) return false;
		if (page4 != null ? !page4.equals(pageSet.page4) : pageSet.page4 != null) return false;
		if (page5 != null ? !page5.equals(pageSet.page5) : pageSet.page5 != null) return false;
		if (page6 != null ? !page6.equals(pageSet.page6) : pageSet.page6 != null) return false;
		if (page7 != null ? !page7.equals(pageSet.page7) : pageSet.page7 != null) return false;
		if (page8 != null ? !page8.equals(pageSet.page8) : pageSet.page8 != null) return false;
		if (page9 != null ? !page9.equals(pageSet.page9) : pageSet.page9 != null) return false;
		if (page10 != null ? !page10.equals(pageSet.page10) : pageSet.page10 != null) return false;
		if (page11 != null ? !page11.equals(pageSet.page11) : pageSet.page11 != null) return false;
		if (page12 != null ? !page12.equals(pageSet.page12) : pageSet.page12 != null) return false;
		if (page13 != null ? !page13.equals(pageSet.page13) : pageSet.page13 != null) return false;
		if (page14 != null ? !page14.equals(pageSet.page14) : pageSet.page14 != null) return false;
		if (page15 != null ? !page15.equals(pageSet.page15) : pageSet.page15 != null) return false;
		if (page16 != null ? !page16.equals(pageSet.page16) : pageSet.page16 != null) return false;
		if (page17 != null ? !page17.equals(pageSet.page17) : pageSet.page17 != null) return false;
		if (page18 != null ? !page18.equals(pageSet.page18) : pageSet.page18 != null) return false;
		if (page19 != null ? !page19.equals(pageSet.page19) : pageSet.page19 != null) return false;
		if (page20 != null ? !page20.equals(pageSet.page20) : pageSet.page20 != null) return false;
		if (page21 != null ? !page21.equals(pageSet.page21) : pageSet.page21 != null) return false;
		if (page22 != null ? !page22.equals(pageSet.page22) : pageSet.page22 != null) return false;
		if (page23 != null ? !page23.equals(pageSet.page23) : pageSet.page23 != null) return false;
		if (page24 != null ? !page24.equals(pageSet.page24) : pageSet.page24 != null) return false;
		if (page25 != null ? !page25.equals(pageSet.page25) : pageSet.page25 != null) return false;
		if (page26 != null ? !page26.equals(pageSet.page26) : pageSet.page26 != null) return false;
		if (page27 != null ? !page27.equals(pageSet.page27) : pageSet.page27 != null) return false;
		if (page28 != null ? !page28.equals(pageSet.page28) : pageSet.page28 != null) return false;
		if (page29 != null ? !page29.equals(pageSet.page29) : pageSet.page29 != null) return false;
		if (page30 != null ? !page30.equals(pageSet.page30) : pageSet.page30 != null) return false;
		if (page31 != null ? !page31.equals(pageSet.page31) : pageSet.page31 != null) return false;
		if (page32 != null ? !page32.equals(pageSet.page32) : pageSet.page32 != null) return false;
		if (page33 != null ? !page33.equals(pageSet.page33) : pageSet.page33 != null) return false;
		if (page34 != null ? !page34.equals(pageSet.page34) : pageSet.page34 != null) return false;
		if (page35 != null ? !page35.equals(pageSet.page35) : pageSet.page35 != null) return false;
		if (page36 != null ? !page36.equals(pageSet.page36) : pageSet.page36 != null) return false;
		if (page37 != null ? !page37.equals(pageSet.page37) : pageSet.page37 != null) return false;
		if (page38 != null ? !page38.equals(pageSet.page38) : pageSet.page38 != null) return false;
		if (page39 != null ? !page39.equals(pageSet.page39) : pageSet.page39 != null) return false;
		if (page40 != null ? !page40.equals(pageSet.page40) : pageSet.page40 != null) return false;
		if (page41 != null ? !page41.equals(pageSet.page41) : pageSet.page41 != null) return false;
		if (page42 != null ? !page42.equals(pageSet.page42) : pageSet.page42 != null) return false;
		if (page43 != null ? !page43.equals(pageSet.page43) : pageSet.page43 != null) return false;
		if (page44 != null ? !page44.equals(pageSet.page44) : pageSet.page44 != null) return false;
		if (page45 != null ? !page45.equals(pageSet.page45) : pageSet.page45 != null) return false;
		if (page46 != null ? !page46.equals(pageSet.page46) : pageSet.page46 != null) return false;
		if (page47 != null ? !page47.equals(pageSet.page47) : pageSet.page47 != null) return false;
		if (page48 != null ? !page48.equals(pageSet.page48) : pageSet.page48 != null) return false;
		if (page49 != null ? !page49.equals(pageSet.page49) : pageSet.page49 != null) return false;
		if (page50 != null ? !page50.equals(pageSet.page50) : pageSet.page50 != null) return false;
		if (page51 != null ? !page51.equals(pageSet.page51) : pageSet.page51 != null) return false;
		if (page52 != null ? !page52.equals(pageSet.page52) : pageSet.page52 != null) return false;
		if (page53 != null ? !page53.equals(pageSet.page53) : pageSet.page53 != null) return false;
		if (page54 != null ? !page54.equals(pageSet.page54) : pageSet.page54 != null) return false;
		if (page55 != null ? !page55.equals(pageSet.page55) : pageSet.page55 != null) return false;
		if (page56 != null ? !page56.equals(pageSet.page56) : pageSet.page56 != null) return false;
		if (page57 != null ? !page57.equals(pageSet.page57) : pageSet.page57 != null) return false;
		if (page58 != null ? !page58.equals(pageSet.page58) : pageSet.page58 != null) return false;
		if (page59 != null ? !page59.equals(pageSet.page59) : pageSet.page59 != null) return false;
		if (page60 != null ? !page60.equals(pageSet.page60) : pageSet.page60 != null) return false;
		if (page61 != null ? !page61.equals(pageSet.page61) : pageSet.page61 != null) return false;
		if (page62 != null ? !page62.equals(pageSet.page62) : pageSet.page62 != null) return false;
		// The last page's result is returned directly, so reaching this line means pages 0 to 62
		// already matched.
		return page63 != null ? page63.equals(pageSet.page63) : pageSet.page63 == null;

	}

	/**
	 * Convert to a map.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {

		// Keys are the page numbers as decimal text with no padding: page 7 under "7" and page 63
		// under "63". These are the same keys that readPages and writePages use. A HashMap keeps
		// no key order, so consumers must look pages up by key rather than by position.
		Map<String, Object> map = new HashMap<>();
		// A null page is left out instead of stored as a null value, so a missing key means the
		// page was null. With only page0 and page5 set, the map holds two entries, "0" and "5".
		if(page0!=null)
		map.put("0", SerializableModel.toMapList(page0));
		if(page1!=null)
		map.put("1", SerializableModel.toMapList(page1));
		if(page2!=null)
		map.put("2", SerializableModel.toMapList(page2));
		if(page3!=null)
		map.put("3", SerializableModel.toMapList(page3));
		if(page4!=null)
		map.put("4", SerializableModel.toMapList(page4));
		if(page5!=null)
		map.put("5", SerializableModel.toMapList(page5));
		if(page6!=null)
		map.put("6", SerializableModel.toMapList(page6));
		if(page7!=null)
		map.put("7", SerializableModel.toMapList(page7));
		if(page8!=null)
		map.put("8", SerializableModel.toMapList(page8));
		if(page9!=null)
		map.put("9", SerializableModel.toMapList(page9));
		if(page10!=null)
		map.put("10", SerializableModel.toMapList(page10));
		if(page11!=null)
		map.put("11", SerializableModel.toMapList(page11));
		if(page12!=null)
		map.put("12", SerializableModel.toMapList(page12));
		if(page13!=null)
		map.put("13", SerializableModel.toMapList(page13));
		if(page14!=null)
		map.put("14", SerializableModel.toMapList(page14));
		if(page15!=null)
		map.put("15", SerializableModel.toMapList(page15));
		if(page16!=null)
		map.put("16", SerializableModel.toMapList(page16));
		if(page17!=null)
		map.put("17", SerializableModel.toMapList(page17));
		if(page18!=null)
		map.put("18", SerializableModel.toMapList(page18));
		if(page19!=null)
		map.put("19", SerializableModel.toMapList(page19));
		if(page20!=null)
		map.put("20", SerializableModel.toMapList(page20));
		if(page21!=null)
		map.put("21", SerializableModel.toMapList(page21));
		if(page22!=null)
		map.put("22", SerializableModel.toMapList(page22));
		if(page23!=null)
		map.put("23", SerializableModel.toMapList(page23));
		if(page24!=null)
		map.put("24", SerializableModel.toMapList(page24));
		if(page25!=null)
		map.put("25", SerializableModel.toMapList(page25));
		if(page26!=null)
		map.put("26", SerializableModel.toMapList(page26));
		if(page27!=null)
		map.put("27", SerializableModel.toMapList(page27));
		if(page28!=null)
		map.put("28", SerializableModel.toMapList(page28));
		if(page29!=null)
		map.put("29", SerializableModel.toMapList(page29));
		if(page30!=null)
		map.put("30", SerializableModel.toMapList(page30));
		if(page31!=null)
		map.put("31", SerializableModel.toMapList(page31));
		if(page32!=null)
		map.put("32", SerializableModel.toMapList(page32));
		if(page33!=null)
		map.put("33", SerializableModel.toMapList(page33));
		if(page34!=null)
		map.put("34", SerializableModel.toMapList(page34));
		if(page35!=null)
		map.put("35", SerializableModel.toMapList(page35));
		if(page36!=null)
		map.put("36", SerializableModel.toMapList(page36));
		if(page37!=null)
		map.put("37", SerializableModel.toMapList(page37));
		if(page38!=null)
		map.put("38", SerializableModel.toMapList(page38));
		if(page39!=null)
		map.put("39", SerializableModel.toMapList(page39));
		if(page40!=null)
		map.put("40", SerializableModel.toMapList(page40));
		if(page41!=null)
		map.put("41", SerializableModel.toMapList(page41));
		if(page42!=null)
		map.put("42", SerializableModel.toMapList(page42));
		if(page43!=null)
		map.put("43", SerializableModel.toMapList(page43));
		if(page44!=null)
		map.put("44", SerializableModel.toMapList(page44));
		if(page45!=null)
		map.put("45", SerializableModel.toMapList(page45));
		if(page46!=null)
		map.put("46", SerializableModel.toMapList(page46));
		if(page47!=null)
		map.put("47", SerializableModel.toMapList(page47));
		if(page48!=null)
		map.put("48", SerializableModel.toMapList(page48));
		if(page49!=null)
		map.put("49", SerializableModel.toMapList(page49));
		if(page50!=null)
		map.put("50", SerializableModel.toMapList(page50));
		if(page51!=null)
		map.put("51", SerializableModel.toMapList(page51));
		if(page52!=null)
		map.put("52", SerializableModel.toMapList(page52));
		if(page53!=null)
		map.put("53", SerializableModel.toMapList(page53));
		if(page54!=null)
		map.put("54", SerializableModel.toMapList(page54));
		if(page55!=null)
		map.put("55", SerializableModel.toMapList(page55));
		if(page56!=null)
		map.put("56", SerializableModel.toMapList(page56));
		if(page57!=null)
		map.put("57", SerializableModel.toMapList(page57));
		if(page58!=null)
		map.put("58", SerializableModel.toMapList(page58));
		if(page59!=null)
		map.put("59", SerializableModel.toMapList(page59));
		if(page60!=null)
		map.put("60", SerializableModel.toMapList(page60));
		if(page61!=null)
		map.put("61", SerializableModel.toMapList(page61));
		if(page62!=null)
		map.put("62", SerializableModel.toMapList(page62));
		if(page63!=null)
		map.put("63", SerializableModel.toMapList(page63));
		// A new map is built on every call, so adding or removing its entries does not change this
		// PageSet's fields.
		return map;
	}
	
	/**
	 * Write the pages to the buffer and return its text form.
	 */
	@Override
	public String serialize(DataBuffer db) throws Exception {
		// The pages must be written before toString is taken, or the returned text would not
		// contain them. The caller's buffer itself receives the pages and still holds them after
		// the call.
		writePages(db);
		return db.toString();
	}
	
	@Override
	public String toString() {
		// Every page is printed after its label. A null page prints as "null", and a list prints
		// through its own toString.
		String ret = "Page0 : "+page0;
		ret+=", Page1 : "+page1;
		ret+=", Page2 : "+page2;
		ret+=", Page3 : "+page3;
		ret+=", Page4 : "+page4;
		ret+=", Page5 : "+page5;
		ret+=", Page6 : "+page6;
		ret+=", Page7 : "+page7;
		ret+=", Page8 : "+page8;
		ret+=", Page9 : "+page9;

		ret+=", Page10 : "+page10;
		ret+=", Page11 : "+page11;
		ret+=", Page12 : "+page12;
		ret+=", Page13 : "+page13;
		ret+=", Page14 : "+page14;
		ret+=", Page15 : "+page15;
		ret+=", Page16 : "+page16;
		ret+=", Page17 : "+page17;
		ret+=", Page18 : "+page18;
		ret+=", Page19 : "+page19;

		ret+=", Page20 : "+page20;
		ret+=", Page21 : "+page21;
		ret+=", Page22 : "+page22;
		ret+=", Page23 : "+page23;
		ret+=", Page24 : "+page24;
		ret+=", Page25 : "+page25;
		ret+=", Page26 : "+page26;
		ret+=", Page27 : "+page27;
		ret+=", Page28 : "+page28;
		ret+=", Page29 : "+page29;

		ret+=", Page30 : "+page30;
		ret+=", Page31 : "+page31;
		ret+=", Page32 : "+page32;
		ret+=", Page33 : "+page33;
		ret+=", Page34 : "+page34;
		ret+=", Page35 : "+page35;
		ret+=", Page36 : "+page36;
		ret+=", Page37 : "+page37;
		ret+=", Page38 : "+page38;
		ret+=", Page39 : "+page39;

		ret+=", Page40 : "+page40;
		ret+=", Page41 : "+page41;
		ret+=", Page42 : "+page42;
		ret+=", Page43 : "+page43;
		ret+=", Page44 : "+page44;
		ret+=", Page45 : "+page45;
		ret+=", Page46 : "+page46;
		ret+=", Page47 : "+page47;
		ret+=", Page48 : "+page48;
		ret+=", Page49 : "+page49;

		ret+=", Page50 : "+page50;
		ret+=", Page51 : "+page51;
		ret+=", Page52 : "+page52;
		ret+=", Page53 : "+page53;
		ret+=", Page54 : "+page54;
		ret+=", Page55 : "+page55;
		ret+=", Page56 : "+page56;
		ret+=", Page57 : "+page57;
		ret+=", Page58 : "+page58;
		ret+=", Page59 : "+page59;

		ret+=", Page60 : "+page60;
		ret+=", Page61 : "+page61;
		ret+=", Page62 : "+page62;
		ret+=", Page63 : "+page63;
		
		// The trailing newline puts each PageSet on its own line when several are printed in a
		// row.
		return ret+"\n";
	}

	public PageSet(DataBuffer db) throws Exception {
		// Reads straight from the given buffer, so the pages come from whatever keys db holds at
		// this point.
		readPages(db);
	}
	
	public PageSet(DataBuffer nested, String fieldName, boolean isSerialized) throws Exception {
		// The source or value is set on the object returned by nested.copy(), not on nested
		// itself, and readPages then reads from that object.
		DataBuffer db = nested.copy();

		// True takes the field through getText and setSource, and false takes it through getRaw
		// and setValue. The flag must match how fieldName was stored in nested.
		if(isSerialized) {
			db.setSource(nested.getText(fieldName));
		} else {
			db.setValue(nested.getRaw(fieldName));
		}

		// This runs only after the source or value is set, so readPages sees the content of
		// fieldName rather than the copy as it came from nested.
		readPages(db);
	}

	/**
	 * Set all of the pages directly.
	 * 
	 * @param page0
	 * @param page1
	 * @param page2
	 * @param page3
	 * @param page4
	 * @param page5
	 * @param page6
	 * @param page7
	 * @param page8
	 * @param page9
	 * @param page10
	 * @param page11
	 * @param page12
	 * @param page13
	 * @param page14
	 * @param page15
	 * @param page16
	 * @param page17
	 * @param page18
	 * @param page19
	 * @param page20
	 * @param page21
	 * @param page22
	 * @param page23
	 * @param page24
	 * @param page25
	 * @param page26
	 * @param page27
	 * @param page28
	 * @param page29
	 * @param page30
	 * @param page31
	 * @param page32
	 * @param page33
	 * @param page34
	 * @param page35
	 * @param page36
	 * @param page37
	 * @param page38
	 * @param page39
	 * @param page40
	 * @param page41
	 * @param page42
	 * @param page43
	 * @param page44
	 * @param page45
	 * @param page46
	 * @param page47
	 * @param page48
	 * @param page49
	 * @param page50
	 * @param page51
	 * @param page52
	 * @param page53
	 * @param page54
	 * @param page55
	 * @param page56
	 * @param page57
	 * @param page58
	 * @param page59
	 * @param page60
	 * @param page61
	 * @param page62
	 * @param page63
	 */
	public PageSet(
			List<Attachment3> page0,
			List<Attachment3> page1,
			List<Attachment3> page2,
			List<Attachment3> page3,
			List<Attachment3> page4,
			List<Attachment3> page5,
			List<Attachment3> page6,
			List<Attachment3> page7,
			List<Attachment3> page8,
			List<Attachment3> page9,
			List<Attachment3> page10,
			List<Attachment3> page11,
			List<Attachment3> page12,
			List<Attachment3> page13,
			List<Attachment3> page14,
			List<Attachment3> page15,
			List<Attachment3> page16,
			List<Attachment3> page17,
			List<Attachment3> page18,
			List<Attachment3> page19,
			List<Attachment3> page20,
			List<Attachment3> page21,
			List<Attachment3> page22,
			List<Attachment3> page23,
			List<Attachment3> page24,
			List<Attachment3> page25,
			List<Attachment3> page26,
			List<Attachment3> page27,
			List<Attachment3> page28,
			List<Attachment3> page29,
			List<Attachment3> page30,
			List<Attachment3> page31,
			List<Attachment3> page32,
			List<Attachment3> page33,
			List<Attachment3> page34,
			List<Attachment3> page35,
			List<Attachment3> page36,
			List<Attachment3> page37,
			List<Attachment3> page38,
			List<Attachment3> page39,
			List<Attachment3> page40,
			List<Attachment3> page41,
			List<Attachment3> page42,
			List<Attachment3> page43,
			List<Attachment3> page44,
			List<Attachment3> page45,
			List<Attachment3> page46,
			List<Attachment3> page47,
			List<Attachment3> page48,
			List<Attachment3> page49,
			List<Attachment3> page50,
			List<Attachment3> page51,
			List<Attachment3> page52,
			List<Attachment3> page53,
			List<Attachment3> page54,
			List<Attachment3> page55,
			List<Attachment3> page56,
			List<Attachment3> page57,
			List<Attachment3> page58,
			List<Attachment3> page59,
			List<Attachment3> page60,
			List<Attachment3> page61,
			List<Attachment3> page62,
			List<Attachment3> page63
			) {
		
		// Lists are stored by reference, and nulls are accepted without a check. All 64 parameters
		// share one type, so two arguments passed in the wrong order still compile and end up
		// under the wrong keys.
		this.page0 = page0;
		this.page1 = page1;
		this.page2 = page2;
		this.page3 = page3;
		this.page4 = page4;
		this.page5 = page5;
		this.page6 = page6;
		this.page7 = page7;
		this.page8 = page8;
		this.page9 = page9;
		
		this.page10 = page10;
		this.page11 = page11;
		this.page12 = page12;
		this.page13 = page13;
		this.page14 = page14;
		this.page15 = page15;
		this.page16 = page16;
		this.page17 = page17;
		this.page18 = page18;
		this.page19 = page19;
		
		this.page20 = page20;
		this.page21 = page21;
		this.page22 = page22;
		this.page23 = page23;
		this.page24 = page24;
		this.page25 = page25;
		this.page26 = page26;
		this.page27 = page27;
		this.page28 = page28;
		this.page29 = page29;
		
		this.page30 = page30;
		this.page31 = page31;
		this.page32 = page32;
		this.page33 = page33;
		this.page34 = page34;
		this.page35 = page35;
		this.page36 = page36;
		this.page37 = page37;
		this.page38 = page38;
		this.page39 = page39;
		
		this.page40 = page40;
		this.page41 = page41;
		this.page42 = page42;
		this.page43 = page43;
		this.page44 = page44;
		this.page45 = page45;
		this.page46 = page46;
		this.page47 = page47;
		this.page48 = page48;
		this.page49 = page49;
		
		this.page50 = page50;
		this.page51 = page51;
		this.page52 = page52;
		this.page53 = page53;
		this.page54 = page54;
		this.page55 = page55;
		this.page56 = page56;
		this.page57 = page57;
		this.page58 = page58;
		this.page59 = page59;
		
		this.page60 = page60;
		this.page61 = page61;
		this.page62 = page62;
		this.page63 = page63;
	}

	/**
	 * @return the page16
	 */
	public List<Attachment3> getPage16() {
		// Getters return the stored list itself, not a copy. Changes made through it show up in
		// this PageSet's equals, hashCode and in what it writes next.
		return page16;
	}

	/**
	 * @return the page63
	 */
	public List<Attachment3> getPage63() {
		return page63;
	}

	/**
	 * @param page50 the page50 to set
	 */
	public void setPage50(List<Attachment3> page50) {
		// Setters store the list by reference and accept null. A null page is then left out of
		// toMap but is still passed to putCollection by writePages.
		this.page50 = page50;
	}

	/**
	 * @return the page17
	 */
	public List<Attachment3> getPage17() {
		return page17;
	}

	/**
	 * @return the page7
	 */
	public List<Attachment3> getPage7() {
		return page7;
	}

	/**
	 * @param page51 the page51 to set
	 */
	public void setPage51(List<Attachment3> page51) {
		this.page51 = page51;
	}

	/**
	 * @return the page18
	 */
	public List<Attachment3> getPage18() {
		return page18;
	}

	/**
	 * @return the page8
	 */
	public List<Attachment3> getPage8() {
		return page8;
	}

	/**
	 * @param page52 the page52 to set
	 */
	public void setPage52(List<Attachment3> page52) {
		this.page52 = page52;
	}

	/**
	 * @return the page19
	 */
	public List<Attachment3> getPage19() {
		return page19;
	}

	/**
	 * @return the page9
	 */
	public List<Attachment3> getPage9() {
		return page9;
	}

	/**
	 * @param page53 the page53 to set
	 */
	public void setPage53(List<Attachment3> page53) {
		this.page53 = page53;
	}

	/**
	 * @param page54 the page54 to set
	 */
	public void setPage54(List<Attachment3> page54) {
		this.page54 = page54;
	}

	/**
	 * @return the page2
	 */
	public List<Attachment3> getPage2() {
		return page2;
	}

	/**
	 * @param page55 the page55 to set
	 */
	public void setPage55(List<Attachment3> page55) {
		this.page55 = page55;
	}

	/**
	 * @return the page20
	 */
	public List<Attachment3> getPage20() {
		return page20;
	}

	/**
	 * @return the page21
	 */
	public List<Attachment3> getPage21() {
		return page21;
	}

	/**
	 * @param page0 the page0 to set
	 */
	public void setPage0(List<Attachment3> page0) {
		// Setting page0 to null and setting it to an empty list give PageSets that equals() treats
		// as different.
		this.page0 = page0;
	}

	/**
	 * @param page56 the page56 to set
	 */
	public void setPage56(List<Attachment3> page56) {
		this.page56 = page56;
	}

	/**
	 * @return the page22
	 */
	public List<Attachment3> getPage22() {
		return page22;
	}

	/**
	 * @param page1 the page1 to set
	 */
	public void setPage1(List<Attachment3> page1) {
		this.page1 = page1;
	}

	/**
	 * @param page57 the page57 to set
	 */
	public void setPage57(List<Attachment3> page57) {
		this.page57 = page57;
	}

	/**
	 * @return the page23
	 */
	public List<Attachment3> getPage23() {
		return page23;
	}

	/**
	 * @param page10 the page10 to set
	 */
	public void setPage10(List<Attachment3> page10) {
		this.page10 = page10;
	}

	/**
	 * @param page58 the page58 to set
	 */
	public void setPage58(List<Attachment3> page58) {
		this.page58 = page58;
	}

	/**
	 * @return the page24
	 */
	public List<Attachment3> getPage24() {
		return page24;
	}

	/**
	 * @param page11 the page11 to set
	 */
	public void setPage11(List<Attachment3> page11) {
		this.page11 = page11;
	}

	/**
	 * @param page59 the page59 to set
	 */
	public void setPage59(List<Attachment3> page59) {
		this.page59 = page59;
	}

	/**
	 * @return the page25
	 */
	public List<Attachment3> getPage25() {
		return page25;
	}

	/**
	 * @param page12 the page12 to set
	 */
	public void setPage12(List<Attachment3> page12) {
		this.page12 = page12;
	}

	/**
	 * @param page6 the page6 to set
	 */
	public void setPage6(List<Attachment3> page6) {
		this.page6 = page6;
	}

	/**
	 * @return the page26
	 */
	public List<Attachment3> getPage26() {
		return page26;
	}

	/**
	 * @param page13 the page13 to set
	 */
	public void setPage13(List<Attachment3> page13) {
		this.page13 = page13;
	}

	/**
	 * @param page60 the page60 to set
	 */
	public void setPage60(List<Attachment3> page60) {
		this.page60 = page60;
	}

	/**
	 * @return the page27
	 */
	public List<Attachment3> getPage27() {
		return page27;
	}

	/**
	 * @param page14 the page14 to set
	 */
	public void setPage14(List<Attachment3> page14) {
		this.page14 = page14;
	}

	/**
	 * @param page61 the page61 to set
	 */
	public void setPage61(List<Attachment3> page61) {
		this.page61 = page61;
	}

	/**
	 * @return the page28
	 */
	public List<Attachment3> getPage28() {
		return page28;
	}

	/**
	 * @param page15 the page15 to set
	 */
	public void setPage15(List<Attachment3> page15) {
		this.page15 = page15;
	}

	/**
	 * @param page62 the page62 to set
	 */
	public void setPage62(List<Attachment3> page62) {
		this.page62 = page62;
	}

	/**
	 * @return the page29
	 */
	public List<Attachment3> getPage29() {
		return page29;
	}

	/**
	 * @param page16 the page16 to set
	 */
	public void setPage16(List<Attachment3> page16) {
		this.page16 = page16;
	}

	/**
	 * @param page63 the page63 to set
	 */
	public void setPage63(List<Attachment3> page63) {
		this.page63 = page63;
	}

	/**
	 * @return the page3
	 */
	public List<Attachment3> getPage3() {
		return page3;
	}

	/**
	 * @param page17 the page17 to set
	 */
	public void setPage17(List<Attachment3> page17) {
		this.page17 = page17;
	}

	/**
	 * @param page7 the page7 to set
	 */
	public void setPage7(List<Attachment3> page7) {
		this.page7 = page7;
	}

	/**
	 * @return the page30
	 */
	public List<Attachment3> getPage30() {
		return page30;
	}

	/**
	 * @return the page31
	 */
	public List<Attachment3> getPage31() {
		return page31;
	}

	/**
	 * @param page18 the page18 to set
	 */
	public void setPage18(List<Attachment3> page18) {
		this.page18 = page18;
	}

	/**
	 * @param page8 the page8 to set
	 */
	public void setPage8(List<Attachment3> page8) {
		this.page8 = page8;
	}

	/**
	 * @param page19 the page19 to set
	 */
	public void setPage19(List<Attachment3> page19) {
		this.page19 = page19;
	}

	/**
	 * @param page9 the page9 to set
	 */
	public void setPage9(List<Attachment3> page9) {
		this.page9 = page9;
	}

	/**
	 * @return the page32
	 */
	public List<Attachment3> getPage32() {
		return page32;
	}

	/**
	 * @param page2 the page2 to set
	 */
	public void setPage2(List<Attachment3> page2) {
		this.page2 = page2;
	}

	/**
	 * @return the page33
	 */
	public List<Attachment3> getPage33() {
		return page33;
	}

	/**
	 * @param page20 the page20 to set
	 */
	public void setPage20(List<Attachment3> page20) {
		this.page20 = page20;
	}

	/**
	 * @return the page34
	 */
	public List<Attachment3> getPage34() {
		return page34;
	}

	/**
	 * @param page21 the page21 to set
	 */
	public void setPage21(List<Attachment3> page21) {
		this.page21 = page21;
	}

	/**
	 * @return the page35
	 */
	public List<Attachment3> getPage35() {
		return page35;
	}

	/**
	 * @param page22 the page22 to set
	 */
	public void setPage22(List<Attachment3> page22) {
		this.page22 = page22;
	}

	/**
	 * @return the page36
	 */
	public List<Attachment3> getPage36() {
		return page36;
	}

	/**
	 * @param page23 the page23 to set
	 */
	public void setPage23(List<Attachment3> page23) {
		this.page23 = page23;
	}

	/**
	 * @return the page37
	 */
	public List<Attachment3> getPage37() {
		return page37;
	}

	/**
	 * @param page24 the page24 to set
	 */
	public void setPage24(List<Attachment3> page24) {
		this.page24 = page24;
	}

	/**
	 * @return the page38
	 */
	public List<Attachment3> getPage38() {
		return page38;
	}

	/**
	 * @param page25 the page25 to set
	 */
	public void setPage25(List<Attachment3> page25) {
		this.page25 = page25;
	}

	/**
	 * @return the page39
	 */
	public List<Attachment3> getPage39() {
		return page39;
	}

	/**
	 * @param page26 the page26 to set
	 */
	public void setPage26(List<Attachment3> page26) {
		this.page26 = page26;
	}

	/**
	 * @return the page4
	 */
	public List<Attachment3> getPage4() {
		return page4;
	}

	/**
	 * @return the page40
	 */
	public List<Attachment3> getPage40() {
		return page40;
	}

	/**
	 * @return the page41
	 */
	public List<Attachment3> getPage41() {
		return page41;
	}

	/**
	 * @return the page42
	 */
	public List<Attachment3> getPage42() {
		return page42;
	}

	/**
	 * @param page27 the page27 to set
	 */
	public void setPage27(List<Attachment3> page27) {
		this.page27 = page27;
	}

	/**
	 * @param page28 the page28 to set
	 */
	public void setPage28(List<Attachment3> page28) {
		this.page28 = page28;
	}

	/**
	 * @param page29 the page29 to set
	 */
	public void setPage29(List<Attachment3> page29) {
		this.page29 = page29;
	}

	/**
	 * @param page3 the page3 to set
	 */
	public void setPage3(List<Attachment3> page3) {
		this.page3 = page3;
	}

	/**
	 * @param page30 the page30 to set
	 */
	public void setPage30(List<Attachment3> page30) {
		this.page30 = page30;
	}

	/**
	 * @param page31 the page31 to set
	 */
	public void setPage31(List<Attachment3> page31) {
		this.page31 = page31;
	}

	/**
	 * @param page32 the page32 to set
	 */
	public void setPage32(List<Attachment3> page32) {
		this.page32 = page32;
	}

	/**
	 * @param page33 the page33 to set
	 */
	public void setPage33(List<Attachment3> page33) {
		this.page33 = page33;
	}

	/**
	 * @return the page43
	 */
	public List<Attachment3> getPage43() {
		return page43;
	}

	/**
	 * @param page4 the page4 to set
	 */
	public void setPage4(List<Attachment3> page4) {
		this.page4 = page4;
	}

	/**
	 * @return the page44
	 */
	public List<Attachment3> getPage44() {
		return page44;
	}

	/**
	 * @return the page45
	 */
	public List<Attachment3> getPage45() {
		return page45;
	}

	/**
	 * @return the page46
	 */
	public List<Attachment3> getPage46() {
		return page46;
	}

	/**
	 * @return the page47
	 */
	public List<Attachment3> getPage47() {
		return page47;
	}

	/**
	 * @return the page48
	 */
	public List<Attachment3> getPage48() {
		return page48;
	}

	/**
	 * @return the page49
	 */
	public List<Attachment3> getPage49() {
		return page49;
	}

	/**
	 * @return the page5
	 */
	public List<Attachment3> getPage5() {
		return page5;
	}

	/**
	 * @return the page50
	 */
	public List<Attachment3> getPage50() {
		return page50;
	}

	/**
	 * @return the page51
	 */
	public List<Attachment3> getPage51() {
		return page51;
	}

	/**
	 * @return the page52
	 */
	public List<Attachment3> getPage52() {
		return page52;
	}

	/**
	 * @return the page53
	 */
	public List<Attachment3> getPage53() {
		return page53;
	}

	/**
	 * @return the page54
	 */
	public List<Attachment3> getPage54() {
		return page54;
	}

	/**
	 * @return the page55
	 */
	public List<Attachment3> getPage55() {
		return page55;
	}

	/**
	 * @return the page56
	 */
	public List<Attachment3> getPage56() {
		return page56;
	}

	/**
	 * @return the page57
	 */
	public List<Attachment3> getPage57() {
		return page57;
	}

	/**
	 * @return the page58
	 */
	public List<Attachment3> getPage58() {
		return page58;
	}

	/**
	 * @return the page59
	 */
	public List<Attachment3> getPage59() {
		return page59;
	}

	/**
	 * @return the page6
	 */
	public List<Attachment3> getPage6() {
		return page6;
	}

	/**
	 * @return the page60
	 */
	public List<Attachment3> getPage60() {
		return page60;
	}

	/**
	 * @return the page61
	 */
	public List<Attachment3> getPage61() {
		return page61;
	}

	/**
	 * @return the page62
	 */
	public List<Attachment3> getPage62() {
		return page62;
	}

	/**
	 * @param page34 the page34 to set
	 */
	public void setPage34(List<Attachment3> page34) {
		this.page34 = page34;
	}

	/**
	 * @param page35 the page35 to set
	 */
	public void setPage35(List<Attachment3> page35) {
		this.page35 = page35;
	}

	/**
	 * @param page36 the page36 to set
	 */
	public void setPage36(List<Attachment3> page36) {
		this.page36 = page36;
	}

	/**
	 * @param page37 the page37 to set
	 */
	public void setPage37(List<Attachment3> page37) {
		this.page37 = page37;
	}

	/**
	 * @param page38 the page38 to set
	 */
	public void setPage38(List<Attachment3> page38) {
		this.page38 = page38;
	}

	/**
	 * @param page39 the page39 to set
	 */
	public void setPage39(List<Attachment3> page39) {
		this.page39 = page39;
	}

	public List<Attachment3> getPage1() {
		// Returns the list stored under key "1", the same list object, or null if page1 was never
		// set or read.
		return page1;
	}

	/**
	 * @param page40 the page40 to set
	 */
	public void setPage40(List<Attachment3> page40) {
		this.page40 = page40;
	}

	/**
	 * @param page41 the page41 to set
	 */
	public void setPage41(List<Attachment3> page41) {
		this.page41 = page41;
	}

	/**
	 * @param page42 the page42 to set
	 */
	public void setPage42(List<Attachment3> page42) {
		this.page42 = page42;
	}

	/**
	 * @param page43 the page43 to set
	 */
	public void setPage43(List<Attachment3> page43) {
		this.page43 = page43;
	}

	/**
	 * @param page44 the page44 to set
	 */
	public void setPage44(List<Attachment3> page44) {
		this.page44 = page44;
	}

	/**
	 * @param page45 the page45 to set
	 */
	public void setPage45(List<Attachment3> page45) {
		this.page45 = page45;
	}

	/**
	 * @param page46 the page46 to set
	 */
	public void setPage46(List<Attachment3> page46) {
		this.page46 = page46;
	}

	/**
	 * @param page47 the page47 to set
	 */
	public void setPage47(List<Attachment3> page47) {
		this.page47 = page47;
	}

	/**
	 * @param page48 the page48 to set
	 */
	public void setPage48(List<Attachment3> page48) {
		this.page48 = page48;
	}

	/**
	 * @param page49 the page49 to set
	 */
	public void setPage49(List<Attachment3> page49) {
		this.page49 = page49;
	}

	/**
	 * @param page5 the page5 to set
	 */
	public void setPage5(List<Attachment3> page5) {
		this.page5 = page5;
	}

	/**
	 * hashCode covers the same 64 pages as equals, so two PageSets that equals() calls equal get
	 * the same hash. A page added to or dropped from one of the two methods must be changed in the
	 * other as well, or HashMap and HashSet lookups stop finding equal sets.
	 */
	@Override
	public int hashCode() {
		// Objects.hash folds the pages in this order as 31 * result + hash, starting from 1, and a
		// null page adds 0. A set with every page null therefore hashes to 31 raised to the 64th
		// power in wrapping int arithmetic, and moving a page to another position changes the
		// hash.
		return Objects.hash(page0,
				page1,
				page2,
	 			page3,
	 			page4,
	 			page5,
	 			page6,
	 			page7,
	 			page8,
	 			page9,
				
	 			page10,
				page11,
				page12,
				page13,
				page14,
	 			page15,
	 			page16,
	 			page17,
	 			page18,
	 			page19,

	    		page20,
	    		page21,
	    		page22,
	    		page23,
	    		page24,

	    		page25,
	    		page26,
	    		page27,
	    		page28,
	    		page29,
				
				page30,
				page31,
				page32,
				page33,
				page34,
				
				page35,
				page36,
				page37,
				page38,
				page39,
				
				page40,
				page41,
				page42,
				page43,
				page44,

				page45,
				page46,
				page47,
				page48,
				page49,
				
				page50,
				page51,
				page52,
				page53,
				page54,

				page55,
				page56,
				page57,
				page58,
				page59,

				page60,
				page61,
				page62,
				page63
		);
	}

	/**
	 * Returns a new PageSet built from db and leaves this instance unchanged, so the object that
	 * parse is called on only acts as a factory.
	 */
	@Override
	public PageSet parse(DataBuffer db) throws Exception {
		return new PageSet(db);
	}

	/**
	 * @return the page0
	 */
	public List<Attachment3> getPage0() {
		return page0;
	}

	/**
	 * @return the page10
	 */
	public List<Attachment3> getPage10() {
		return page10;
	}

	/**
	 * @return the page11
	 */
	public List<Attachment3> getPage11() {
		return page11;
	}

	/**
	 * @return the page12
	 */
	public List<Attachment3> getPage12() {
		return page12;
	}

	/**
	 * @return the page13
	 */
	public List<Attachment3> getPage13() {
		return page13;
	}

	/**
	 * @return the page14
	 */
	public List<Attachment3> getPage14() {
		return page14;
	}

	/**
	 * @return the page15
	 */
	public List<Attachment3> getPage15() {
		return page15;
	}
}
