/*
 * Lists numeric response codes as int constants and gives one test, isSuccess, that treats only 0
 * as success. The constants are interleaved rather than sorted, so a code is found by its name,
 * not its position. No constant here is 0, so isSuccess is false for each of them.
 */
package com.renlenix.data.common;

public class ResponseCodes {
    /**
     * Several names share one value: CODE_11003_ALT equals CODE_11003, CODE_1001_ALT equals
     * CODE_1001 and CODE_1004_ALT equals CODE_1004.
     */
    public static final int CODE_4006 = 4006;
    public static final int CODE_11001 = 11001;
    public static final int CODE_4007 = 4007;
    public static final int CODE_11002 = 11002;
    public static final int CODE_4008 = 4008;
    public static final int CODE_11003 = 11003;
    public static final int CODE_4009 = 4009;
    public static final int CODE_12000 = 12000;
    public static final int CODE_4010 = 4010;
    public static final int CODE_12001 = 12001;
    public static final int CODE_4011 = 4011;
    public static final int CODE_12002 = 12002;
    public static final int CODE_4012 = 4012;
    public static final int CODE_12003 = 12003;
    public static final int CODE_4013 = 4013;
    public static final int CODE_13000 = 13000;
    public static final int CODE_4014 = 4014;
    public static final int CODE_13001 = 13001;
    public static final int CODE_4015 = 4015;
    public static final int CODE_13002 = 13002;
    public static final int CODE_4016 = 4016;
    public static final int CODE_13003 = 13003;
    public static final int CODE_4017 = 4017;
    public static final int CODE_13004 = 13004;
    public static final int CODE_4018 = 4018;
    public static final int CODE_13005 = 13005;
    public static final int CODE_4019 = 4019;
    public static final int CODE_13006 = 13006;
    public static final int CODE_4020 = 4020;
    public static final int CODE_13007 = 13007;
    public static final int CODE_4021 = 4021;
    public static final int CODE_13008 = 13008;
    public static final int CODE_4022 = 4022;
    public static final int CODE_13009 = 13009;
    public static final int CODE_5000 = 5000;
    public static final int CODE_13010 = 13010;
    public static final int CODE_5001 = 5001;
    public static final int CODE_16000 = 16000;
    public static final int CODE_5002 = 5002;
    public static final int CODE_16001 = 16001;
    public static final int CODE_5003 = 5003;
    /**
     * CODE_1012 sits among the 5000 codes; the order of declarations carries no grouping.
     */
    public static final int CODE_1012 = 1012;
    public static final int CODE_5004 = 5004;
    public static final int CODE_13014 = 13014;
    public static final int CODE_5005 = 5005;
    /**
     * Same value as CODE_11003, so the two cannot both label cases of one switch; javac rejects
     * that as a duplicate case label.
     */
    public static final int CODE_11003_ALT = 11003;
    public static final int CODE_5006 = 5006;
    /**
     * The six-digit codes run from 100003 to 100016 with gaps: there is no 100005, 100007, 100012
     * or 100015.
     */
    public static final int CODE_100003 = 100003;
    public static final int CODE_5007 = 5007;
    public static final int CODE_100004 = 100004;
    public static final int CODE_5008 = 5008;
    public static final int CODE_100006 = 100006;
    public static final int CODE_1001 = 1001;
    public static final int CODE_5009 = 5009;
    public static final int CODE_100008 = 100008;
    public static final int CODE_1004 = 1004;
    public static final int CODE_5010 = 5010;
    public static final int CODE_100009 = 100009;
    /**
     * 678 is the only three-digit code and the smallest value here.
     */
    public static final int CODE_678 = 678;
    public static final int CODE_5013 = 5013;
    public static final int CODE_100010 = 100010;
    public static final int CODE_1000 = 1000;
    public static final int CODE_6000 = 6000;
    public static final int CODE_100011 = 100011;
    /**
     * Same value as CODE_1001, with the same switch-label limit as CODE_11003_ALT.
     */
    public static final int CODE_1001_ALT = 1001;
    public static final int CODE_6001 = 6001;
    public static final int CODE_100013 = 100013;
    public static final int CODE_1002 = 1002;
    public static final int CODE_7000 = 7000;
    public static final int CODE_100014 = 100014;
    public static final int CODE_1003 = 1003;
    public static final int CODE_7001 = 7001;
    public static final int CODE_100016 = 100016;
    /**
     * Same value as CODE_1004, with the same switch-label limit.
     */
    public static final int CODE_1004_ALT = 1004;
    public static final int CODE_7002 = 7002;
    public static final int CODE_1005 = 1005;
    public static final int CODE_7003 = 7003;
    public static final int CODE_1006 = 1006;
    public static final int CODE_7004 = 7004;
    public static final int CODE_1010 = 1010;
    public static final int CODE_8000 = 8000;
    public static final int CODE_1011 = 1011;
    public static final int CODE_8001 = 8001;
    public static final int CODE_2000 = 2000;
    public static final int CODE_8002 = 8002;
    public static final int CODE_2001 = 2001;
    public static final int CODE_8003 = 8003;
    public static final int CODE_2002 = 2002;
    public static final int CODE_8004 = 8004;
    public static final int CODE_2003 = 2003;
    public static final int CODE_8005 = 8005;
    public static final int CODE_2004 = 2004;
    public static final int CODE_8006 = 8006;
    public static final int CODE_3000 = 3000;
    public static final int CODE_9000 = 9000;
    public static final int CODE_3001 = 3001;
    public static final int CODE_9001 = 9001;
    public static final int CODE_3002 = 3002;
    public static final int CODE_9002 = 9002;
    public static final int CODE_4000 = 4000;
    public static final int CODE_9003 = 9003;
    public static final int CODE_4001 = 4001;
    public static final int CODE_10000 = 10000;
    public static final int CODE_4002 = 4002;
    public static final int CODE_10001 = 10001;
    public static final int CODE_4003 = 4003;
    public static final int CODE_10002 = 10002;
    public static final int CODE_4004 = 4004;
    public static final int CODE_10003 = 10003;
    public static final int CODE_4005 = 4005;
    public static final int CODE_11000 = 11000;

    /** 0 is the only success code; any other value (9 no event, 604 not sent, an errno) is a failure. */
    public static boolean isSuccess(int code) {
        return code == 0;
    }
}
