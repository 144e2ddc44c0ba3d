package com.renlenix.desktop.comms.generated.api;

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

import java.util.ArrayList;
import java.util.Map;

/**
 * Every method returns long and many share a name, so Java picks the target from the static types
 * of the arguments. Methods with identical parameter types carry a numeric suffix because two
 * methods cannot share both name and parameter list. Implementors must supply every method, and
 * with this many abstract methods the interface cannot be implemented by a lambda.
 */
public interface RpcCallApi {
    /**
     * A bare null fourth argument is ambiguous with callWith4Args(byte[], byte[], String, Map) and
     * does not compile.
     */
    long callWith4Args(byte[] bytes0, byte[] bytes1, String text2, String text3);

    /**
     * callWith1Arg is overloaded on String, Map, int and byte[]. A bare null matches String, Map
     * and byte[] alike, so it fails to compile until it is cast to one of them.
     */
    long callWith1Arg(String text0);

    /**
     * This is the only two-number overload of this name. Int or long arguments widen to double and
     * land here, and longs beyond 2^53 lose precision: 9007199254740993L arrives as
     * 9007199254740992.0.
     */
    long callWith2Args(double value0, double value1);

    long callWith2Args(String text0, Map<String, Object> options);

    long callWith1Arg2(String text0);

    long callWith2Args2(String text0, Map<String, Object> options);

    long callWith3Args(String text0, String text1, Map<String, Object> options);

    /**
     * A bare null second argument is ambiguous between this and callWith2Args(String, Map) and
     * does not compile. An int second argument goes to callWith2Args(String, int) instead.
     */
    long callWith2Args(String text0, String text1);

    /**
     * These parameters take ArrayList, not any List, so other List types must be copied first.
     * Generics are erased at runtime, so a new overload that differs only in the element type of
     * an ArrayList would clash with an existing one and not compile.
     */
    long callWith5Args(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4);

    long callWith1Arg(Map<String, Object> options);

    long callWith2Args3(String text0, Map<String, Object> options);

    long callWith1Arg3(String text0);

    long callWith9Args(String text0, String text1, String text2, String text3, String text4, String text5, String text6, String text7,
            Map<String, Object> options);

    long callWith6Args(String text0, String text1, String text2, String text3, String text4, Map<String, Object> options);

    long callWith3Args(String text0, int count1, Map<String, Object> options);

    long callWith2Args(ArrayList<String> recipients0, String text1);

    /**
     * An int third argument selects callWith4Args(String, String, int, Map) instead. Only a
     * long-typed value reaches this overload.
     */
    long callWith4Args(String text0, String text1, long value2, Map<String, Object> options);

    long callWith2Args4(String text0, Map<String, Object> options);

    long callWith0Args();

    long callWith0Args2();

    long callWith6Args(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4,
            Map<String, Object> options);

    long callWith1Arg2(Map<String, Object> options);

    long callWith7Args(String text0, String text1, String text2, String text3, String text4, String text5, Map<String, Object> options);

    long callWith0Args3();

    long callWith4Args(ArrayList<String> recipients0, ArrayList<String> recipients1, String text2, Map<String, Object> options);

    long callWith1Arg3(Map<String, Object> options);

    long callWith8Args(String text0, String text1, String text2, double value3, double value4, long value5, String text6,
            Map<String, Object> options);

    long callWith4Args(String text0, String text1, String text2, Map<String, Object> options);

    /**
     * An int third argument selects callWith3Args(String, String, int) instead. Passing 5 goes
     * there, while 5L comes here.
     */
    long callWith3Args(String text0, String text1, long value2);

    /**
     * This differs from callWith3Args(String, int, String) only in argument order, so a misplaced
     * int selects the other method silently.
     */
    long callWith3Args(int count0, String text1, String text2);

    long callWith3Args(String text0, String text1, String text2);

    /**
     * Argument order picks the overload: (int, String) comes here and (String, int) goes to
     * callWith2Args(String, int). A null second argument is ambiguous with callWith2Args(int,
     * Map).
     */
    long callWith2Args(int count0, String text1);

    long callWith3Args2(String text0, String text1, Map<String, Object> options);

    /**
     * A long argument does not narrow to int and fails to compile. byte, short and char widen and
     * land here.
     */
    long callWith1Arg(int count0);

    long callWith6Args2(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4,
            Map<String, Object> options);

    long callWith5Args(String text0, String text1, String text2, String text3, String text4);

    long callWith2Args2(String text0, String text1);

    long callWith2Args3(String text0, String text1);

