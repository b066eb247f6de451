/*
 * Provides integer trigonometry on whole-degree angles with values scaled by 1024, integer square
 * roots and point distance, random numbers, a countdown formatter, resource opening, a
 * point-in-rectangle test, string splitting and a graphics reset. The static initialiser fills the
 * 91-entry sine table and then calls initTables, which derives the cosine and tangent tables from
 * it. sin, cos and atan2 read those tables through getters whose result depends on a guard value
 * from another class. formatDuration and currentCalendar build their text by cutting slices out of
 * encodedData2 with one of several decode helpers; each slice's start, length and key is a
 * constant XORed with keyOf of some value.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * Every field and method is static, so the tables and the Random are shared by all callers; the
 * class is final and is never instantiated by the code shown.
 */
public final class Trig {

    // sine of 0..90 degrees, scaled by 1024
    private static short[] encodedData;
    /**
     * Cosine of 0..90 degrees scaled by 1024, built by initTables when the class loads.
     */
    private static short[] cosTable;
    /**
     * Tangent of 0..90 degrees scaled by 1024, filled by initTables. Entry 90 holds
     * Integer.MAX_VALUE because its cosine is 0, so atan2's upward scan stops there at the latest
     * for a non-negative quotient.
     */
    private static int[] tanTable;
    /**
     * Single generator created in the static initialiser and reached by randomBetween and
     * randomInt through getRandom.
     */
    private static Random random;


    static {
        // '[' is 91 as a char, giving slots for 0..90 degrees. Slot 0 is never assigned and keeps
        // Java's default 0, which is the sine of 0 and which initTables relies on for cosine of
        // 90.
        encodedData = new short[(int) '['];
        encodedData[1] = (short) 18;
        encodedData[2] = (short) 36;
        encodedData[3] = (short) 54;
        encodedData[4] = (short) 71;
        encodedData[5] = (short) 89;
        encodedData[6] = (short) 107;
        encodedData[7] = (short) 125;
        encodedData[8] = (short) 143;
        encodedData[9] = (short) 160;
        encodedData[10] = (short) 178;
        encodedData[11] = (short) 195;
        encodedData[12] = (short) 213;
        encodedData[13] = (short) 230;
        encodedData[14] = (short) 248;
        encodedData[15] = (short) 265;
        encodedData[16] = (short) 282;
        encodedData[17] = (short) 299;
        encodedData[18] = (short) 316;
        encodedData[19] = (short) 333;
        encodedData[20] = (short) 350;
        encodedData[21] = (short) 367;
        encodedData[22] = (short) 384;
        encodedData[23] = (short) 400;
        encodedData[24] = (short) 416;
        encodedData[25] = (short) 433;
        encodedData[26] = (short) 449;
        encodedData[27] = (short) 465;
        encodedData[28] = (short) 481;
        encodedData[29] = (short) 496;
        encodedData[30] = (short) 512;
        encodedData[31] = (short) 527;
        encodedData[32] = (short) 543;
        encodedData[33] = (short) 558;
        encodedData[34] = (short) 573;
        encodedData[35] = (short) 587;
        encodedData[36] = (short) 602;
        encodedData[37] = (short) 616;
        encodedData[38] = (short) 630;
        encodedData[39] = (short) 644;
        encodedData[40] = (short) 658;
        encodedData[41] = (short) 672;
        encodedData[42] = (short) 685;
        encodedData[43] = (short) 698;
        encodedData[44] = (short) 711;
        encodedData[45] = (short) 724;
        encodedData[46] = (short) 737;
        encodedData[47] = (short) 749;
        encodedData[48] = (short) 761;
        encodedData[49] = (short) 773;
        encodedData[50] = (short) 784;
        encodedData[51] = (short) 796;
        encodedData[52] = (short) 807;
        encodedData[53] = (short) 818;
        encodedData[54] = (short) 828;
        encodedData[55] = (short) 839;
        encodedData[56] = (short) 849;
        encodedData[57] = (short) 859;
        encodedData[58] = (short) 868;
        encodedData[59] = (short) 878;
        encodedData[60] = (short) 887;
        encodedData[61] = (short) 896;
        encodedData[62] = (short) 904;
        encodedData[63] = (short) 912;
        encodedData[64] = (short) 920;
        encodedData[65] = (short) 928;
        encodedData[66] = (short) 935;
        encodedData[67] = (short) 943;
        encodedData[68] = (short) 949;
        encodedData[69] = (short) 956;
        encodedData[70] = (short) 962;
        // 'G' is the char value 71, so this fills the sine of 71 degrees like its numbered
        // neighbours.
        encodedData['G'] = (short) 968;
        encodedData[72] = (short) 974;
        encodedData[73] = (short) 979;
        encodedData[74] = (short) 984;
        encodedData[75] = (short) 989;
        encodedData[76] = (short) 994;
        encodedData[77] = (short) 998;
        encodedData[78] = (short) 1002;
        encodedData[79] = (short) 1005;
        encodedData[80] = (short) 1008;
        encodedData[81] = (short) 1011;
        encodedData[82] = (short) 1014;
        encodedData[83] = (short) 1016;
        encodedData[84] = (short) 1018;
        encodedData[85] = (short) 1020;
        encodedData[86] = (short) 1022;
        encodedData[87] = (short) 1023;
        encodedData[88] = (short) 1023;
        encodedData[89] = (short) 1024;
        // The sine of 90 equals the scale factor 1024; initTables copies it into cosine slot 0.
        encodedData[90] = (short) 1024;

        // The Random is made here so randomBetween and randomInt work as soon as the class has
        // loaded; initTables follows because it needs every sine slot above already filled.
        random = new Random();
        // cos and atan2 read the tables built here.
        initTables();
    }

