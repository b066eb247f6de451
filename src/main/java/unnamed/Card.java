/*
 * Models a record with counters, a timestamp, flag and type codes, and a list of SegmentDecoder
 * attachments each carrying a codec and an offset. Its methods read that state through static
 * accessors in other classes, not through the fields directly. copy builds a new card with its own
 * attachment list, and shiftAttachments changes the card returned by GameUtil.copyOf. The
 * remaining methods look up attachments, test type ids, flag codes and tiers, and turn the
 * timestamp into a date string or an elapsed-time phrase. The text between the numbers comes from
 * the shared short table through the guarded decodeSlot helpers.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Image;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public final class Card {
    /**
     * Read only through encodedTable(). Each decodeSlot call passes it with an offset, length and
     * key, each found by XOR of a constant with decodeInt of a seed.
     */
    private static final short[] encodedTable = {
        2258, 2264, 2241, 2238, 2210, 1877, 2307, 959,
        2036, 2546, 1240, 1418, 2716, 1787, 1191
    };
    
    /**
     * Set by copy from Utils.getType. The kind predicates pass Utils.getType's result to
     * GameUtil.getTypeId or GameUtil.getTier.
     */
    public ObjectType type;
    /**
     * Entries are cast to SegmentDecoder wherever the list is read. findValueByType,
     * hasAttachmentType and countAttachmentType all treat a null list as having no entries.
     */
    public ItemList attachments;
    public int votes;
    public int replies;
    public int views;
    public long timestamp;
    public boolean edited;
    public int score;
    /**
     * shiftAttachments compares a new position against the position read through
     * GameUtil.getPosition to get its scaling difference. isSameLevel compares it with the level.
     */
    public int position;
    public int sortKey;
    public int weight;
    public int group;
    public int rank;
    /**
     * Read through ScreenUtil.getFlags by isFlagged, isSpecialKind, isTypeA, isSticky, isFeatured,
     * isPinned and isRemoved. Each of these compares it against fixed codes, not single bits.
     */
    public int flags;
    public boolean removed;
    public Cursor board;
    public int slot;
    public Image icon;
    public boolean flagged = false;
    public long lastSeen = 0;
    public long lastUpdated = 0;
    public boolean locked = false;
    public boolean hidden = false;
    public int level = 0;
    public long expiry = 0;
    
    /**
     * The table must be a short[], or the cast throws ClassCastException.
     */
    public static String decodeSlotA(Object table, int offset, int length, int key) {
        if (StringDecoder.getGuardValue() < 0) {
            return StringDecoder.decode((short[]) table, offset, length, key);
        }
        return null;
    }

    /**
     * Casts table to short[] as decodeSlotA does. Returns null when Geometry's guard is above
     * zero, and StringBuffer.append then adds the four characters "null" to the text being built.
     */
    public static String decodeSlotB(Object table, int offset, int length, int key) {
        if (Geometry.getGuardValue() <= 0) {
            return LayoutState.decodeText((short[]) table, offset, length, key);
        }
        return null;
    }

    /**
     * Decodes only when ScreenUtil's guard is strictly positive. At zero or below it returns null.
     */
    public static String decodeSlotC(Object table, int offset, int length, int key) {
        if (ScreenUtil.getGuardValue() > 0) {
            return Utils.decodeText((short[]) table, offset, length, key);
        }
        return null;
    }

    /**
     * Decodes only when Utils' guard is zero or below. getDateString and three of getTimeAgo's
     * branches use it.
     */
    public static String decodeSlotD(Object table, int offset, int length, int key) {
        if (Utils.getGuardValue() <= 0) {
            return StringDecoder.decodeText((short[]) table, offset, length, key);
        }
        return null;
    }

    /**
     * Decodes only when GameUtil's guard is zero or above. getDateString uses it for the text
     * after the year.
     */
    public static String decodeSlotE(Object table, int offset, int length, int key) {
        if (GameUtil.getGuardValue() >= 0) {
            return GameUtil.decodeText((short[]) table, offset, length, key);
        }
        return null;
    }

    /**
     * Turns a seed into an int through GameUtil.intValueOf. Returns 0 when ScreenUtil's guard is
     * negative, and the XOR in each caller then yields the bare constant.
     */
    public static int decodeInt(Object seed) {
        if (ScreenUtil.getGuardValue() >= 0) {
            return GameUtil.intValueOf(seed);
        }
        return 0;
    }

    /**
     * Returns the shared static array itself, not a copy. Writing into it would change every later
     * decode from any card.
     */
    public static short[] encodedTable() {
        if (ByteUtil.getGuardValue() >= 0) {
            return encodedTable;
        }
        return null;
    }
    
    /**
     * Gives the copy its own list and its own SegmentDecoder per element, so changing the copy's
     * attachments never touches this card's. Only codec and offset are carried over for each
     * attachment. board, slot, icon, flagged, lastSeen, lastUpdated, locked, hidden, level and
     * expiry stay at their defaults.
     */
    public final Card copy() {
        Card copy = new Card();
        copy.type = Utils.getType(this);
        // A null source list leaves copy.attachments null, so copy and original agree on having no
        // list.
        if (GameUtil.attachmentsOf(this) != null) {
            copy.attachments = new ItemList();
            for (int i = 0; i < ScreenUtil.getSize(GameUtil.attachmentsOf(this)); i++) {
                SegmentDecoder entry = new SegmentDecoder();
                // The element is cast again on each read. A null entry in the source list reaches
                // Geometry.getCodec as null, unlike the lookups below, which skip null entries.
                entry.codec = Geometry.getCodec((SegmentDecoder) Utils.elementAt(GameUtil.attachmentsOf(this), i));
                entry.offset = ScreenUtil.getOffset((SegmentDecoder) Utils.elementAt(GameUtil.attachmentsOf(this), i));
                Geometry.addElement(GameUtil.attachmentsOf(copy), entry);
            }
        }
        copy.votes = Tables.getVotes(this);
        copy.replies = ByteUtil.getReplies(this);
        copy.views = Tables.getViews(this);
        copy.timestamp = Utils.getTimestamp(this);
        copy.edited = Tables.isEdited(this);
        copy.score = GameUtil.getScore(this);
        copy.position = GameUtil.getPosition(this);
        copy.sortKey = Geometry.getSortKey(this);
        copy.weight = Geometry.getWeight(this);
        copy.group = ScreenUtil.getGroup(this);
        copy.rank = Utils.getRank(this);
        copy.flags = ScreenUtil.getFlags(this);
        copy.removed = GameUtil.isRemoved(this);
        return copy;
    }
    
    public final Card shiftAttachments(int newPos) {
        // Changes are made only on the card GameUtil.copyOf returns, and that card is what this
        // method returns.
        Card copy = GameUtil.copyOf(this);
        // Set before the zero-difference check, so even a call that moves nothing returns a card
        // marked edited.
        copy.edited = true;
        // A negative difference moves offsets down. For example, position 5 and newPos 2 give diff
        // -3, which subtracts 45 from a type 6 offset.
        int diff = newPos - GameUtil.getPosition(copy);
        // On zero difference the position is left as it was and no offsets change.
        if (diff == 0) return copy;
        copy.position = newPos;
        // With no list there are no attachments to shift, but the new position is still set.
        if (GameUtil.attachmentsOf(copy) == null) return copy;
        for (int i = 0; i < ScreenUtil.getSize(GameUtil.attachmentsOf(copy)); i++) {
            SegmentDecoder entry = (SegmentDecoder) Utils.elementAt(GameUtil.attachmentsOf(copy), i);
            // Each entry's offset moves by diff times a step chosen by its codec type. With diff
            // 3, a type 6 entry at offset 100 becomes 145.
            if (LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0006 || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0007) {
                entry.offset = ScreenUtil.getOffset(entry) + diff * 15;
            } else if (LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0008 || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0009 || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0013) {
                entry.offset = ScreenUtil.getOffset(entry) + diff * 10;
            } else if (LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x000a || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x000b || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x000c ||
                LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x000d || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x000e || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x000f || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0011 || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0012 || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0014) {
                entry.offset = ScreenUtil.getOffset(entry) + diff * 5;
            } else if (LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0015 || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0016 || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0017 ||
                LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0018 || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0019 || LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x001a) {
                // Types 0x15 to 0x1a take the largest step. With diff 2, an offset of 40 becomes
                // 340.
                entry.offset = ScreenUtil.getOffset(entry) + diff * 150;
            } else if (LayoutState.getCodecType(Geometry.getCodec(entry)) == 0x0010) {
                // Codec types not listed in any branch, such as 0 to 5 or anything above 0x1a,
                // keep their offset unchanged.
                entry.offset = ScreenUtil.getOffset(entry) + diff * 3;
            }
        }
        return copy;
    }
    
    /**
     * Returns the offset of the first attachment whose codec type is the given type, or -1 when
     * there is none or the list is null. Null entries are skipped.
     */
    public final int findValueByType(int type) {
        if (GameUtil.attachmentsOf(this) != null) {
            for (int i = 0; i < ScreenUtil.getSize(GameUtil.attachmentsOf(this)); i++) {
                SegmentDecoder entry = (SegmentDecoder) Utils.elementAt(GameUtil.attachmentsOf(this), i);
                if (entry != null && LayoutState.getCodecType(Geometry.getCodec(entry)) == type) {
                    return ScreenUtil.getOffset(entry);
                }
            }
        }
        return -1;
    }

    public final boolean isNormal() {
        // Type ids 0 to 15 inclusive. isEvenKind, isOddKind and isKindOne test ids inside this
        // range.
        return (GameUtil.getTypeId(Utils.getType(this)) >= 0 && GameUtil.getTypeId(Utils.getType(this)) <= 15);
    }

    public final boolean isSpecial() {
        // Type ids 29 to 33 inclusive, a range that does not overlap isNormal's.
        return (29 <= GameUtil.getTypeId(Utils.getType(this)) && GameUtil.getTypeId(Utils.getType(this)) <= 33);
    }

    /**
     * Null entries in the list are skipped. A null list yields false.
     */
    public final boolean hasAttachmentType(int type) {
        if (GameUtil.attachmentsOf(this) != null) {
            for (int i = 0; i < ScreenUtil.getSize(GameUtil.attachmentsOf(this)); i++) {
                SegmentDecoder entry = (SegmentDecoder) Utils.elementAt(GameUtil.attachmentsOf(this), i);
                if (entry != null && LayoutState.getCodecType(Geometry.getCodec(entry)) == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches on codec group, not codec type as hasAttachmentType does. Returns 0 for a null list.
     */
    public final int countAttachmentType(int type) {
        int count = 0;
        if (GameUtil.attachmentsOf(this) != null) {
            for (int i = 0; i < ScreenUtil.getSize(GameUtil.attachmentsOf(this)); i++) {
                SegmentDecoder entry = (SegmentDecoder) Utils.elementAt(GameUtil.attachmentsOf(this), i);
                if (entry != null && Geometry.getCodecGroup(Geometry.getCodec(entry)) == type) {
                    count++;
                }
            }
        }
        return count;
    }

    public final boolean isDeleted() {
        // Compares the type id, while isRemoved compares the flags code against the same value
        // 0x22. The two tests read different data.
        return GameUtil.getTypeId(Utils.getType(this)) == 0x0022;
    }

    public final String getDateString() {
        // A zero or negative timestamp skips the calendar work and gives the shared no-time text.
        if (Utils.getTimestamp(this) <= 0) return Geometry.noTimeText();
        
        Calendar cal = ByteUtil.newCalendar();
        // The zone comes from a decoded name and is set before the time. The fields read below are
        // computed after both are in place.
        Tables.setTimeZone(cal, 
            Geometry.getTimeZone(decodeSlotD(encodedTable(), 0x1abe22 ^ decodeInt(ScreenUtil.zoneStart()),
                                                 0x1abad8 ^ decodeInt(GameUtil.zoneLength()),
                                                 0x1ab214 ^ decodeInt(LayoutState.zoneKey())))
        );
        GameUtil.setTime(cal, new Date(Utils.getTimestamp(this)));
        
        int hour = Utils.getField(cal, Calendar.HOUR_OF_DAY);
        int minute = Utils.getField(cal, Calendar.MINUTE);
        int day = Utils.getField(cal, Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, so March is read as 2 and appended below as 3.
        int month = Utils.getField(cal, Calendar.MONTH);
        int year = Utils.getField(cal, Calendar.YEAR);

        // Hour and minute are appended as plain ints with no zero padding, so 9:05 appears as 9
        // and 5. Separators come from decodeSlot calls.
        StringBuffer text = new StringBuffer(ScreenUtil.intToString(day)).append(decodeSlotB(encodedTable(), 
                                                                                   0x1aabdd ^ decodeInt(Geometry.afterDayStart()),
                                                                                   0x1aba48 ^ decodeInt(Utils.afterDayLength()),
                                                                                   0xdb04 ^ decodeInt(ByteUtil.afterDayKey())))
                                  .append(month + 1)
                                  .append(decodeSlotC(encodedTable(), 
                                                      0xdc25 ^ decodeInt(GameUtil.afterMonthStart()),
                                                      0x1ac5e7 ^ decodeInt(ScreenUtil.afterMonthLength()),
                                                      0x1abf25 ^ decodeInt(LayoutState.afterMonthKey())))
                                  .append(year)
                                  .append(decodeSlotE(encodedTable(), 
                                                      0x1abac4 ^ decodeInt(LayoutState.afterYearStart()),
                                                      0x1ab6e4 ^ decodeInt(Utils.afterYearLength()),
                                                      0x1abe5c ^ decodeInt(Geometry.afterYearKey())))
                                  .append(hour)
                                  .append(decodeSlotC(encodedTable(), 
                                                      0x1aaf89 ^ decodeInt(Tables.afterHourStart()),
                                                      0x1aa7f6 ^ decodeInt(Geometry.afterHourLength()),
                                                      0x1aad5c ^ decodeInt(Tables.afterHourKey())))
                                  .append(minute)
                                  .append(decodeSlotC(encodedTable(), 
                                                      0x1abe69 ^ decodeInt(Tables.afterMinuteStart()),
                                                      0x1aaf23 ^ decodeInt(Geometry.afterMinuteLength()),
                                                      0x1aa691 ^ decodeInt(Geometry.afterMinuteKey())));
        return Geometry.bufferToString(text);
    }

    public final String getTimeAgo() {
        // Same early result as getDateString for a zero or negative timestamp.
        if (Utils.getTimestamp(this) <= 0) return Geometry.noTimeText();
        long count;
        StringBuffer text;
        // The time elapsed since the timestamp, in milliseconds.
        long ago = StringPool.currentTimeMillis() - Utils.getTimestamp(this);
        // Checks the units from largest to smallest, so the first threshold reached picks the
        // unit. 2592000 s is a 30-day month.
        if (ago / 1000 >= 2592000) {
            // Integer division truncates. 90,000,000 ms ago is 90,000 s, which falls through to the
            // day branch and prints 1.
            count = ago / 1000 / 2592000;
            text = new StringBuffer(ScreenUtil.longToString(count)).append(decodeSlotA(encodedTable(), 
                                                                            0x1aa735 ^ decodeInt(Geometry.monthsAgoStart()),
                                                                            0x1abaa5 ^ decodeInt(Geometry.monthsAgoLength()),
                                                                            0x1acd18 ^ decodeInt(ScreenUtil.monthsAgoKey())))
                                   .append(Geometry.monthsAgoText());
            return Geometry.bufferToString(text);
        } else if (ago / 1000 >= 604800) {
            count = ago / 1000 / 604800;
            text = new StringBuffer(ScreenUtil.longToString(count)).append(decodeSlotD(encodedTable(), 
                                                                            0x1ac5a2 ^ decodeInt(ScreenUtil.weeksAgoStart()),
                                                                            0x1ac8c8 ^ decodeInt(GameUtil.weeksAgoLength()),
                                                                            0x1ac44f ^ decodeInt(Geometry.weeksAgoKey())))
                                   .append(ScreenUtil.weeksAgoText());
            return Geometry.bufferToString(text);
        } else if (ago / 1000 >= 86400) {
            count = ago / 1000 / 86400;
            text = new StringBuffer(ScreenUtil.longToString(count)).append(decodeSlotD(encodedTable(), 
                                                                            0x1aae89 ^ decodeInt(LayoutState.daysAgoStart()),
                                                                            0xdc9e ^ decodeInt(Geometry.daysAgoLength()),
                                                                            0x1ab49b ^ decodeInt(LayoutState.daysAgoKey())))
                                   .append(Tables.daysAgoText());
            return Geometry.bufferToString(text);
        } else if (ago / 1000 >= 3600) {
            count = ago / 1000 / 3600;
            text = new StringBuffer(ScreenUtil.longToString(count)).append(decodeSlotD(encodedTable(), 
                                                                            0x1abe8e ^ decodeInt(Utils.hoursAgoStart()),
                                                                            0x1ac8ef ^ decodeInt(Tables.hoursAgoLength()),
                                                                            0xdabf ^ decodeInt(LayoutState.hoursAgoKey())))
                                   .append(LayoutState.hoursAgoText());
            return Geometry.bufferToString(text);
        } else if (ago / 1000 >= 60) {
            count = ago / 1000 / 60;
            text = new StringBuffer(ScreenUtil.longToString(count)).append(decodeSlotC(encodedTable(), 
                                                                            0x1ab2ca ^ decodeInt(ScreenUtil.minutesAgoStart()),
                                                                            0x1ab300 ^ decodeInt(ScreenUtil.minutesAgoLength()),
                                                                            0x1ac6a5 ^ decodeInt(ByteUtil.minutesAgoKey())))
                                   .append(Utils.minutesAgoText());
            return Geometry.bufferToString(text);
        }
        // Reached when under 60 s have passed. This includes a timestamp in the future, where ago
        // is negative and every threshold fails.
        return ByteUtil.lessThanMinuteText();
    }
    
    /**
     * The timestamp is kept whenever Utils.hasExpiry allows it. Otherwise it drops to 0,
     * which the date methods show as noTimeText.
     */
    public final void resetTimestamp() {
        if (!Utils.hasExpiry(this)) this.timestamp = 0;
    }

    public final boolean isFlagged() {
        // True for exactly four flag codes: 3, 4, 5 and 0x27.
        return (ScreenUtil.getFlags(this) == 0x05 || ScreenUtil.getFlags(this) == 0x03 || ScreenUtil.getFlags(this) == 0x04 || ScreenUtil.getFlags(this) == 0x27);
    }

    public final boolean isHidden() {
        // True if any of the five checks holds. The checks run left to right and stop at the first
        // true one.
        return (Utils.isHiddenPrimary(this) || Tables.isLocked(this) || ByteUtil.isRemoved(this) || Utils.isFlagged(this) || Tables.isExpired(this));
    }

    public final boolean isSpecialKind() {
        // Eighteen flag codes count here: 0x10 to 0x1d, plus 2, 6, 8 and 0x22. Code 0x22 also
        // makes isRemoved true, so one card can satisfy both.
        return (ScreenUtil.getFlags(this) == 0x14 || ScreenUtil.getFlags(this) == 0x15 || ScreenUtil.getFlags(this) == 0x16 || 
            ScreenUtil.getFlags(this) == 0x17 || ScreenUtil.getFlags(this) == 0x18 || ScreenUtil.getFlags(this) == 0x19 || 
            ScreenUtil.getFlags(this) == 0x1a || ScreenUtil.getFlags(this) == 0x1b || ScreenUtil.getFlags(this) == 0x1c || 
            ScreenUtil.getFlags(this) == 0x1d || ScreenUtil.getFlags(this) == 0x10 || ScreenUtil.getFlags(this) == 0x11 || 
            ScreenUtil.getFlags(this) == 0x12 || ScreenUtil.getFlags(this) == 0x13 || ScreenUtil.getFlags(this) == 0x02 ||
            ScreenUtil.getFlags(this) == 0x06 || ScreenUtil.getFlags(this) == 0x08 || ScreenUtil.getFlags(this) == 0x22);
    }

    public final boolean isTypeA() {
        // Flag codes 7 and 9 only. Neither appears in isFlagged or isSpecialKind.
        return (ScreenUtil.getFlags(this) == 0x07 || ScreenUtil.getFlags(this) == 0x09);
    }

    public final boolean isSticky() {
        return ScreenUtil.getFlags(this) == 0x0e;
    }

    public final boolean isFeatured() {
        return ScreenUtil.getFlags(this) == 0x0f;
    }

    public final boolean isPinned() {
        return ScreenUtil.getFlags(this) == 0x20;
    }

    public final boolean isRemoved() {
        return ScreenUtil.getFlags(this) == 0x22;
    }
    
    public final boolean isSameLevel() {
        // Compares two values read through GameUtil. A card whose level accessor and position
        // accessor both return 0 counts as same level.
        return GameUtil.getLevel(this) == GameUtil.getPosition(this);
    }
    
    public final int getSlotCount() {
        // Tier 1 to 19 gives 4 slots, 20 to 39 gives 8, 40 to 49 gives 12 and 50 to 59 gives 14.
        if (GameUtil.getTier(Utils.getType(this)) > 0 && GameUtil.getTier(Utils.getType(this)) < 20) return 4;
        else if (GameUtil.getTier(Utils.getType(this)) >= 20 && GameUtil.getTier(Utils.getType(this)) < 40) return 8;
        else if (GameUtil.getTier(Utils.getType(this)) >= 40 && GameUtil.getTier(Utils.getType(this)) < 50) return 12;
        else if (GameUtil.getTier(Utils.getType(this)) >= 50 && GameUtil.getTier(Utils.getType(this)) < 60) return 14;
        // Every other tier gets 16. This includes tier 0, negative tiers and 60 or above, so a
        // tier of 0 gets more slots than a tier of 10.
        return 16;
    }

    public final boolean isEvenKind() {
        // Ids 0, 2, 4, 6 and 8 only. Even ids from 10 to 15, though inside isNormal's range, are
        // excluded.
        return (GameUtil.getTypeId(Utils.getType(this)) == 0x0 || GameUtil.getTypeId(Utils.getType(this)) == 0x2 || GameUtil.getTypeId(Utils.getType(this)) == 0x4 || GameUtil.getTypeId(Utils.getType(this)) == 0x6 || GameUtil.getTypeId(Utils.getType(this)) == 0x8);
    }

    public final boolean isOddKind() {
        // Ids 3, 5, 7 and 9 only. Id 1 is left to isKindOne, and odd ids from 11 to 15 match none
        // of these three predicates.
        return (GameUtil.getTypeId(Utils.getType(this)) == 0x3 || GameUtil.getTypeId(Utils.getType(this)) == 0x5 || GameUtil.getTypeId(Utils.getType(this)) == 0x7 || GameUtil.getTypeId(Utils.getType(this)) == 0x9);
    }

    public final boolean isKindOne() {
        return GameUtil.getTypeId(Utils.getType(this)) == 0x1;
    }
}
