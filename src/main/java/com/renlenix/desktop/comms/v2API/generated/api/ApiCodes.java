/*
 * Declares API codes as int constants. NO_CODE is -1, and every CODE_ value is positive. Almost
 * all values lie in the 0x2000xxxx and 0x2100xxxx bands. The 0x2001xxxx entries each sit 65536
 * above a 0x2000xxxx counterpart, and a single entry lies at 0x16000000. As static final ints with
 * constant initialisers these are compile-time constants that javac copies into every class
 * reading them, so changing a value here needs those classes recompiled too.
 */
package com.renlenix.desktop.comms.v2API.generated.api;

/**
 * API code constants; each CODE_ name carries its value in hexadecimal.
 */
public class ApiCodes
{
  /**
   * Its -1 differs from every CODE_ value, all of which are positive, and from the 0 a Java int
   * field starts with, so an unset int field does not read as NO_CODE.
   */
  public static final int NO_CODE = -1;
  /**
   * The 0x2000999x run is declared ahead of the 0x20000000 base. 0x20009999 is 536870912 + 39321 =
   * 536910233, and the next five step by one up to 536910238. Declaration order here is therefore
   * not numeric order.
   */
  public static final int CODE_20009999 = 536910233;
  public static final int CODE_2000999A = 536910234;
  public static final int CODE_2000999B = 536910235;
  public static final int CODE_2000999C = 536910236;
  public static final int CODE_2000999D = 536910237;
  public static final int CODE_2000999E = 536910238;
  /**
   * Base of the 0x2000 band, 0x20000000 = 536870912. Each CODE_2000xxxx value is this base plus
   * the last four hex digits of its name; for example, CODE_2000001C = 536870912 + 28 = 536870940.
   */
  public static final int CODE_20000000 = 536870912;
  public static final int CODE_20000001 = 536870913;
  public static final int CODE_20000002 = 536870914;
  /**
   * This is the first 0x2001 entry. It exceeds CODE_20000002 by exactly 0x10000 = 65536 (536870914
   * + 65536 = 536936450), the same gap each 0x2001xxxx constant keeps from its 0x2000xxxx
   * counterpart, so each pair differs only in bit 16.
   */
  public static final int CODE_20010002 = 536936450;
  public static final int CODE_20000003 = 536870915;
  public static final int CODE_20000004 = 536870916;
  public static final int CODE_20000005 = 536870917;
  /**
   * It is declared between 05 and 06 rather than after 0B, yet its value 536870924 is still
   * 536870912 + 12, matching its name.
   */
  public static final int CODE_2000000C = 536870924;
  public static final int CODE_20000006 = 536870918;
  public static final int CODE_20000007 = 536870919;
  public static final int CODE_20000008 = 536870920;
  public static final int CODE_20010008 = 536936456;
  public static final int CODE_20000009 = 536870921;
  public static final int CODE_2000000A = 536870922;
  public static final int CODE_2000000B = 536870923;
  public static final int CODE_2001000B = 536936459;
  public static final int CODE_2000000D = 536870925;
  public static final int CODE_2000000E = 536870926;
  public static final int CODE_2000000F = 536870927;
  public static final int CODE_2001000F = 536936463;
  public static final int CODE_20000010 = 536870928;
  public static final int CODE_20000011 = 536870929;
  public static final int CODE_20000012 = 536870930;
  public static final int CODE_20010012 = 536936466;
  public static final int CODE_20000013 = 536870931;
  public static final int CODE_20000014 = 536870932;
  public static final int CODE_20000015 = 536870933;
  public static final int CODE_20000016 = 536870934;
  // Same value as CODE_20000117
  public static final int CODE_20000117_ALT = 536871191;
  /**
   * Here the 0x2001 counterpart is declared before CODE_20000017 instead of after it, unlike the
   * neighbouring pairs. Its value 536936471 is still 536870935 + 65536.
   */
  public static final int CODE_20010017 = 536936471;
  public static final int CODE_20000017 = 536870935;
  public static final int CODE_20000018 = 536870936;
  public static final int CODE_20000019 = 536870937;
  public static final int CODE_20010019 = 536936473;
  public static final int CODE_2000001A = 536870938;
  public static final int CODE_2000001B = 536870939;
  public static final int CODE_2000001C = 536870940;
  public static final int CODE_2001001C = 536936476;
  public static final int CODE_2000001D = 536870941;
  public static final int CODE_2000001E = 536870942;
  public static final int CODE_2000001F = 536870943;
  public static final int CODE_2001001F = 536936479;
  public static final int CODE_20000020 = 536870944;
  public static final int CODE_20000021 = 536870945;
  public static final int CODE_20000022 = 536870946;
  public static final int CODE_20010022 = 536936482;
  public static final int CODE_20000023 = 536870947;
  public static final int CODE_20000024 = 536870948;
  public static final int CODE_20000025 = 536870949;
  public static final int CODE_20010025 = 536936485;
  public static final int CODE_20000026 = 536870950;
  public static final int CODE_20000027 = 536870951;
  public static final int CODE_20000028 = 536870952;
  public static final int CODE_20010028 = 536936488;
  public static final int CODE_20000029 = 536870953;
  public static final int CODE_2000002A = 536870954;
  public static final int CODE_2000002B = 536870955;
  public static final int CODE_2001002B = 536936491;
  public static final int CODE_2000002C = 536870956;
  public static final int CODE_2000002D = 536870957;
  public static final int CODE_2000002E = 536870958;
  public static final int CODE_2001002E = 536936494;
  public static final int CODE_2000002F = 536870959;
  public static final int CODE_20000030 = 536870960;
  public static final int CODE_20000031 = 536870961;
  public static final int CODE_20010031 = 536936497;
  public static final int CODE_20000032 = 536870962;
  public static final int CODE_20000033 = 536870963;
  public static final int CODE_20000034 = 536870964;
  public static final int CODE_20010034 = 536936500;
  public static final int CODE_20000035 = 536870965;
  public static final int CODE_20000036 = 536870966;
  public static final int CODE_20000037 = 536870967;
  public static final int CODE_20010037 = 536936503;
  public static final int CODE_20000038 = 536870968;
  public static final int CODE_20000039 = 536870969;
  public static final int CODE_2000003A = 536870970;
  public static final int CODE_2001003A = 536936506;
  public static final int CODE_2000003B = 536870971;
  public static final int CODE_2000003C = 536870972;
  public static final int CODE_2000003D = 536870973;
  public static final int CODE_2001003D = 536936509;
  public static final int CODE_2000003E = 536870974;
  public static final int CODE_2000003F = 536870975;
  public static final int CODE_20000040 = 536870976;
  public static final int CODE_20010040 = 536936512;
  public static final int CODE_20000041 = 536870977;
  public static final int CODE_20000042 = 536870978;
  public static final int CODE_20000043 = 536870979;
  public static final int CODE_20010043 = 536936515;
  public static final int CODE_20000044 = 536870980;
  public static final int CODE_20000045 = 536870981;
  public static final int CODE_20000046 = 536870982;
  public static final int CODE_20010046 = 536936518;
  public static final int CODE_20000047 = 536870983;
  public static final int CODE_20000048 = 536870984;
  public static final int CODE_20000049 = 536870985;
  public static final int CODE_20010049 = 536936521;
  public static final int CODE_2000004A = 536870986;
  public static final int CODE_2000004B = 536870987;
  public static final int CODE_2000004C = 536870988;
  public static final int CODE_2001004C = 536936524;
  public static final int CODE_2000004D = 536870989;
  public static final int CODE_2000004E = 536870990;
  public static final int CODE_2000004F = 536870991;
  public static final int CODE_2001004F = 536936527;
  public static final int CODE_20000050 = 536870992;
  public static final int CODE_20000051 = 536870993;
  public static final int CODE_20000052 = 536870994;
  public static final int CODE_20010052 = 536936530;
  public static final int CODE_20000053 = 536870995;
  public static final int CODE_20000054 = 536870996;
  public static final int CODE_20000055 = 536870997;
  public static final int CODE_20010055 = 536936533;
  public static final int CODE_20000056 = 536870998;
  public static final int CODE_20000057 = 536870999;
  public static final int CODE_20000058 = 536871000;
  public static final int CODE_20010058 = 536936536;
  public static final int CODE_20000059 = 536871001;
  public static final int CODE_2000005A = 536871002;
  public static final int CODE_2000005B = 536871003;
  public static final int CODE_2001005B = 536936539;
  public static final int CODE_2000005C = 536871004;
  public static final int CODE_2000005D = 536871005;
  public static final int CODE_2000005E = 536871006;
  public static final int CODE_2001005E = 536936542;
  public static final int CODE_2000005F = 536871007;
  public static final int CODE_20000060 = 536871008;
  public static final int CODE_20000061 = 536871009;
  public static final int CODE_20010061 = 536936545;
  public static final int CODE_20000062 = 536871010;
  public static final int CODE_20000063 = 536871011;
  public static final int CODE_20000064 = 536871012;
  public static final int CODE_20010064 = 536936548;
  /**
   * Values jump from 0x20000064 to 0x20000068 here (536871012 to 536871016), so no name in this
   * class has a value from 536871013 to 536871015.
   */
  public static final int CODE_20000068 = 536871016;
  public static final int CODE_20000069 = 536871017;
  public static final int CODE_2000006A = 536871018;
  public static final int CODE_2001006A = 536936554;
  public static final int CODE_2000006B = 536871019;
  public static final int CODE_2000006C = 536871020;
  public static final int CODE_2000006D = 536871021;
  public static final int CODE_2001006D = 536936557;
  public static final int CODE_2000006E = 536871022;
  public static final int CODE_2000006F = 536871023;
  public static final int CODE_20000070 = 536871024;
  public static final int CODE_20010070 = 536936560;
  public static final int CODE_20000071 = 536871025;
  public static final int CODE_20000072 = 536871026;
  public static final int CODE_20000073 = 536871027;
  public static final int CODE_20010073 = 536936563;
  public static final int CODE_20000074 = 536871028;
  public static final int CODE_20000075 = 536871029;
  public static final int CODE_20000076 = 536871030;
  public static final int CODE_20010076 = 536936566;
  public static final int CODE_20000077 = 536871031;
  public static final int CODE_20000078 = 536871032;
  public static final int CODE_20000079 = 536871033;
  public static final int CODE_20010079 = 536936569;
  public static final int CODE_2000007A = 536871034;
  public static final int CODE_2000007B = 536871035;
  public static final int CODE_2000007C = 536871036;
  public static final int CODE_2001007C = 536936572;
  public static final int CODE_2000007D = 536871037;
  public static final int CODE_2000007E = 536871038;
  public static final int CODE_2000007F = 536871039;
  public static final int CODE_2001007F = 536936575;
  public static final int CODE_20000080 = 536871040;
  public static final int CODE_20000081 = 536871041;
  public static final int CODE_20000082 = 536871042;
  public static final int CODE_20010082 = 536936578;
  public static final int CODE_20000083 = 536871043;
  public static final int CODE_20000084 = 536871044;
  public static final int CODE_20000085 = 536871045;
  public static final int CODE_20010085 = 536936581;
  public static final int CODE_20000086 = 536871046;
  public static final int CODE_20000087 = 536871047;
  public static final int CODE_20000088 = 536871048;
  public static final int CODE_20010088 = 536936584;
  public static final int CODE_20000089 = 536871049;
  public static final int CODE_2000008A = 536871050;
  public static final int CODE_2000008B = 536871051;
  public static final int CODE_2001008B = 536936587;
  public static final int CODE_2000008C = 536871052;
  public static final int CODE_2000008D = 536871053;
  public static final int CODE_2000008E = 536871054;
  public static final int CODE_2001008E = 536936590;
  public static final int CODE_2000008F = 536871055;
  public static final int CODE_20000090 = 536871056;
  public static final int CODE_20000091 = 536871057;
  public static final int CODE_20010091 = 536936593;
  public static final int CODE_20000092 = 536871058;
  public static final int CODE_20000093 = 536871059;
  public static final int CODE_20000094 = 536871060;
  public static final int CODE_20010094 = 536936596;
  public static final int CODE_20000095 = 536871061;
  public static final int CODE_20000096 = 536871062;
  public static final int CODE_20000097 = 536871063;
  public static final int CODE_20010097 = 536936599;
  public static final int CODE_20000098 = 536871064;
  public static final int CODE_20000099 = 536871065;
  public static final int CODE_2000009A = 536871066;
  public static final int CODE_2001009A = 536936602;
  public static final int CODE_2000009B = 536871067;
  public static final int CODE_2000009C = 536871068;
  /**
   * 0x2000009B through 0x2000009E come without 0x2001 counterparts, and the pairing resumes at
   * 0x2000009F.
   */
  public static final int CODE_2000009D = 536871069;
  public static final int CODE_2000009E = 536871070;
  public static final int CODE_2000009F = 536871071;
  public static final int CODE_2001009F = 536936607;
  public static final int CODE_200000A0 = 536871072;
  public static final int CODE_200000A1 = 536871073;
  public static final int CODE_200000A2 = 536871074;
  public static final int CODE_200100A2 = 536936610;
  public static final int CODE_200000A3 = 536871075;
  public static final int CODE_200000A4 = 536871076;
  public static final int CODE_200000A5 = 536871077;
  public static final int CODE_200100A5 = 536936613;
  public static final int CODE_200000A6 = 536871078;
  public static final int CODE_200000A7 = 536871079;
  public static final int CODE_200000A8 = 536871080;
  public static final int CODE_200100A8 = 536936616;
  public static final int CODE_200000A9 = 536871081;
  /**
   * The values jump from 0x200000A9 (536871081) to 0x200000B0 (536871088), passing over 0xAA
   * through 0xAF in the low byte.
   */
  public static final int CODE_200000B0 = 536871088;
  public static final int CODE_200000B1 = 536871089;
  public static final int CODE_200100B1 = 536936625;
  /**
   * The values jump from 0x200000B1 to 0x200000B5 here, and from 0x200000B9 to 0x200000C0 a few
   * lines further down.
   */
  public static final int CODE_200000B5 = 536871093;
  public static final int CODE_200000B6 = 536871094;
  public static final int CODE_200000B7 = 536871095;
  public static final int CODE_200100B7 = 536936631;
  public static final int CODE_200000B8 = 536871096;
  public static final int CODE_200000B9 = 536871097;
  public static final int CODE_200000C0 = 536871104;
  public static final int CODE_200100C0 = 536936640;
  public static final int CODE_200000C1 = 536871105;
  public static final int CODE_200000C2 = 536871106;
  public static final int CODE_200000C3 = 536871107;
  public static final int CODE_200100C3 = 536936643;
  public static final int CODE_200000C4 = 536871108;
  public static final int CODE_200000C5 = 536871109;
  public static final int CODE_200000C6 = 536871110;
  public static final int CODE_200100C6 = 536936646;
  /**
   * After skipping 0xC7 to 0xC9, the values run without a gap from 0x200000CA to 0x200000E9. Only
   * 0x200000CF has a 0x2001 counterpart in that run.
   */
  public static final int CODE_200000CA = 536871114;
  public static final int CODE_200000CB = 536871115;
  public static final int CODE_200000CC = 536871116;
  public static final int CODE_200000CD = 536871117;
  public static final int CODE_200000CE = 536871118;
  public static final int CODE_200000CF = 536871119;
  public static final int CODE_200100CF = 536936655;
  public static final int CODE_200000D0 = 536871120;
  public static final int CODE_200000D1 = 536871121;
  public static final int CODE_200000D2 = 536871122;
  public static final int CODE_200000D3 = 536871123;
  public static final int CODE_200000D4 = 536871124;
  public static final int CODE_200000D5 = 536871125;
  public static final int CODE_200000D6 = 536871126;
  public static final int CODE_200000D7 = 536871127;
  public static final int CODE_200000D8 = 536871128;
  public static final int CODE_200000D9 = 536871129;
  public static final int CODE_200000DA = 536871130;
  public static final int CODE_200000DB = 536871131;
  public static final int CODE_200000DC = 536871132;
  public static final int CODE_200000DD = 536871133;
  public static final int CODE_200000DE = 536871134;
  public static final int CODE_200000DF = 536871135;
  public static final int CODE_200000E0 = 536871136;
  public static final int CODE_200000E1 = 536871137;
  public static final int CODE_200000E2 = 536871138;
  public static final int CODE_200000E3 = 536871139;
  public static final int CODE_200000E4 = 536871140;
  public static final int CODE_200000E5 = 536871141;
  public static final int CODE_200000E6 = 536871142;
  public static final int CODE_200000E7 = 536871143;
  public static final int CODE_200000E8 = 536871144;
  public static final int CODE_200000E9 = 536871145;
  /**
   * After 0x200000E9 the values resume at 0x200000F0. From here they run one per step, with no
   * gap, up to 0x2000019B.
   */
  public static final int CODE_200000F0 = 536871152;
  public static final int CODE_200000F1 = 536871153;
  public static final int CODE_200000F2 = 536871154;
  public static final int CODE_200000F3 = 536871155;
  public static final int CODE_200000F4 = 536871156;
  public static final int CODE_200000F5 = 536871157;
  public static final int CODE_200000F6 = 536871158;
  public static final int CODE_200000F7 = 536871159;
  public static final int CODE_200000F8 = 536871160;
  public static final int CODE_200000F9 = 536871161;
  public static final int CODE_200000FA = 536871162;
  public static final int CODE_200000FB = 536871163;
  public static final int CODE_200000FC = 536871164;
  public static final int CODE_200000FD = 536871165;
  public static final int CODE_200000FE = 536871166;
  public static final int CODE_200000FF = 536871167;
  /**
   * Here the low part carries into the third hex digit: 0x100 = 256, so the value is 536870912 +
   * 256 = 536871168, exactly one more than CODE_200000FF.
   */
  public static final int CODE_20000100 = 536871168;
  public static final int CODE_20000101 = 536871169;
  public static final int CODE_20000102 = 536871170;
  public static final int CODE_20000103 = 536871171;
  public static final int CODE_20000104 = 536871172;
  public static final int CODE_20000105 = 536871173;
  public static final int CODE_20000106 = 536871174;
  public static final int CODE_20000107 = 536871175;
  public static final int CODE_20000108 = 536871176;
  public static final int CODE_20000109 = 536871177;
  public static final int CODE_2000010A = 536871178;
  public static final int CODE_2000010B = 536871179;
  public static final int CODE_2000010C = 536871180;
  public static final int CODE_2000010D = 536871181;
  public static final int CODE_2000010E = 536871182;
  public static final int CODE_2000010F = 536871183;
  public static final int CODE_20000110 = 536871184;
  public static final int CODE_20000111 = 536871185;
  /**
   * 0x2001 counterparts reappear here after the long run from 0x200000D0 to 0x20000110 that has
   * none. This one is 536871185 + 65536 = 536936721.
   */
  public static final int CODE_20010111 = 536936721;
  public static final int CODE_20000112 = 536871186;
  public static final int CODE_20000113 = 536871187;
  public static final int CODE_20000114 = 536871188;
  public static final int CODE_20010114 = 536936724;
  public static final int CODE_20000115 = 536871189;
  public static final int CODE_20000116 = 536871190;
  /**
   * CODE_20000117_ALT carries this same value, so testing an incoming code with == against either
   * name gives the same result. CODE_20010117 just below is 536871191 + 65536 = 536936727.
   */
  public static final int CODE_20000117 = 536871191;
  public static final int CODE_20010117 = 536936727;
  public static final int CODE_20000118 = 536871192;
  public static final int CODE_20000119 = 536871193;
  public static final int CODE_2000011A = 536871194;
  public static final int CODE_2001011A = 536936730;
  public static final int CODE_2000011B = 536871195;
  public static final int CODE_2000011C = 536871196;
  public static final int CODE_2000011D = 536871197;
  public static final int CODE_2001011D = 536936733;
  public static final int CODE_2000011E = 536871198;
  public static final int CODE_2000011F = 536871199;
  public static final int CODE_20000120 = 536871200;
  public static final int CODE_20010120 = 536936736;
  public static final int CODE_20000121 = 536871201;
  public static final int CODE_20000122 = 536871202;
  public static final int CODE_20000123 = 536871203;
  public static final int CODE_20010123 = 536936739;
  public static final int CODE_20000124 = 536871204;
  public static final int CODE_20000125 = 536871205;
  public static final int CODE_20000126 = 536871206;
  public static final int CODE_20010126 = 536936742;
  public static final int CODE_20000127 = 536871207;
  public static final int CODE_20000128 = 536871208;
  public static final int CODE_20000129 = 536871209;
  public static final int CODE_20010129 = 536936745;
  public static final int CODE_2000012A = 536871210;
  public static final int CODE_2000012B = 536871211;
  public static final int CODE_2000012C = 536871212;
  public static final int CODE_2001012C = 536936748;
  public static final int CODE_2000012D = 536871213;
  public static final int CODE_2000012E = 536871214;
  public static final int CODE_2000012F = 536871215;
  public static final int CODE_2001012F = 536936751;
  public static final int CODE_20000130 = 536871216;
  public static final int CODE_20000131 = 536871217;
  public static final int CODE_20000132 = 536871218;
  public static final int CODE_20010132 = 536936754;
  public static final int CODE_20000133 = 536871219;
  public static final int CODE_20000134 = 536871220;
  public static final int CODE_20000135 = 536871221;
  public static final int CODE_20010135 = 536936757;
  public static final int CODE_20000136 = 536871222;
  public static final int CODE_20000137 = 536871223;
  public static final int CODE_20000138 = 536871224;
  public static final int CODE_20010138 = 536936760;
  public static final int CODE_20000139 = 536871225;
  public static final int CODE_2000013A = 536871226;
  public static final int CODE_2000013B = 536871227;
  public static final int CODE_2001013B = 536936763;
  public static final int CODE_2000013C = 536871228;
  public static final int CODE_2000013D = 536871229;
  public static final int CODE_2000013E = 536871230;
  public static final int CODE_2001013E = 536936766;
  /**
   * From 0x2000013F through 0x20000179 the 0x2000 values come one per line with no 0x2001
   * counterparts; the counterparts resume at 0x2001017A.
   */
  public static final int CODE_2000013F = 536871231;
  public static final int CODE_20000140 = 536871232;
  public static final int CODE_20000141 = 536871233;
  public static final int CODE_20000142 = 536871234;
  public static final int CODE_20000143 = 536871235;
  public static final int CODE_20000144 = 536871236;
  public static final int CODE_20000145 = 536871237;
  public static final int CODE_20000146 = 536871238;
  public static final int CODE_20000147 = 536871239;
  public static final int CODE_20000148 = 536871240;
  public static final int CODE_20000149 = 536871241;
  public static final int CODE_2000014A = 536871242;
  public static final int CODE_2000014B = 536871243;
  public static final int CODE_2000014C = 536871244;
  public static final int CODE_2000014D = 536871245;
  public static final int CODE_2000014E = 536871246;
  public static final int CODE_2000014F = 536871247;
  public static final int CODE_20000150 = 536871248;
  public static final int CODE_20000151 = 536871249;
  public static final int CODE_20000152 = 536871250;
  public static final int CODE_20000153 = 536871251;
  public static final int CODE_20000154 = 536871252;
  public static final int CODE_20000155 = 536871253;
  public static final int CODE_20000156 = 536871254;
  public static final int CODE_20000157 = 536871255;
  public static final int CODE_20000158 = 536871256;
  public static final int CODE_20000159 = 536871257;
  public static final int CODE_2000015A = 536871258;
  public static final int CODE_2000015B = 536871259;
  public static final int CODE_2000015C = 536871260;
  public static final int CODE_2000015D = 536871261;
  public static final int CODE_2000015E = 536871262;
  public static final int CODE_2000015F = 536871263;
  public static final int CODE_20000160 = 536871264;
  public static final int CODE_20000161 = 536871265;
  public static final int CODE_20000162 = 536871266;
  public static final int CODE_20000163 = 536871267;
  public static final int CODE_20000164 = 536871268;
  public static final int CODE_20000165 = 536871269;
  public static final int CODE_20000166 = 536871270;
  public static final int CODE_20000167 = 536871271;
  public static final int CODE_20000168 = 536871272;
  public static final int CODE_20000169 = 536871273;
  public static final int CODE_2000016A = 536871274;
  public static final int CODE_2000016B = 536871275;
  public static final int CODE_2000016C = 536871276;
  public static final int CODE_2000016D = 536871277;
  public static final int CODE_2000016E = 536871278;
  public static final int CODE_2000016F = 536871279;
  public static final int CODE_20000170 = 536871280;
  public static final int CODE_20000171 = 536871281;
  public static final int CODE_20000172 = 536871282;
  public static final int CODE_20000173 = 536871283;
  public static final int CODE_20000174 = 536871284;
  public static final int CODE_20000175 = 536871285;
  public static final int CODE_20000176 = 536871286;
  public static final int CODE_20000177 = 536871287;
  public static final int CODE_20000178 = 536871288;
  public static final int CODE_20000179 = 536871289;
  public static final int CODE_2000017A = 536871290;
  /**
   * 536871290 + 65536 = 536936826, keeping the fixed 0x10000 offset from CODE_2000017A.
   */
  public static final int CODE_2001017A = 536936826;
  public static final int CODE_2000017B = 536871291;
  public static final int CODE_2000017C = 536871292;
  public static final int CODE_2000017D = 536871293;
  public static final int CODE_2001017D = 536936829;
  public static final int CODE_2000017E = 536871294;
  public static final int CODE_2000017F = 536871295;
  public static final int CODE_20000180 = 536871296;
  public static final int CODE_20010180 = 536936832;
  public static final int CODE_20000181 = 536871297;
  public static final int CODE_20000182 = 536871298;
  public static final int CODE_20000183 = 536871299;
  public static final int CODE_20010183 = 536936835;
  public static final int CODE_20000184 = 536871300;
  public static final int CODE_20000185 = 536871301;
  public static final int CODE_20000186 = 536871302;
  public static final int CODE_20010186 = 536936838;
  public static final int CODE_20000187 = 536871303;
  public static final int CODE_20000188 = 536871304;
  public static final int CODE_20000189 = 536871305;
  public static final int CODE_2000018A = 536871306;
  public static final int CODE_2000018B = 536871307;
  public static final int CODE_2000018C = 536871308;
  public static final int CODE_2001018C = 536936844;
  public static final int CODE_2000018D = 536871309;
  public static final int CODE_2000018E = 536871310;
  /**
   * 0x2000018D through 0x2000019B close the sequence that starts at 0x20000000, with no 0x2001
   * counterparts. 0x2000019B = 536870912 + 411 = 536871323 is the largest value in that sequence,
   * still below the 0x2000999x run declared at the top.
   */
  public static final int CODE_2000018F = 536871311;
  public static final int CODE_20000190 = 536871312;
  public static final int CODE_20000191 = 536871313;
  public static final int CODE_20000192 = 536871314;
  public static final int CODE_20000193 = 536871315;
  public static final int CODE_20000194 = 536871316;
  public static final int CODE_20000195 = 536871317;
  public static final int CODE_20000196 = 536871318;
  public static final int CODE_20000197 = 536871319;
  public static final int CODE_20000198 = 536871320;
  public static final int CODE_20000199 = 536871321;
  public static final int CODE_2000019A = 536871322;
  public static final int CODE_2000019B = 536871323;
  /**
   * 0x21009999 = 553648128 + 39321 = 553687449. Like 0x20009999 in the 0x2000 band, it is declared
   * ahead of its band's base value.
   */
  public static final int CODE_21009999 = 553687449;
  /**
   * This is the only constant outside the 0x20 and 0x21 high bytes. 0x16000000 = 22 × 16777216 =
   * 369098752, the smallest CODE_ value, declared here between two 0x2100 entries.
   */
  public static final int CODE_16000000 = 369098752;
  /**
   * 0x21000000 = 536870912 + 16777216 = 553648128. Each CODE_2100xxxx value is this base plus the
   * last four hex digits of its name, and none of them has a 0x2101 counterpart.
   */
  public static final int CODE_21000000 = 553648128;
  public static final int CODE_21000001 = 553648129;
  public static final int CODE_21000002 = 553648130;
  public static final int CODE_21000003 = 553648131;
  public static final int CODE_21000004 = 553648132;
  /**
   * The values jump from 0x21000004 (553648132) to 0x2100000E (553648142), so 553648133 to
   * 553648141 have no name. From here they run without a gap to the end.
   */
  public static final int CODE_2100000E = 553648142;
  public static final int CODE_2100000F = 553648143;
  public static final int CODE_21000010 = 553648144;
  public static final int CODE_21000011 = 553648145;
  public static final int CODE_21000012 = 553648146;
  public static final int CODE_21000013 = 553648147;
  public static final int CODE_21000014 = 553648148;
  public static final int CODE_21000015 = 553648149;
  public static final int CODE_21000016 = 553648150;
  public static final int CODE_21000017 = 553648151;
  public static final int CODE_21000018 = 553648152;
  public static final int CODE_21000019 = 553648153;
  public static final int CODE_2100001A = 553648154;
  public static final int CODE_2100001B = 553648155;
  public static final int CODE_2100001C = 553648156;
  public static final int CODE_2100001D = 553648157;
  public static final int CODE_2100001E = 553648158;
  public static final int CODE_2100001F = 553648159;
  public static final int CODE_21000020 = 553648160;
  public static final int CODE_21000021 = 553648161;
  public static final int CODE_21000022 = 553648162;
  public static final int CODE_21000023 = 553648163;
  public static final int CODE_21000024 = 553648164;
  public static final int CODE_21000025 = 553648165;
  public static final int CODE_21000026 = 553648166;
  public static final int CODE_21000027 = 553648167;
  public static final int CODE_21000028 = 553648168;
  public static final int CODE_21000029 = 553648169;
  public static final int CODE_2100002A = 553648170;
  public static final int CODE_2100002B = 553648171;
  public static final int CODE_2100002C = 553648172;
  /**
   * This is the last constant: 0x2100002D = 553648128 + 45 = 553648173. Every CODE_ value stays
   * below Integer.MAX_VALUE (0x7FFFFFFF), so each fits a positive int and none wraps negative.
   */
  public static final int CODE_2100002D = 553648173;
}