    long callWith2Args5(String text0, Map<String, Object> options);

    long callWith2Args2(ArrayList<String> recipients0, String text1);

    long callWith5Args2(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4);

    long callWith4Args(String text0, String text1, int count2, Map<String, Object> options);

    long callWith2Args6(String text0, Map<String, Object> options);

    long callWith2Args4(String text0, String text1);

    /**
     * This has the same parameters as callWith2Args(double, double) and differs only by suffix, so
     * calling the wrong suffix still compiles and silently reaches the other method.
     */
    long callWith2Args2(double value0, double value1);

    long callWith5Args(int count0, String text1, String text2, int count3, String text4);

    long callWith1Arg4(String text0);

    long callWith6Args(int count0, String text1, String text2, int count3, String text4, Map<String, Object> options);

    long callWith1Arg5(String text0);

    long callWith2Args7(String text0, Map<String, Object> options);

    long callWith5Args(byte[] bytes0, byte[] bytes1, String text2, String text3, Map<String, Object> options);

    /**
     * Swapping the arguments to (double, double, String) still compiles, but it retargets
     * callWith3Args(double, double, String).
     */
    long callWith3Args(String text0, double value1, double value2);

    /**
     * All four lists erase to ArrayList. An overload with the same arity and a different element
     * type would collide with this one.
     */
    long callWith4Args(ArrayList<String> recipients0, ArrayList<String> recipients1, ArrayList<String> recipients2, ArrayList<String> recipients3);

    long callWith3Args2(String text0, String text1, String text2);

    long callWith2Args5(String text0, String text1);

    long callWith0Args4();

    long callWith2Args8(String text0, Map<String, Object> options);

    long callWith0Args5();

    long callWith1Arg6(String text0);

    long callWith2Args6(String text0, String text1);

    long callWith1Arg7(String text0);

    long callWith4Args(String text0, String text1, int count2, String text3);

    long callWith4Args(String text0, byte[] bytes1, byte[] bytes2, String text3);

    long callWith3Args2(ArrayList<String> recipients0, String text1, Map<String, Object> options);

    long callWith4Args2(String text0, String text1, String text2, Map<String, Object> options);

    long callWith3Args(String text0, String text1, int count2);

    long callWith1Arg4(Map<String, Object> options);

    long callWith7Args(String text0, String text1, String text2, String text3, int count4, ArrayList<String> recipients5, ArrayList<String> recipients6);

    long callWith5Args2(String text0, String text1, String text2, String text3, String text4);

    long callWith4Args(byte[] bytes0, byte[] bytes1, String text2, Map<String, Object> options);

    long callWith5Args3(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4);

    long callWith6Args(String text0, String text1, String text2, String text3, String text4, String text5);

    long callWith3Args3(String text0, String text1, Map<String, Object> options);

    long callWith1Arg8(String text0);

    long callWith8Args2(String text0, String text1, String text2, int count3, String text4, String text5, ArrayList<String> recipients6,
            String text7);

    long callWith1Arg9(String text0);

    long callWith3Args4(String text0, String text1, Map<String, Object> options);

    long callWith5Args(double value0, double value1, String text2, int count3, int count4);

    long callWith1Arg10(String text0);

    long callWith0Args6();

    long callWith3Args3(String text0, String text1, String text2);

    long callWith0Args7();

    long callWith0Args8();

    long callWith3Args4(String text0, String text1, String text2);

    long callWith1Arg11(String text0);

    long callWith3Args5(String text0, String text1, String text2);

    long callWith5Args(String text0, int count1, String text2, String text3, Map<String, Object> options);

    long callWith1Arg12(String text0);

    long callWith2Args9(String text0, Map<String, Object> options);

    long callWith1Arg13(String text0);

    long callWith2Args10(String text0, Map<String, Object> options);

    long callWith6Args3(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4,
            Map<String, Object> options);

    long callWith2Args11(String text0, Map<String, Object> options);

    long callWith2Args7(String text0, String text1);

    long callWith4Args3(String text0, String text1, String text2, Map<String, Object> options);

    long callWith3Args(double value0, double value1, Map<String, Object> options);

    long callWith2Args8(String text0, String text1);

    long callWith12Args(String text0, String text1, String text2, String text3, int count4, String text5, String text6, String text7,
            String text8, String text9, String text10, Map<String, Object> options);

    long callWith5Args(ArrayList<String> recipients0, ArrayList<String> recipients1, ArrayList<String> recipients2, ArrayList<String> recipients3,
            Map<String, Object> options);

