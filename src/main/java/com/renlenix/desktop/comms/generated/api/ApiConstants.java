/*
 * Holds a flat table of named int constants and no behaviour. Each is a compile-time constant, so
 * Java copies its value into every class that uses it; a change here reaches those classes only
 * after they are recompiled. The values fall into blocks that share their top byte (0x11, 0x12,
 * 0x13, 0x14, 0x16 and 0x17), with the low bits counting up inside each block. To find the name
 * for a number seen at run time, convert it to hex: 285212698 is 0x1100001A, so it is
 * CODE_1100001A. A new entry must keep that spelling. Because they are constant expressions they
 * can serve as switch case labels, where two equal values would fail to compile.
 */
package com.renlenix.desktop.comms.generated.api;

/** Each constant is named after the hexadecimal form of its value. */
public class ApiConstants {
	/**
	 * The only negative value and the only one outside the blocks; the sign is spelled out as
	 * MINUS because an identifier cannot contain a minus sign.
	 */
	public static final int CODE_MINUS_1 = -1;
	/**
	 * Plain 1, a separate number from the low part of 0x11000001 that follows.
	 */
	public static final int CODE_1 = 1;
	/**
	 * How the naming works: 0x11000001 is 0x11 × 16,777,216 + 1 = 285,212,672 + 1 = 285212673.
	 * Every entry in this block is 285212672 plus the value of its last two hex digits.
	 */
	public static final int CODE_11000001 = 285212673;
	public static final int CODE_11000002 = 285212674;
	/**
	 * The count skips from 0x11000002 to 0x11000005, so the decimal value jumps by three here, not
	 * one.
	 */
	public static final int CODE_11000005 = 285212677;
	public static final int CODE_11000006 = 285212678;
	public static final int CODE_11000007 = 285212679;
	public static final int CODE_11000008 = 285212680;
	public static final int CODE_11000009 = 285212681;
	/**
	 * Hex digits A to F keep counting in order: 0x1100000A is 285212672 + 10 = 285212682.
	 */
	public static final int CODE_1100000A = 285212682;
	public static final int CODE_1100000B = 285212683;
	public static final int CODE_1100000C = 285212684;
	public static final int CODE_1100000D = 285212685;
	public static final int CODE_1100000E = 285212686;
	public static final int CODE_1100000F = 285212687;
	public static final int CODE_11000010 = 285212688;
	public static final int CODE_11000011 = 285212689;
	public static final int CODE_11000012 = 285212690;
	public static final int CODE_11000013 = 285212691;
	public static final int CODE_11000014 = 285212692;
	public static final int CODE_11000015 = 285212693;
	public static final int CODE_11000016 = 285212694;
	public static final int CODE_11000017 = 285212695;
	public static final int CODE_11000018 = 285212696;
	public static final int CODE_11000019 = 285212697;
	/**
	 * 0x1A is 26, so this is 285212672 + 26 = 285212698.
	 */
	public static final int CODE_1100001A = 285212698;
	/**
	 * The count skips again: 0x1100001A is followed by 0x1100001D, so the value rises by three.
	 */
	public static final int CODE_1100001D = 285212701;
	public static final int CODE_1100001E = 285212702;
	/**
	 * 0x1100001E to 0x11000021 also rises by three, from 30 to 33 in decimal.
	 */
	public static final int CODE_11000021 = 285212705;
	public static final int CODE_11000022 = 285212706;
	public static final int CODE_11000023 = 285212707;
	public static final int CODE_11000024 = 285212708;
	public static final int CODE_11000025 = 285212709;
	public static final int CODE_11000026 = 285212710;
	public static final int CODE_11000027 = 285212711;
	public static final int CODE_11000028 = 285212712;
	public static final int CODE_11000029 = 285212713;
	public static final int CODE_1100002A = 285212714;
	public static final int CODE_1100002B = 285212715;
	public static final int CODE_1100002C = 285212716;
	public static final int CODE_1100002D = 285212717;
	public static final int CODE_1100002E = 285212718;
	public static final int CODE_1100002F = 285212719;
	/**
	 * Hex 30 is decimal 48, not 30, so this is 285212672 + 48 = 285212720. The name's digits
	 * cannot be read as a decimal offset.
	 */
	public static final int CODE_11000030 = 285212720;
	public static final int CODE_11000031 = 285212721;
	public static final int CODE_11000032 = 285212722;
	public static final int CODE_11000033 = 285212723;
	public static final int CODE_11000034 = 285212724;
	public static final int CODE_11000035 = 285212725;
	public static final int CODE_11000036 = 285212726;
	public static final int CODE_11000037 = 285212727;
	public static final int CODE_11000038 = 285212728;
	public static final int CODE_11000039 = 285212729;
	public static final int CODE_1100003A = 285212730;
	public static final int CODE_1100003B = 285212731;
	public static final int CODE_1100003C = 285212732;
	public static final int CODE_1100003D = 285212733;
	public static final int CODE_1100003E = 285212734;
	public static final int CODE_1100003F = 285212735;
	public static final int CODE_11000040 = 285212736;
	public static final int CODE_11000041 = 285212737;
	public static final int CODE_11000042 = 285212738;
	public static final int CODE_11000043 = 285212739;
	public static final int CODE_11000044 = 285212740;
	public static final int CODE_11000045 = 285212741;
	public static final int CODE_11000046 = 285212742;
	public static final int CODE_11000047 = 285212743;
	public static final int CODE_11000048 = 285212744;
	public static final int CODE_11000049 = 285212745;
	public static final int CODE_1100004A = 285212746;
	public static final int CODE_1100004B = 285212747;
	public static final int CODE_1100004C = 285212748;
	public static final int CODE_1100004D = 285212749;
	public static final int CODE_1100004E = 285212750;
	public static final int CODE_1100004F = 285212751;
	/**
	 * 0x50 is 80, giving 285212672 + 80 = 285212752.
	 */
	public static final int CODE_11000050 = 285212752;
	public static final int CODE_11000051 = 285212753;
	public static final int CODE_11000052 = 285212754;
	public static final int CODE_11000053 = 285212755;
	public static final int CODE_11000054 = 285212756;
	/**
	 * 0x11000054 to 0x11000057 rises by three, from 84 to 87.
	 */
	public static final int CODE_11000057 = 285212759;
	public static final int CODE_11000058 = 285212760;
	public static final int CODE_11000059 = 285212761;
	public static final int CODE_1100005A = 285212762;
	public static final int CODE_1100005B = 285212763;
	public static final int CODE_1100005C = 285212764;
	public static final int CODE_1100005D = 285212765;
	public static final int CODE_1100005E = 285212766;
	public static final int CODE_1100005F = 285212767;
	public static final int CODE_11000060 = 285212768;
	public static final int CODE_11000061 = 285212769;
	public static final int CODE_11000062 = 285212770;
	public static final int CODE_11000063 = 285212771;
	public static final int CODE_11000064 = 285212772;
	public static final int CODE_11000065 = 285212773;
	public static final int CODE_11000066 = 285212774;
	public static final int CODE_11000067 = 285212775;
	public static final int CODE_11000068 = 285212776;
	public static final int CODE_11000069 = 285212777;
	/**
	 * The hex count jumps from 0x69 to 0x70, so the decimal value rises by seven, from 285212777
	 * to 285212784, not by one.
	 */
	public static final int CODE_11000070 = 285212784;
	public static final int CODE_11000071 = 285212785;
	public static final int CODE_11000072 = 285212786;
	public static final int CODE_11000073 = 285212787;
	public static final int CODE_11000074 = 285212788;
	public static final int CODE_11000075 = 285212789;
	public static final int CODE_11000076 = 285212790;
	public static final int CODE_11000077 = 285212791;
	public static final int CODE_11000078 = 285212792;
	public static final int CODE_11000079 = 285212793;
	public static final int CODE_1100007A = 285212794;
	public static final int CODE_1100007B = 285212795;
	public static final int CODE_1100007C = 285212796;
	public static final int CODE_1100007D = 285212797;
	public static final int CODE_1100007E = 285212798;
	public static final int CODE_1100007F = 285212799;
	public static final int CODE_11000080 = 285212800;
	/**
	 * 0x11000080 to 0x11000083 rises by three, from 128 to 131.
	 */
	public static final int CODE_11000083 = 285212803;
	public static final int CODE_11000084 = 285212804;
	public static final int CODE_11000085 = 285212805;
	public static final int CODE_11000086 = 285212806;
	public static final int CODE_11000087 = 285212807;
	public static final int CODE_11000088 = 285212808;
	public static final int CODE_11000089 = 285212809;
	public static final int CODE_1100008A = 285212810;
	public static final int CODE_1100008B = 285212811;
	public static final int CODE_1100008C = 285212812;
	public static final int CODE_1100008D = 285212813;
	public static final int CODE_1100008E = 285212814;
	public static final int CODE_1100008F = 285212815;
	/**
	 * 0x90 is 144, giving 285212672 + 144 = 285212816.
	 */
	public static final int CODE_11000090 = 285212816;
	public static final int CODE_11000091 = 285212817;
	public static final int CODE_11000092 = 285212818;
	public static final int CODE_11000093 = 285212819;
	public static final int CODE_11000094 = 285212820;
	public static final int CODE_11000095 = 285212821;
	public static final int CODE_11000096 = 285212822;
	public static final int CODE_11000097 = 285212823;
	public static final int CODE_11000098 = 285212824;
	public static final int CODE_11000099 = 285212825;
	public static final int CODE_1100009A = 285212826;
	public static final int CODE_1100009B = 285212827;
	public static final int CODE_1100009C = 285212828;
	public static final int CODE_1100009D = 285212829;
	public static final int CODE_1100009E = 285212830;
	public static final int CODE_1100009F = 285212831;
	/**
	 * From here the low byte runs from A0 to E8 without a break: 0x110000A0 is 285212672 + 160 =
	 * 285212832.
	 */
	public static final int CODE_110000A0 = 285212832;
	public static final int CODE_110000A1 = 285212833;
	public static final int CODE_110000A2 = 285212834;
	public static final int CODE_110000A3 = 285212835;
	public static final int CODE_110000A4 = 285212836;
	public static final int CODE_110000A5 = 285212837;
	public static final int CODE_110000A6 = 285212838;
	public static final int CODE_110000A7 = 285212839;
	public static final int CODE_110000A8 = 285212840;
	public static final int CODE_110000A9 = 285212841;
	public static final int CODE_110000AA = 285212842;
	public static final int CODE_110000AB = 285212843;
	public static final int CODE_110000AC = 285212844;
	public static final int CODE_110000AD = 285212845;
	public static final int CODE_110000AE = 285212846;
	public static final int CODE_110000AF = 285212847;
	public static final int CODE_110000B0 = 285212848;
	public static final int CODE_110000B1 = 285212849;
	public static final int CODE_110000B2 = 285212850;
	public static final int CODE_110000B3 = 285212851;
	public static final int CODE_110000B4 = 285212852;
	public static final int CODE_110000B5 = 285212853;
	public static final int CODE_110000B6 = 285212854;
	public static final int CODE_110000B7 = 285212855;
	public static final int CODE_110000B8 = 285212856;
	public static final int CODE_110000B9 = 285212857;
	public static final int CODE_110000BA = 285212858;
	public static final int CODE_110000BB = 285212859;
	public static final int CODE_110000BC = 285212860;
	public static final int CODE_110000BD = 285212861;
	public static final int CODE_110000BE = 285212862;
	public static final int CODE_110000BF = 285212863;
	public static final int CODE_110000C0 = 285212864;
	public static final int CODE_110000C1 = 285212865;
	public static final int CODE_110000C2 = 285212866;
	public static final int CODE_110000C3 = 285212867;
	public static final int CODE_110000C4 = 285212868;
	public static final int CODE_110000C5 = 285212869;
	public static final int CODE_110000C6 = 285212870;
	public static final int CODE_110000C7 = 285212871;
	public static final int CODE_110000C8 = 285212872;
	public static final int CODE_110000C9 = 285212873;
	public static final int CODE_110000CA = 285212874;
	public static final int CODE_110000CB = 285212875;
	public static final int CODE_110000CC = 285212876;
	public static final int CODE_110000CD = 285212877;
	public static final int CODE_110000CE = 285212878;
	public static final int CODE_110000CF = 285212879;
	/**
	 * 0xD0 is 208, giving 285212672 + 208 = 285212880.
	 */
	public static final int CODE_110000D0 = 285212880;
	public static final int CODE_110000D1 = 285212881;
	public static final int CODE_110000D2 = 285212882;
	public static final int CODE_110000D3 = 285212883;
	public static final int CODE_110000D4 = 285212884;
	public static final int CODE_110000D5 = 285212885;
	public static final int CODE_110000D6 = 285212886;
	public static final int CODE_110000D7 = 285212887;
	public static final int CODE_110000D8 = 285212888;
	public static final int CODE_110000D9 = 285212889;
	public static final int CODE_110000DA = 285212890;
	public static final int CODE_110000DB = 285212891;
	public static final int CODE_110000DC = 285212892;
	public static final int CODE_110000DD = 285212893;
	public static final int CODE_110000DE = 285212894;
	public static final int CODE_110000DF = 285212895;
	public static final int CODE_110000E0 = 285212896;
	public static final int CODE_110000E1 = 285212897;
	public static final int CODE_110000E2 = 285212898;
	public static final int CODE_110000E3 = 285212899;
	public static final int CODE_110000E4 = 285212900;
	public static final int CODE_110000E5 = 285212901;
	public static final int CODE_110000E6 = 285212902;
	public static final int CODE_110000E7 = 285212903;
	/**
	 * Highest value in the 0x11 block: 0xE8 is 232, so 285212672 + 232 = 285212904.
	 */
	public static final int CODE_110000E8 = 285212904;
	/**
	 * The 0x13 block starts at 19 × 16,777,216 = 318767104.
	 */
	public static final int CODE_13000000 = 318767104;
	public static final int CODE_13000001 = 318767105;
	public static final int CODE_13000002 = 318767106;
	public static final int CODE_13000003 = 318767107;
	/**
	 * Declared out of numeric order: 0x13000008 and 0x13000009 come before 0x13000004 to
	 * 0x13000007. Declaration order has no effect on the values.
	 */
	public static final int CODE_13000008 = 318767112;
	public static final int CODE_13000009 = 318767113;
	public static final int CODE_13000006 = 318767110;
	public static final int CODE_13000007 = 318767111;
	public static final int CODE_13000004 = 318767108;
	public static final int CODE_13000005 = 318767109;
	/**
	 * A second run inside the 0x13 block, offset by 0x1000 = 4096: 0x13001006 is 318767104 + 4096
	 * + 6 = 318771206.
	 */
	public static final int CODE_13001006 = 318771206;
	public static final int CODE_13001007 = 318771207;
	public static final int CODE_13001008 = 318771208;
	public static final int CODE_13001009 = 318771209;
	public static final int CODE_1300100A = 318771210;
	public static final int CODE_1300100B = 318771211;
	public static final int CODE_1300100C = 318771212;
	public static final int CODE_1300100D = 318771213;
	public static final int CODE_1300100E = 318771214;
	public static final int CODE_1300100F = 318771215;
	/**
	 * 0x13001010 is 318771200 + 16 = 318771216.
	 */
	public static final int CODE_13001010 = 318771216;
	public static final int CODE_13001011 = 318771217;
	public static final int CODE_13001012 = 318771218;
	public static final int CODE_13001013 = 318771219;
	/**
	 * 0x14000000 is 20 × 16,777,216 = 335544320. The 0x14 and 0x12 entries here are interleaved,
	 * not sorted.
	 */
	public static final int CODE_14000000 = 335544320;
	public static final int CODE_14000002 = 335544322;
	/**
	 * 0x12000004 is 18 × 16,777,216 + 4 = 301989888 + 4 = 301989892, smaller than the 0x13 and
	 * 0x14 values around it.
	 */
	public static final int CODE_12000004 = 301989892;
	public static final int CODE_12000005 = 301989893;
	public static final int CODE_14000001 = 335544321;
	/**
	 * The only entry with top byte 0x16: 22 × 16,777,216 = 369098752.
	 */
	public static final int CODE_16000000 = 369098752;
	/**
	 * The 0x17 block starts at 23 × 16,777,216 = 385875968 and counts up by one per entry with no
	 * skips.
	 */
	public static final int CODE_17000000 = 385875968;
	public static final int CODE_17000001 = 385875969;
	public static final int CODE_17000002 = 385875970;
	public static final int CODE_17000003 = 385875971;
	public static final int CODE_17000004 = 385875972;
	public static final int CODE_17000005 = 385875973;
	public static final int CODE_17000006 = 385875974;
	public static final int CODE_17000007 = 385875975;
	public static final int CODE_17000008 = 385875976;
	public static final int CODE_17000009 = 385875977;
	/**
	 * 0x1700000A is 385875968 + 10 = 385875978.
	 */
	public static final int CODE_1700000A = 385875978;
	public static final int CODE_1700000B = 385875979;
	public static final int CODE_1700000C = 385875980;
	public static final int CODE_1700000D = 385875981;
	public static final int CODE_1700000E = 385875982;
	public static final int CODE_1700000F = 385875983;
	/**
	 * 0x10 is 16, giving 385875968 + 16 = 385875984.
	 */
	public static final int CODE_17000010 = 385875984;
	public static final int CODE_17000011 = 385875985;
	public static final int CODE_17000012 = 385875986;
	public static final int CODE_17000013 = 385875987;
	public static final int CODE_17000014 = 385875988;
	public static final int CODE_17000015 = 385875989;
	public static final int CODE_17000016 = 385875990;
	public static final int CODE_17000017 = 385875991;
	public static final int CODE_17000018 = 385875992;
	/**
	 * Largest value in the table: 0x19 is 25, so 385875968 + 25 = 385875993. That is well under
	 * Integer.MAX_VALUE (2147483647), so every value fits a signed int, and none is negative apart
	 * from CODE_MINUS_1.
	 */
	public static final int CODE_17000019 = 385875993;;
}