    /**
     * Folds every quadrant onto the 0..90 table using sin(180 - a) = sin(a) and sin(a + 180) =
     * -sin(a). For 150 the second branch reads slot 30 and returns 512; for 330 the last branch
     * reads slot 30 and returns -512.
     */
    public static final int sin(int angle) {
        // The branches expect norm in 0..360. A value above 360 or below 0 reaches the last branch
        // and indexes 360 - norm outside the table, so the normalising call must bring the angle
        // into range.
        int norm = ActionSender.normalizeAngle(angle);
        int result;
        if (norm >= 0 && norm < 90) {
            result = Trig.getEncodedData()[norm];
        } else if (norm >= 90 && norm < 180) {
            result = Trig.getEncodedData()[180 - norm];
        } else if (norm >= 180 && norm < 270) {
            result = -Trig.getEncodedData()[norm - 180];
        } else {
            result = -Trig.getEncodedData()[360 - norm];
        }
        return result;
    }

    /**
     * Same quadrant folding as sin, but the sign is negative in the second and third quadrants.
     * cos(60) reads cosTable[60], which is sine slot 30 = 512; cos(120) and cos(240) give -512,
     * and cos(300) gives 512.
     */
    public static final int cos(int angle) {
        int norm = ActionSender.normalizeAngle(angle);
        int result;
        if (norm >= 0 && norm < 90) {
            result = Trig.getCosTable()[norm];
        } else if (norm >= 90 && norm < 180) {
            result = -Trig.getCosTable()[180 - norm];
        } else if (norm >= 180 && norm < 270) {
            result = -Trig.getCosTable()[norm - 180];
        } else {
            result = Trig.getCosTable()[360 - norm];
        }
        return result;
    }

    /**
     * Returns the angle in whole degrees of the vector (x, y); note that x comes first. The result
     * lies in 0..360.
     */
    public static final int atan2(int x, int y) {
        int result;
        // A zero x cannot be used as a divisor, so vertical vectors are answered directly. The
        // point 0,0 falls into the 270 result because y is not above 0.
        if (x == 0) {
            if (y > 0) {
                result = 90;
            } else {
                result = 270;
            }
        } else{
            // Scales y/x by 1024 and passes it through Counter.abs, so it can be matched against
            // the first-quadrant tangents: x = 1, y = 1 gives 1024. y << 10 fits in an int only
            // while |y| stays below 2^21, and the division truncates toward zero.
            int quotient = Counter.abs((y << 10) / x);
            int angle = 0;
            // Takes the smallest angle whose tangent is at least the quotient, so a ratio between
            // two table entries rounds up. 1024 matches 45 exactly; 600 gives 31, because tan[30]
            // is 591 and tan[31] is 614. If nothing matches, angle stays 0.
            for (int i = 0; i <= 90; i++) {
                if (Trig.getTanTable()[i] >= quotient) {
                    angle = i;
                    break;
                }
            }
            // Maps the first-quadrant angle into the quadrant given by the signs. x = -1, y = 1
            // gives 135; x = -1, y = -1 gives 225; x = 1, y = -1 gives 315. With y = 0 the result
            // is 0 for positive x and 180 for negative x.
            if (y >= 0 && x < 0) {
                angle = 180 - angle;
            }
            if (y < 0 && x < 0) {
                angle += 180;
            }
            // x cannot be 0 here because that case was answered above, so x >= 0 means x > 0.
            if (y < 0 && x >= 0) {
                result = 360 - angle;
            } else {
                result = angle;
            }
        }
        return result;
    }

    /**
     * Squares and sums the coordinate differences, then takes the root with the Newton loop. The
     * sum must stay below 2^31: a difference of 46341 on one axis alone already overflows. For
     * (0,0) and (3,4) the sum is 25 and the result is 5.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        int squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        int result;
        // Identical points give a sum of 0 and return 0 without entering the loop. For any
        // positive sum the first guess is at least 1, so the division inside cannot be by zero.
        if (squared > 0) {
            // Newton iteration starting from half the input. It ends once two successive guesses
            // differ by at most 1. For 25 the guesses run 13, 7, 5, 5, and it stops at 5.
            int guess = (squared + 1) / 2;
            while (true) {
                // Newton step for the integer square root
                result = (guess + squared / guess) / 2;
                // Stopping at a difference of 1 rather than 0 ends cases where integer Newton
                // steps alternate: for 3 the guesses are 2 then 1. It also means the answer can
                // sit one above the floor root: 8 gives 4, then 3, and stops at 3.
                if (Counter.abs(guess - result) <= 1) {
                    break;
                } else {
                    guess = result;
                }
            }
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Wraps the stream that StringPool.getResourceAsStream finds for name in a DataInputStream, or
     * returns null when it finds none. Callers must test for null and close the stream they
     * receive.
     */
    public static DataInputStream openResource(String name) {
        DataInputStream result;
        InputStream inputStream = StringPool.getResourceAsStream(ArrayUtil.getClassOf(StringPool.emptyString()), name);
        if (inputStream != null) {
            result = new DataInputStream(inputStream);
        } else {
            result = null;
        }
        return result;
    }