    long callWith1Arg14(String text0);

    /**
     * This shares its parameter types with callWith4Args(String, String, int, Map) and
     * callWith4Args3. A long third argument fits none of them and fails to compile instead of
     * narrowing.
     */
    long callWith4Args2(String text0, String text1, int count2, Map<String, Object> options);

    long callWith3Args5(String text0, String text1, Map<String, Object> options);

    long callWith6Args2(String text0, String text1, String text2, String text3, String text4, Map<String, Object> options);

    long callWith5Args3(String text0, String text1, String text2, String text3, String text4);

    /**
     * The ArrayList pair here sits one position later than in callWith6Args(String, String,
     * ArrayList, ArrayList, long, Map). Shifting an argument picks a different overload or fails
     * to compile.
     */
    long callWith6Args(String text0, String text1, String text2, ArrayList<AttachmentRecord> attachments3, ArrayList<String> recipients4,
            long value5);

    long callWith1Arg15(String text0);

    long callWith3Args6(String text0, String text1, Map<String, Object> options);

    long callWith5Args(String text0, String text1, String text2, String text3, Map<String, Object> options);

    long callWith1Arg16(String text0);

    long callWith2Args12(String text0, Map<String, Object> options);

    long callWith3Args(byte[] bytes0, byte[] bytes1, String text2);

    long callWith5Args(String text0, String text1, int count2, String text3, Map<String, Object> options);

    long callWith2Args13(String text0, Map<String, Object> options);

    long callWith2Args14(String text0, Map<String, Object> options);

    long callWith3Args4(ArrayList<String> recipients0, String text1, Map<String, Object> options);

    long callWith1Arg5(Map<String, Object> options);

    long callWith2Args15(String text0, Map<String, Object> options);

    long callWith1Arg17(String text0);

    long callWith2Args16(String text0, Map<String, Object> options);

    long callWith1Arg18(String text0);

    long callWith3Args2(double value0, double value1, Map<String, Object> options);

    long callWith3Args(ArrayList<String> recipients0, ArrayList<String> recipients1, String text2);

    long callWith2Args17(String text0, Map<String, Object> options);

    long callWith4Args4(String text0, String text1, String text2, Map<String, Object> options);

    long callWith1Arg19(String text0);

    long callWith2Args9(String text0, String text1);

    long callWith4Args(int count0, String text1, String text2, Map<String, Object> options);

    long callWith2Args18(String text0, Map<String, Object> options);

    long callWith3Args6(String text0, String text1, String text2);

    long callWith2Args19(String text0, Map<String, Object> options);

    long callWith0Args9();

    long callWith1Arg20(String text0);

    long callWith6Args(double value0, double value1, String text2, int count3, int count4, Map<String, Object> options);

    long callWith4Args5(String text0, String text1, String text2, Map<String, Object> options);

    long callWith0Args10();

    long callWith1Arg21(String text0);

    long callWith2Args(String text0, int count1);

    long callWith0Args11();

    long callWith6Args(String text0, String text1, String text2, String text3, ArrayList<String> recipients4, Map<String, Object> options);

    long callWith1Arg22(Map<String, Object> options);

    long callWith3Args(int count0, String text1, Map<String, Object> options);

    long callWith3Args(String text0, int count1, String text2);

    /**
     * This is the only two-argument overload of this name that starts with byte[], so any byte
     * array first argument resolves here.
     */
    long callWith2Args(byte[] bytes0, Map<String, Object> options);

    long callWith1Arg23(String text0);

    long callWith3Args7(String text0, String text1, Map<String, Object> options);

    long callWith11Args(String text0, String text1, String text2, String text3, int count4, String text5, String text6, String text7,
            String text8, String text9, String text10);

    long callWith2Args20(String text0, Map<String, Object> options);

    long callWith5Args(String text0, byte[] bytes1, byte[] bytes2, String text3, Map<String, Object> options);

    long callWith1Arg24(String text0);

    /**
     * There is no int variant for the fourth slot, so an int widens to long and lands here. A bare
     * null fourth argument is ambiguous between the Map and String overloads of this shape and
     * does not compile.
     */
    long callWith4Args(String text0, String text1, String text2, long value3);

    long callWith4Args(String text0, int count1, String text2, String text3);

    long callWith4Args(String text0, String text1, String text2, String text3);

    long callWith2Args10(String text0, String text1);

    long callWith1Arg30(String text0);

    long callWith2Args11(String text0, String text1);

    long callWith1Arg7(Map<String, Object> options);

    long callWith2Args21(String text0, Map<String, Object> options);

    long callWith4Args3(String text0, String text1, int count2, Map<String, Object> options);

    long callWith3Args8(String text0, String text1, Map<String, Object> options);

    long callWith3Args2(String text0, String text1, int count2);

    long callWith1Arg8(Map<String, Object> options);

    long callWith2Args12(String text0, String text1);

    long callWith3Args3(double value0, double value1, Map<String, Object> options);

    long callWith6Args3(String text0, String text1, String text2, String text3, String text4, Map<String, Object> options);

    long callWith1Arg25(String text0);

    long callWith3Args9(String text0, String text1, Map<String, Object> options);

    long callWith2Args22(String text0, Map<String, Object> options);

    long callWith2Args23(String text0, Map<String, Object> options);

    long callWith0Args12();

    long callWith1Arg9(Map<String, Object> options);

    long callWith2Args24(String text0, Map<String, Object> options);

    long callWith2Args(int count0, Map<String, Object> options);

    long callWith5Args(String text0, String text1, String text2, long value3, Map<String, Object> options);

    long callWith5Args(String text0, String text1, String text2, String text3, ArrayList<String> recipients4);

    long callWith7Args(String text0, String text1, String text2, ArrayList<AttachmentRecord> attachments3, ArrayList<String> recipients4,
            long value5, Map<String, Object> options);

    long callWith3Args10(String text0, String text1, Map<String, Object> options);

    long callWith2Args25(String text0, Map<String, Object> options);

    long callWith2Args26(String text0, Map<String, Object> options);

    long callWith8Args(String text0, String text1, String text2, String text3, int count4, ArrayList<String> recipients5,
            ArrayList<String> recipients6, Map<String, Object> options);

    long callWith8Args(String text0, String text1, String text2, String text3, ArrayList<AttachmentRecord> attachments4,
            ArrayList<String> recipients5, long value6, Map<String, Object> options);

    long callWith2Args27(String text0, Map<String, Object> options);

    long callWith7Args(String text0, String text1, String text2, double value3, double value4, long value5, String text6);

    long callWith4Args(double value0, double value1, String text2, Map<String, Object> options);

    long callWith2Args3(ArrayList<String> recipients0, String text1);

    long callWith4Args2(String text0, String text1, String text2, long value3);

    long callWith1Arg10(Map<String, Object> options);

    long callWith1Arg26(String text0);

    long callWith1Arg27(String text0);

    long callWith3Args11(String text0, String text1, Map<String, Object> options);

    long callWith1Arg11(Map<String, Object> options);

    long callWith2Args28(String text0, Map<String, Object> options);

    long callWith4Args(String text0, int count1, String text2, Map<String, Object> options);

    long callWith3Args3(ArrayList<String> recipients0, String text1, Map<String, Object> options);

    long callWith0Args13();

    long callWith1Arg12(Map<String, Object> options);

    long callWith1Arg13(Map<String, Object> options);

    long callWith3Args12(String text0, String text1, Map<String, Object> options);

    long callWith9Args(String text0, String text1, String text2, int count3, String text4, String text5, ArrayList<String> recipients6,
            String text7, Map<String, Object> options);

    long callWith2Args29(String text0, Map<String, Object> options);

    long callWith4Args6(String text0, String text1, String text2, Map<String, Object> options);

    long callWith5Args2(String text0, String text1, String text2, long value3, Map<String, Object> options);

    long callWith8Args(String text0, String text1, String text2, String text3, String text4, String text5, String text6, String text7);

    long callWith3Args3(String text0, String text1, int count2);

    long callWith1Arg28(String text0);

    long callWith3Args13(String text0, String text1, Map<String, Object> options);

    long callWith3Args2(String text0, int count1, Map<String, Object> options);

    /**
     * This has the same parameters as callWith2Args(double, double) and callWith2Args2(double,
     * double). Only the suffix tells them apart, so the suffix must be kept when moving calls.
     */
    long callWith2Args3(double value0, double value1);

    long callWith1Arg(byte[] bytes0);

    long callWith1Arg14(Map<String, Object> options);

    long callWith1Arg29(String text0);

    long callWith0Args14();

    long callWith2Args2(String text0, int count1);

    long callWith3Args(double value0, double value1, String text2);

    long callWith2Args13(String text0, String text1);

    long callWith4Args(String text0, double value1, double value2, Map<String, Object> options);

    long callWith7Args(String text0, String text1, String text2, String text3, ArrayList<AttachmentRecord> attachments4,
            ArrayList<String> recipients5, long value6);
}