    // Formats the time left until value + offset.
    public static String formatDuration(long value, int offset) {
        // Holds the starting result for the nested branches below; every path inside them replaces
        // it with a built string before the method returns.
        String empty = StringPool.emptyString();
        // Converts milliseconds remaining to whole seconds, truncating toward zero. offset is an
        // int, so it can shift the target by at most about 2147483 seconds, roughly 24.8 days,
        // either way.
        long seconds = (offset + value - StringPool.currentTimeMillis()) / 1000L;
        long minutes;
        long hours;
        long days;
        String result;
        // A zero or negative time left, and anything under one second (999 ms truncates to 0),
        // returns StringPool.emptyString().
        if (seconds <= 0L) {
            result = StringPool.emptyString();
        } else {
            minutes = 0L;
            hours = 0L;
            days = 0L;
            // Each larger unit's test overwrites the total left by the smaller one. For 90061
            // seconds, hours is first 25 and then reset to 90061 % 86400 / 3600 = 1. minutes
            // becomes 90061 % 3600 / 60 = 1, and seconds becomes 90061 % 60 = 1.
            if (seconds >= 60L) {
                minutes = seconds / 60L;
            }
            if (seconds >= 3600L) {
                hours = seconds / 3600L;
                minutes = seconds % 3600L / 60L;
            }
            if (seconds >= 86400L) {
                days = seconds / 86400L;
                hours = seconds % 86400L / 3600L;
            }
            if (seconds >= 60L) {
                seconds %= 60L;
            }
            // Shows only the largest non-zero unit and the one below it: days with hours, hours
            // with minutes, or minutes with seconds; smaller units are dropped. Within each pair,
            // the branch, and so the decoded slice, depends on whether the leading number is 10 or
            // more. It also depends on whether the second number is below 10 and, for days and
            // hours, whether it is 0.
            if (days > 0L) {
                if (days >= 10L) {
                    // With hours 0, for example exactly 12 days, only the day count and one
                    // decoded piece are produced.
                    if (hours < 1L) {
                        // The text starts with the lead number from ScreenUtil.valueOf and
                        // receives a decoded piece. In two-unit branches the second number is then
                        // added by ScreenUtil.appendLong, followed by a second piece read through
                        // a fresh getEncodedData2 call.
                        StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(days));
                        short[] data = Trig.getEncodedData2();
                        // Each decoder's start, length and key is a constant XORed with keyOf of a
                        // value from another class. Changing any of those values changes which
                        // part of encodedData2 is read and how it is decoded.
                        int leadKey = keyOf(StringPool.wideDaysKey());
                        result = Counter.asString(ScreenUtil.appendString(buffer,
                                decodeC(data, 0x1ab247 ^ keyOf(StringPool.wideDaysStart()),
                                        0x1abda9 ^ keyOf(ScreenUtil.wideDaysLength()), 0x1acdf2 ^ leadKey)));
                    } else if (hours < 10L) {
                        // Ten or more days with 1..9 hours: day count, decoded piece, hour count,
                        // decoded piece.
                        StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(days));
                        short[] data = Trig.getEncodedData2();
                        int leadKey = keyOf(GameUtil.wideDaysShortHoursLeadKey());
                        StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                decodeB(data, 0x1ac96d ^ keyOf(LayoutState.wideDaysShortHoursLeadStart()),
                                        0x1ab31f ^ keyOf(ScreenUtil.wideDaysShortHoursLeadLength()), 0x1aaa52 ^ leadKey)), hours);
                        short[] tailData = Trig.getEncodedData2();
                        int tailKey = keyOf(StringPool.wideDaysShortHoursTailKey());
                        result = Counter.asString(ScreenUtil.appendString(joined,
                                decodeG(tailData, 0x1abde5 ^ keyOf(ArrayUtil.wideDaysShortHoursTailStart()),
                                        0x1ac203 ^ keyOf(StringPool.wideDaysShortHoursTailLength()), 0x1abb02 ^ tailKey)));
                    } else {
                        // Ten or more days with 10..23 hours; same shape as the previous branch
                        // but with different slices and decoders.
                        StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(days));
                        short[] data = Trig.getEncodedData2();
                        int leadKey = keyOf(LayoutState.wideDaysLongHoursLeadKey());
                        StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                decodeB(data, 0x1ac9e0 ^ keyOf(LayoutState.wideDaysLongHoursLeadStart()),
                                        0x1aa7a0 ^ keyOf(ScreenUtil.wideDaysLongHoursLeadLength()), 0x1aca96 ^ leadKey)), hours);
                        short[] tailData = Trig.getEncodedData2();
                        int tailKey = keyOf(ActionSender.wideDaysLongHoursTailKey());
                        result = Counter.asString(ScreenUtil.appendString(joined,
                                decodeD(tailData, 0xdcb8 ^ keyOf(ActionSender.wideDaysLongHoursTailStart()),
                                        0x1aaac9 ^ keyOf(LayoutState.wideDaysLongHoursTailLength()), 0x1aa741 ^ tailKey)));
                    }
                } else {
                    result = empty;
                    // days is 1..9 here, so this test always holds and one of the three branches
                    // below replaces result.
                    if (days < 10L) {
                        if (hours < 1L) {
                            // Same three-way split on hours as for ten or more days, each with its
                            // own slice constants.
                            StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(days));
                            short[] data = Trig.getEncodedData2();
                            int leadKey = keyOf(Counter.daysKey());
                            result = Counter.asString(ScreenUtil.appendString(buffer,
                                    decodeE(data, 0x1ab33c ^ keyOf(GameUtil.daysStart()),
                                            0x1aaf83 ^ keyOf(StringPool.daysLength()), 0x1ac738 ^ leadKey)));
                        } else if (hours < 10L) {
                            StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(days));
                            short[] data = Trig.getEncodedData2();
                            int leadKey = keyOf(GameUtil.daysShortHoursLeadKey());
                            StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                    decodeB(data, 0x1ac9a2 ^ keyOf(ArrayUtil.daysShortHoursLeadStart()),
                                            0xdc60 ^ keyOf(LayoutState.daysShortHoursLeadLength()), 0x1ac7ed ^ leadKey)), hours);
                            short[] tailData = Trig.getEncodedData2();
                            int tailKey = keyOf(ScreenUtil.daysShortHoursTailKey());
                            result = Counter.asString(ScreenUtil.appendString(joined,
                                    decodeE(tailData, 0x1aaeef ^ keyOf(GameUtil.daysShortHoursTailStart()),
                                            0x1ab604 ^ keyOf(Counter.daysShortHoursTailLength()), 0x1aaf16 ^ tailKey)));
                        } else {
                            StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(days));
                            short[] data = Trig.getEncodedData2();
                            int leadKey = keyOf(ActionSender.daysLongHoursLeadKey());
                            StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                    decodeA(data, 0xdc90 ^ keyOf(Counter.daysLongHoursLeadStart()),
                                            0x1aab9a ^ keyOf(GameUtil.daysLongHoursLeadLength()), 0x1ab4ec ^ leadKey)), hours);
                            short[] tailData = Trig.getEncodedData2();
                            int tailKey = keyOf(Counter.daysLongHoursTailKey());
                            result = Counter.asString(ScreenUtil.appendString(joined,
                                    decodeD(tailData, 0x1ab32f ^ keyOf(LayoutState.daysLongHoursTailStart()),
                                            0x1ab29e ^ keyOf(StringPool.daysLongHoursTailLength()), 0x1ac781 ^ tailKey)));
                        }
                    }
                }
            } else if (hours > 0L) {
                // Days is 0 here, so at least 3600 and fewer than 86400 seconds remain; hours is
                // 1..23 and minutes 0..59.
                if (hours >= 10L) {
                    // Whole hours with no minutes produce the hour count and one decoded piece
                    // only.
                    if (minutes < 1L) {
                        StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(hours));
                        short[] data = Trig.getEncodedData2();
                        int leadKey = keyOf(StringPool.wideHoursKey());
                        result = Counter.asString(ScreenUtil.appendString(buffer,
                                decodeE(data, 0x1aba6d ^ keyOf(Counter.wideHoursStart()),
                                        0x1ac9a4 ^ keyOf(ArrayUtil.daysShortHoursLeadStart()), 0x1abefa ^ leadKey)));
                    } else if (minutes < 10L) {
                        // 10..23 hours with 1..9 minutes: hour count, decoded piece, minute count,
                        // decoded piece.
                        StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(hours));
                        short[] data = Trig.getEncodedData2();
                        int leadKey = keyOf(Counter.wideHoursShortMinutesLeadKey());
                        StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                decodeD(data, 0x1abde4 ^ keyOf(Counter.wideHoursShortMinutesLeadStart()),
                                        0x1ac948 ^ keyOf(LayoutState.wideHoursShortMinutesLeadLength()), 0xd62 ^ leadKey)), minutes);
                        short[] tailData = Trig.getEncodedData2();
                        int tailKey = keyOf(GameUtil.wideHoursShortMinutesTailKey());
                        result = Counter.asString(ScreenUtil.appendString(joined,
                                decodeG(tailData, 0x1aaf72 ^ keyOf(GameUtil.wideHoursShortMinutesTailStart()),
                                        0x1aa7f8 ^ keyOf(ActionSender.wideHoursShortMinutesTailLength()), 0x1ab45c ^ tailKey)));
                    } else {
                        // 10..23 hours with 10..59 minutes.
                        StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(hours));
                        short[] data = Trig.getEncodedData2();
                        int leadKey = keyOf(StringPool.wideHoursLongMinutesLeadKey());
                        StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                decodeC(data, 0x1ab679 ^ keyOf(Counter.wideHoursLongMinutesLeadStart()),
                                        0x1abe47 ^ keyOf(ActionSender.wideHoursLongMinutesLeadLength()), 0x1ac9ed ^ leadKey)), minutes);
                        short[] tailData = Trig.getEncodedData2();
                        int tailKey = keyOf(LayoutState.wideHoursLongMinutesTailKey());
                        result = Counter.asString(ScreenUtil.appendString(joined,
                                decodeG(tailData, 0x1aaeb3 ^ keyOf(StringPool.wideHoursLongMinutesTailStart()),
                                        0x1ab9c7 ^ keyOf(ActionSender.wideHoursLongMinutesTailLength()), 0x1ac449 ^ tailKey)));
                    }
                } else {
                    result = empty;
                    // hours is 1..9 here, so this test always holds.
                    if (hours < 10L) {
                        if (minutes < 1L) {
                            StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(hours));
                            short[] data = Trig.getEncodedData2();
                            int leadKey = keyOf(GameUtil.hoursKey());
                            result = Counter.asString(ScreenUtil.appendString(buffer,
                                    decodeG(data, 0x1abdd7 ^ keyOf(LayoutState.hoursStart()),
                                            0x1ac601 ^ keyOf(GameUtil.hoursLength()), 0x1ac36f ^ leadKey)));
                        } else if (minutes < 10L) {
                            StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(hours));
                            short[] data = Trig.getEncodedData2();
                            int leadKey = keyOf(LayoutState.hoursShortMinutesLeadKey());
                            StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                    decodeC(data, 0x1aba56 ^ keyOf(StringPool.hoursShortMinutesLeadStart()),
                                            0x6e5 ^ keyOf(ActionSender.hoursShortMinutesLeadLength()), 0x1ab526 ^ leadKey)), minutes);
                            short[] tailData = Trig.getEncodedData2();
                            int tailKey = keyOf(StringPool.hoursShortMinutesTailKey());
                            result = Counter.asString(ScreenUtil.appendString(joined,
                                    decodeF(tailData, 0x1abdf1 ^ keyOf(ActionSender.hoursShortMinutesTailStart()),
                                            0x1ac621 ^ keyOf(ScreenUtil.hoursShortMinutesTailLength()), 0x1aa86e ^ tailKey)));
                        } else {
                            // 1..9 hours with 10..59 minutes.
                            StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(hours));
                            short[] data = Trig.getEncodedData2();
                            int leadKey = keyOf(ActionSender.hoursLongMinutesLeadKey());
                            StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                    decodeB(data, 0x1ac95c ^ keyOf(LayoutState.wideHoursShortMinutesLeadLength()),
                                            0x1ababe ^ keyOf(GameUtil.hoursLongMinutesLeadLength()), 0x1ac59d ^ leadKey)), minutes);
                            short[] tailData = Trig.getEncodedData2();
                            int tailKey = keyOf(Counter.daysKey());
                            result = Counter.asString(ScreenUtil.appendString(joined,
                                    decodeA(tailData, 0x1ab2c9 ^ keyOf(LayoutState.hoursLongMinutesTailStart()),
                                            0xdc07 ^ keyOf(ArrayUtil.hoursLongMinutesTailLength()), 0x1ac1bd ^ tailKey)));
                        }
                    }
                }
            } else if (minutes > 0L) {
                // 60..3599 seconds remain; seconds was already reduced mod 60, so the second
                // number is 0..59. Unlike days and hours, a second number of 0 still gets the
                // two-number form.
                if (minutes >= 10L) {
                    if (seconds >= 10L) {
                        // 10..59 minutes with 10..59 seconds.
                        StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(minutes));
                        short[] data = Trig.getEncodedData2();
                        int leadKey = keyOf(LayoutState.wideMinutesLongSecondsLeadKey());
                        StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                decodeG(data, 0x1ab2be ^ keyOf(LayoutState.wideMinutesLongSecondsLeadStart()),
                                        0x1ac148 ^ keyOf(ScreenUtil.wideMinutesLongSecondsLeadLength()), 0x1abd5a ^ leadKey)), seconds);
                        short[] tailData = Trig.getEncodedData2();
                        int tailKey = keyOf(ScreenUtil.wideMinutesLongSecondsTailKey());
                        result = Counter.asString(ScreenUtil.appendString(joined,
                                decodeC(tailData, 0x1abadc ^ keyOf(GameUtil.wideMinutesLongSecondsTailStart()),
                                        0x1abdc2 ^ keyOf(Counter.wideMinutesLongSecondsTailLength()), 0x1aa326 ^ tailKey)));
                    } else {
                        result = empty;
                        if (seconds < 10L) {
                            // 10..59 minutes with 0..9 seconds.
                            StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(minutes));
                            short[] data = Trig.getEncodedData2();
                            int leadKey = keyOf(StringPool.wideMinutesShortSecondsLeadKey());
                            StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                    decodeE(data, 0x1ac936 ^ keyOf(Counter.wideMinutesShortSecondsLeadStart()),
                                            0x1ab6c7 ^ keyOf(ArrayUtil.wideMinutesShortSecondsLeadLength()), 0x1ab053 ^ leadKey)), seconds);
                            short[] tailData = Trig.getEncodedData2();
                            int tailKey = keyOf(LayoutState.hoursLongMinutesTailStart());
                            result = Counter.asString(ScreenUtil.appendString(joined,
                                    decodeC(tailData, 0xdce4 ^ keyOf(ScreenUtil.wideMinutesShortSecondsTailStart()),
                                            0x6e3 ^ keyOf(StringPool.wideMinutesShortSecondsTailLength()), 0x1abe4a ^ tailKey)));
                        }
                    }
                } else {
                    result = empty;
                    if (minutes < 10L) {
                        if (seconds >= 10L) {
                            // 1..9 minutes with 10..59 seconds.
                            StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(minutes));
                            short[] data = Trig.getEncodedData2();
                            int leadKey = keyOf(StringPool.minutesLongSecondsLeadKey());
                            StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                    decodeG(data, 0x1aab1f ^ keyOf(LayoutState.minutesLongSecondsLeadStart()),
                                            0x1abade ^ keyOf(ScreenUtil.minutesLongSecondsLeadLength()), 0x1acd87 ^ leadKey)), seconds);
                            short[] tailData = Trig.getEncodedData2();
                            int tailKey = keyOf(ArrayUtil.minutesLongSecondsTailKey());
                            result = Counter.asString(ScreenUtil.appendString(joined,
                                    decodeE(tailData, 0xdc82 ^ keyOf(ActionSender.minutesLongSecondsTailStart()),
                                            0xdc01 ^ keyOf(Counter.minutesLongSecondsTailLength()), 0x1aca77 ^ tailKey)));
                        } else {
                            result = empty;
                            if (seconds < 10L) {
                                // 1..9 minutes with 0..9 seconds, the smallest two-unit case.
                                StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(minutes));
                                short[] data = Trig.getEncodedData2();
                                int leadKey = keyOf(Counter.minutesShortSecondsLeadKey());
                                StringBuffer joined = ScreenUtil.appendLong(ScreenUtil.appendString(buffer,
                                        decodeF(data, 0x1ac218 ^ keyOf(Counter.minutesShortSecondsLeadStart()),
                                                0x1ab9e9 ^ keyOf(LayoutState.minutesShortSecondsLeadLength()), 0x1ab284 ^ leadKey)), seconds);
                                short[] tailData = Trig.getEncodedData2();
                                int tailKey = keyOf(Counter.minutesLongSecondsTailLength());
                                result = Counter.asString(ScreenUtil.appendString(joined,
                                        decodeB(tailData, 0x1abde2 ^ keyOf(Counter.wideMinutesLongSecondsTailLength()),
                                                0x1ac5c3 ^ keyOf(ActionSender.minutesShortSecondsTailLength()), 0x1aa8a2 ^ tailKey)));
                            }
                        }
                    }
                }
            } else if (seconds < 10L) {
                // Under ten seconds, a decoded piece is placed before the number as well as after
                // it, unlike every other branch.
                short[] data = Trig.getEncodedData2();
                int leadKey = keyOf(ScreenUtil.hoursShortMinutesTailLength());
                StringBuffer buffer = ScreenUtil.appendLong(new StringBuffer(decodeE(data,
                        0x1abe82 ^ keyOf(Counter.shortSecondsLeadStart()),
                        0x1abe45 ^ keyOf(ScreenUtil.shortSecondsLeadLength()), 0x1ab01a ^ leadKey)), seconds);
                short[] tailData = Trig.getEncodedData2();
                int tailKey = keyOf(ActionSender.shortSecondsTailKey());
                result = Counter.asString(ScreenUtil.appendString(buffer,
                        decodeB(tailData, 0x1aaee7 ^ keyOf(Counter.shortSecondsTailStart()),
                                0x1aaf45 ^ keyOf(Counter.shortSecondsTailLength()), 0x1abe1b ^ tailKey)));
            } else {
                // 10..59 seconds: the number followed by one decoded piece.
                StringBuffer buffer = new StringBuffer(ScreenUtil.valueOf(seconds));
                short[] data = Trig.getEncodedData2();
                int leadKey = keyOf(Counter.minutesShortSecondsLeadKey());
                result = Counter.asString(ScreenUtil.appendString(buffer,
                        decodeB(data, 0x1aab61 ^ keyOf(ArrayUtil.longSecondsStart()),
                                0xdcbe ^ keyOf(Counter.longSecondsLength()), 0x1abfee ^ leadKey)));
            }
        }
        return result;
    }

    /**
     * Builds cosTable and tanTable from the sine table. The static initialiser runs it before cos
     * or atan2 can be called; calling it again rebuilds both tables.
     */
    public static void initTables() {
        // Both arrays are replaced rather than refilled, so an array obtained from a getter before
        // a second call keeps its old contents.
        Trig.cosTable = new short[91];
        Trig.tanTable = new int[91];
        for (int i = 0; i <= 90; i++) {
            // Uses cos(i) = sin(90 - i); cosine of 30 is sine slot 60 = 887.
            Trig.getCosTable()[i] = (short) Trig.getEncodedData()[90 - i];
            // Only i = 90 reaches this branch, since sine slot 0 is the only zero entry. Storing
            // MAX_VALUE both avoids dividing by zero and ends atan2's scan at 90.
            if (Trig.getCosTable()[i] == 0) {
                Trig.getTanTable()[i] = Integer.MAX_VALUE;
            } else {
                // Tangent scaled by 1024 with truncating division: slot 30 is (512 << 10) / 887 =
                // 591, and slot 45 is (724 << 10) / 724 = 1024.
                Trig.getTanTable()[i] = ((Trig.getEncodedData()[i] << 10) / Trig.getCosTable()[i]);
            }
        }
    }

    /**
     * Moves the graphics back by the offsets it reports, then sets the clip to the full screen
     * size. The translation comes first, so the clip rectangle at 0,0 is applied with the offsets
     * already removed.
     */
    public static void resetPosition(Graphics2 graphics) {
        ScreenUtil.translate(graphics, -LayoutState.getOffsetX(graphics), -GameUtil.getOffsetY(graphics));
        LayoutState.setClip(graphics, 0, 0, Counter.getScreenWidth(), LayoutState.getScreenHeight());
    }

    /**
     * Half-open test: the left and top edges are inside, the right and bottom edges are not. For a
     * rectangle at 10,10 of size 5 by 5, x = 14 is inside and x = 15 is outside; a width or height
     * of 0 or less admits no point.
     */
    public static boolean isInsideRect(int x, int y, int rectX, int rectY, int rectWidth, int rectHeight) {
        boolean inside;
        if (x >= rectX && x < rectX + rectWidth && y >= rectY && y < rectY + rectHeight) {
            inside = true;
        } else {
            inside = false;
        }
        return inside;
    }

    /**
     * Stores the text before the first delimiter at slot index and hands the text after it to
     * ArrayUtil.split with index + 1 for the later pieces. That call must return an array with a
     * slot at index, because the prefix is stored there without a bounds check.
     */
    public static String[] splitString(String string, String delimiter, int index) {
        String[] array;
        int num = Counter.indexOf(string, delimiter);
        // The found position lets the remainder start just past the whole delimiter, however long
        // the delimiter is.
        if (num >= 0) {
            String substring = LayoutState.substringFrom(string, num + StringPool.length(delimiter));
            array = ArrayUtil.split(substring, delimiter, index + 1);
        } else {
            // Without a delimiter the array has index + 1 slots: for "abc" with index 2, slot 2
            // receives the whole string and slots 0 and 1 stay null.
            array = new String[(index + 1)];
            // Setting num to the full length makes the store below copy the entire string.
            num = StringPool.length(string);
        }
        array[index] = Counter.substring(string, 0, num);
        return array;
    }

    /**
     * Draws from the shared generator through Counter.nextInt with a bound of hi - lo and shifts
     * the draw by lo; for lo 5 and hi 10 the bound is 5.
     */
    public static int randomBetween(int lo, int hi) {
        return Counter.nextInt(Trig.getRandom(), hi - lo) + lo;
    }

    /**
     * Decodes text from encodedData2 with decodeD and hands it to Counter.timeZoneFor;
     * ActionSender.calendarFor turns that result into the Calendar returned.
     */
    public static Calendar currentCalendar() {
        short[] data = Trig.getEncodedData2();
        int key = keyOf(LayoutState.calendarKey());
        return ActionSender.calendarFor(Counter.timeZoneFor(decodeD(data,
                0x1abe0c ^ keyOf(ArrayUtil.calendarStart()),
                0x1aa7a6 ^ keyOf(StringPool.calendarLength()), 0x1abeed ^ key)));
    }

    /**
     * Adds or subtracts 360 once only, so just -360..719 land in 0..359: 370 gives 10 and -30
     * gives 330, but 800 gives 440.
     */
    public static final int normalizeAngle(int angle) {
        return (angle >= 360 ? angle - 360 : (angle < 0 ? angle + 360 : angle));
    }

    /**
     * Draws from the shared generator with bound max through Counter.nextInt.
     */
    public static int randomInt(int max) {
        return Counter.nextInt(Trig.getRandom(), max);
    }

    /**
     * 0 returns 0. Integer.MIN_VALUE has no positive int counterpart, so negating it returns
     * MIN_VALUE unchanged.
     */
    public static int abs(int x) {
        return (x > 0 ? x : -x);
    }

    /**
     * Same Newton loop as distance, applied to value directly: 25 gives 5, 8 gives 3, and 0 or any
     * negative value gives 0 without entering the loop.
     */
    public static int isqrt(int value) {
        int result;
        if (value > 0) {
            int guess = (value + 1) / 2;
            while (true) {
                // Newton step for the integer square root
                result = (guess + value / guess) / 2;
                if (Counter.abs(guess - result) <= 1) {
                    break;
                } else {
                    guess = result;
                }
            }
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Each decodeX helper passes the slice to a different decoder.
     */
    public static String decodeA(Object data, int start, int length, int key) {
        // Decodes only when StringPool.guard() is 0 or more and returns null otherwise. The other
        // helpers differ in which class's guard they test and which comparison they use.
        return ((StringPool.guard() >= 0) ? StringPool.decode((short[]) data, start, length, key) : null);
    }

    public static String decodeB(Object data, int start, int length, int key) {
        // Decodes only when LayoutState.guard() is negative, the opposite sign from decodeA.
        return ((LayoutState.guard() < 0) ? ScreenUtil.decode((short[]) data, start, length, key) : null);
    }

    public static int keyOf(Object source) {
        // Gives 0 when StringPool.guard() is negative; the XOR constants at the call sites then
        // pass through unchanged, since x ^ 0 = x.
        return ((StringPool.guard() >= 0) ? GameUtil.hashCodeOf(source) : 0);

    }

    public static String decodeC(Object data, int start, int length, int key) {
        // Requires a strictly positive guard; a guard of 0 yields null.
        return ((ScreenUtil.guard() > 0) ? ArrayUtil.decode((short[]) data, start, length, key) : null);

    }

    public static String decodeD(Object data, int start, int length, int key) {
        // Decodes through Counter.decode only when StringPool.guard() is strictly positive.
        return ((StringPool.guard() > 0) ? Counter.decode((short[]) data, start, length, key) : null);

    }

    public static String decodeE(Object data, int start, int length, int key) {
        // Uses the same guard test as decodeA and keyOf, but a different decoder.
        return ((StringPool.guard() >= 0) ? StringDecoder.decode((short[]) data, start, length, key) : null);
    }

    /**
     * The callers index the result without a null check.
     */
    public static short[] getEncodedData2() {
        // Returns the shared array itself, so a caller that writes into it changes every later
        // decode.
        return ((ArrayUtil.guard() < 0) ? Trig.encodedData2 : null);
    }

    public static Random getRandom() {
        // Returns null when GameUtil.guard() is negative; randomBetween and randomInt pass the
        // result straight to Counter.nextInt.
        return ((GameUtil.guard() >= 0) ? Trig.random : null);
    }

    public static String decodeF(Object data, int start, int length, int key) {
        // Decodes through LayoutState.decode only when LayoutState's guard is negative.
        return ((LayoutState.guard() < 0) ? LayoutState.decode((short[]) data, start, length, key) : null);
    }

    public static String decodeG(Object data, int start, int length, int key) {
        // Decodes through GameUtil.decode only when ScreenUtil's guard is strictly positive.
        return ((ScreenUtil.guard() > 0) ? GameUtil.decode((short[]) data, start, length, key) : null);
    }

    /**
     * Returns the sine array itself, or null when LayoutState.guard() is above 0.
     */
    public static short[] getEncodedData() {
        // sin and initTables index the result directly.
        return ((LayoutState.guard() <= 0) ? Trig.encodedData : null);
    }

    public static short[] getCosTable() {
        // initTables writes cosine values through this getter, so the guard must be non-negative
        // while the class loads, or those writes receive null.
        return ((GameUtil.guard() >= 0) ? Trig.cosTable : null);
    }

    /**
     * Returns tanTable only while Counter.guard() is negative; initTables also writes through this
     * getter.
     */
    public static int[] getTanTable() {
        // atan2 scans this table directly.
        return ((Counter.guard() < 0) ? Trig.tanTable : null);
    }

    /**
     * Holds the 42 encoded values that formatDuration and currentCalendar slice, and every derived
     * start and length must address a range inside them. Java assigns this field after the static
     * block above, in textual order, so nothing run from that block may read it.
     */
    private static final short[] encodedData2 = {
            (short) 1211, (short) 1239, (short) 1155,
            (short) 490, (short) 2229, (short) 2216, (short) 760, (short) 716,
            (short) 664, (short) 1118, (short) 1933, (short) 761, (short) 3117,
            (short) 3054, (short) 2998, (short) 1681, (short) 2159, (short) 398,
            (short) 1632, (short) 1557, (short) 1613, (short) 768, (short) 3291,
            (short) 1140, (short) 849, (short) 1066, (short) 2684, (short) 2593,
            (short) 3303, (short) 1066, (short) 776, (short) 2240, (short) 2205,
            (short) 976, (short) 654, (short) 2230, (short) 1460, (short) 3145,
            (short) 3139, (short) 3162, (short) 3109, (short) 3129};

}
