/*
 * Plays frame-by-frame sprite animations whose layout data and sprite sheet arrive separately and
 * are cached per slot in two shared registries. startAnimation builds an instance and adds it to a
 * slot list. Each update reads its slot's sequence from sequenceCache and requests it while it is
 * absent or has no codes, then does the same for the image in imageCache; only when both are
 * present does it advance frameIndex and handle expiry or repeats. cacheSequence and putImage fill
 * the registries as data arrives, evictSequence and evictStaleImages drop entries by age, and
 * paint draws the current frame as regions of the cached image.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public final class Animation extends Actor {
	/**
	 * Key into both registries and index into the shared sequences array.
	 */
	private short slot;
	private CachedImage entry;
	private int posX;
	private int posY;
	/**
	 * Index into the sequence's codes, not into frames directly; the code at this index picks the
	 * frame to draw.
	 */
	private int frameIndex;
	/**
	 * A positive value draws unmirrored; zero or negative draws mirrored (see paint).
	 */
	private int flags;
	/**
	 * A negative value marks the animation as infinite in startAnimation; otherwise update counts
	 * it down once per completed pass.
	 */
	private byte repeatCount = 0;
	/**
	 * Absolute time in milliseconds, or -1 when no duration was given; when not -1 it decides
	 * expiry instead of repeatCount.
	 */
	private long expireTime = 0;
	private boolean infinite;
	/**
	 * Encoded table read by buildStringA and buildStringB, which take an offset, length and key
	 * derived by xor from stableHash values.
	 */
	private static final short[] stringData = {2749, 2750, 2750, 2745, 2733, 
	2732, 2743, 2808, 2641, 2642, 2642, 2645, 2625, 2624, 2651, 2580, 2071, 2080, 
	2080, 2162, 2087, 2082, 2102, 2099, 2086, 2103, 2162, 2103, 2100, 2100, 2099, 
	2087, 2086, 2109, 2152};
	/**
	 * Shared per slot index, so every animation of the same slot uses one Snapshot; a slot of 20 or
	 * more cannot be indexed here.
	 */
	private static Snapshot[] sequences = new Snapshot[20];
	/**
	 * Holds a CachedImage per key; update keys it by slot and putImage by a byte id, both through
	 * ScreenUtil.toKey.
	 */
	private static Registry imageCache = new Registry();
	private static Registry sequenceCache = new Registry();
	
	// Reads quads, frame slots and the frame order; any read failure yields null.
	private static Snapshot decodeSequence(byte[] data) {
		// The layout is a byte quad count, then per quad a skipped byte and four coordinates; a
		// short frame count, then per frame a byte part count and that many (short x, short y,
		// byte quad index) entries; then a short code count and that many short frame indexes.
		try {
			Snapshot sequence = new Snapshot();
			DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
			sequence.quads = new Quad[ScreenUtil.readByte(stream)];
			for(int i = 0; i < Counter.quadsOf(sequence).length; i++) {
				Counter.quadsOf(sequence)[i] = new Quad();
				// leading byte of each quad is skipped
				ScreenUtil.readByte(stream);
				Counter.quadsOf(sequence)[i].x = GameUtil.readCoordinate(stream);
				Counter.quadsOf(sequence)[i].y = GameUtil.readCoordinate(stream);
				Counter.quadsOf(sequence)[i].width = GameUtil.readCoordinate(stream);
				Counter.quadsOf(sequence)[i].height = GameUtil.readCoordinate(stream);
			}
			sequence.frames = new Slot[StringPool.readShort(stream)];
			for(int i = 0; i < ScreenUtil.framesOf(sequence).length; i++) {
				ScreenUtil.framesOf(sequence)[i] = new Slot();
				byte count = ScreenUtil.readByte(stream);
				ScreenUtil.framesOf(sequence)[i].slotX = new short[count];
				ScreenUtil.framesOf(sequence)[i].slotY = new short[count];
				ScreenUtil.framesOf(sequence)[i].slotTypes = new byte[count];
				for(int j = 0; j < count; j++) {
					LayoutState.getSlotX(ScreenUtil.framesOf(sequence)[i])[j] = StringPool.readShort(stream);
					ArrayUtil.getSlotY(ScreenUtil.framesOf(sequence)[i])[j] = StringPool.readShort(stream);
					ArrayUtil.getSlotTypes(ScreenUtil.framesOf(sequence)[i])[j] = ScreenUtil.readByte(stream);
				}
			}
			short codeCount = StringPool.readShort(stream);
			sequence.codes = new short[codeCount];
			for(int i = 0; i < codeCount; i++) {
				LayoutState.getCodes(sequence)[i] = StringPool.readShort(stream);
			}
			return sequence;
		} catch(Exception e) {
			return null;
		}
	}
	
	public static Snapshot[] getSequences() {
		if(StringDecoder.check() < 0) {
			return sequences;
		}
		return null;
	}
	
	public static Image loadImage(Object data) {
		if(Counter.check() <= 0) {
			return ImageLoader.createImage(((byte[]) data));
		}
		return null;
	}
	
	public static Registry getImageCache() {
		if(Counter.check() < 0) {
			return imageCache;
		}
		return null;
	}
	
	public static Registry getSequenceCache() {
		if(GameUtil.check() >= 0) {
			return sequenceCache;
		}
		return null;
	}
	
	public static String buildStringA(Object table, int offset, int length, 
	int key) {
		if(StringPool.check() >= 0) {
			return LayoutState.decodeString(((short[]) table), offset, 
			length, key);
		}
		return null;
	}
	
	public static String buildStringB(Object table, int offset, int length, 
	int key) {
		if(LayoutState.check() < 0) {
			return StringDecoder.decodeChars(((short[]) table), offset, 
			length, key);
		}
		return null;
	}
	
	public static short getSlot(Object animation) {
		if(GameUtil.check() >= 0) {
			return ((Animation) animation).slot;
		}
		return 0;
	}
	
	public static int getFlags(Object animation) {
		if(LayoutState.check() < 0) {
			return ((Animation) animation).flags;
		}
		return 0;
	}
	
	public static short[] getShortTable() {
		if(Counter.check() < 0) {
			return stringData;
		}
		return null;
	}
	
	public static int getPosX(Object animation) {
		if(Counter.check() < 0) {
			return ((Animation) animation).posX;
		}
		return 0;
	}
	
	public static int getPosY(Object animation) {
		if(ArrayUtil.check() < 0) {
			return ((Animation) animation).posY;
		}
		return 0;
	}
	
	public static int getFrameIndex(Object animation) {
		if(LayoutState.check() < 0) {
			return ((Animation) animation).frameIndex;
		}
		return 0;
	}
	
	public static byte getRepeatCount(Object animation) {
		if(LayoutState.check() <= 0) {
			return ((Animation) animation).repeatCount;
		}
		return 0;
	}
	
	public static boolean isInfinite(Object animation) {
		if(GameUtil.check() >= 0) {
			return ((Animation) animation).infinite;
		}
		return false;
	}
	
	public static long getExpireTime(Object animation) {
		if(GameUtil.check() > 0) {
			return ((Animation) animation).expireTime;
		}
		return 0L;
	}
	
	public static CachedImage getEntry(Object animation) {
		if(Counter.check() <= 0) {
			return ((Animation) animation).entry;
		}
		return null;
	}
	
	public static Snapshot getSequenceData(Object animation) {
		if(LayoutState.check() <= 0) {
			return ((Animation) animation).getSequence();
		}
		return null;
	}
	
	public static Snapshot parseSequence(Object data) {
		if(GameUtil.check() > 0) {
			return decodeSequence(((byte[]) data));
		}
		return null;
	}
	
	public static void drawImage(Object graphics, Object image, int srcX, 
	int srcY, int width, int height, int transform, int x, int y, 
	int anchor) {
		if(ArrayUtil.check() <= 0) {
			((Graphics2) graphics).drawRegion(((Image) image), srcX, srcY, width, 
			height, transform, x, y, anchor);
		}
	}
	
	public static int stableHash(Object value) {
		if(StringPool.check() >= 0) {
			return GameUtil.writeObject(value);
		}
		return 0;
	}
	
	public static void putImage(byte id, byte[] data) {
		// An existing entry is reused rather than replaced, so an Animation already holding it in
		// its entry field sees the new image on its next update.
		CachedImage image = ((CachedImage) ArrayUtil.get(getImageCache(), 
		ScreenUtil.toKey(id)));
		if(image == null) {
			image = new CachedImage();
			LayoutState.put(getImageCache(), 
			ScreenUtil.toKey(id), image);
		}
		image.image = loadImage(data);
		// Unless the cache mode is 1, the raw bytes are also saved to a record named by a decoded
		// string with the id appended, which update later reads back.
		if(ActionSender.getCacheMode() != 1) {
			short[] table = getShortTable();
			int key = stableHash(Counter.keySeed());
			ScreenUtil.saveRecord(Counter.toStringValue(Counter.append(
			new StringBuffer(buildStringA(table,
			0x1aaf44 ^ stableHash(Counter.offsetSeed()),
			0xdbec ^ stableHash(ActionSender.lengthSeed()),
			0x1acf5c ^ key)), id)), data);
		}
	}
	
	public static void startAnimation(short slot, int posX, 
	int posY, byte repeatCount, short duration, int flags) {
		Animation animation = new Animation();
		animation.slot = slot;
		animation.posX = posX;
		animation.posY = posY;
		animation.repeatCount = repeatCount;
		// For example, repeatCount -1 gives an endless loop, while 2 plays the sequence twice.
		if(getRepeatCount(animation) < 0) {
			animation.infinite = true;
		} else {
			animation.infinite = false;
		}
		// Duration is in seconds: a duration of 5 sets expireTime to now plus 5000 ms, and 0 or
		// less gives -1.
		if(duration > 0) {
			animation.expireTime = 
			StringPool.currentTime() + (duration*1000);
		} else {
			animation.expireTime = -1;
		}
		animation.flags = flags;
		Counter.addSlot(ArrayUtil.getSlotList(), animation);
	}
	
	public static void cacheSequence(short slot, byte[] data) {
		Snapshot cached = (Snapshot) ArrayUtil.get(getSequenceCache(), 
		ScreenUtil.toKey(slot));
		// Parses only when nothing is cached or the cached entry has no codes; the code-less
		// Snapshot that update stores while waiting is replaced by the parsed one.
		if(cached == null || LayoutState.getCodes(cached) == null) {
			Snapshot sequence = 
			parseSequence(data);
			if(sequence != null) {
				LayoutState.put(getSequenceCache(), 
				ScreenUtil.toKey(slot), sequence);
			}
		}
	}
	
	public static void evictSequence() {
		try {
			Enumeration keys = 
			GameUtil.keys(getSequenceCache());
			while(StringPool.hasMoreElements(keys)) {
				String key = 
				(String) Counter.nextElement(keys);
				Snapshot sequence = 
				(Snapshot) ArrayUtil.get(getSequenceCache(), key);
				// Entries are dropped once 600000 ms have passed since their start time; an
				// exception ends the scan silently, leaving later entries in place.
				if(StringPool.currentTime() - ActionSender.getStartTime(sequence) 
				> 600000L) {
					GameUtil.remove(getSequenceCache(), 
					key);
				}
			}
		} catch(Exception e) {
		}
	}
	
	public static void evictStaleImages() {
		try {
			Enumeration keys = 
			GameUtil.keys(getImageCache());
			while(StringPool.hasMoreElements(keys)) {
				String key = 
				(String) Counter.nextElement(keys);
				CachedImage image = 
				((CachedImage) ArrayUtil.get(getImageCache(), key));
				// lastUsed is refreshed by every update that reaches the end of its frame step, so
				// only images unused for over 60000 ms are removed.
				if(StringPool.currentTime() - ScreenUtil.getLastUsed(image) 
				> 60000L) {
					GameUtil.remove(getImageCache(), 
					key);
				}
			}
		} catch(Exception e) {
		}
	}
	
	private Snapshot getSequence() {
		return getSequences()[getSlot(this)];
	}
	
	@Override
	public final void update() {
		try {
			// Re-read from the registry on every tick so that a Snapshot stored later by
			// cacheSequence replaces the placeholder.
			getSequences()[getSlot(this)] = (Snapshot) ArrayUtil.get(getSequenceCache(), ScreenUtil.toKey(getSlot(this)));
			if(getSequences()[getSlot(this)] == null) {
				// An empty Snapshot marks the request as in flight; its elapsed time drives the
				// 3-second retry below, and request type 1 asks for sequence data.
				getSequences()[getSlot(this)] = new Snapshot();
				LayoutState.put(getSequenceCache(), ScreenUtil.toKey(getSlot(this)), getSequences()[getSlot(this)]);
				getSequenceData(this).elapsed = StringPool.currentTime();
				GameUtil.requestAnimation(GameUtil.getQueue(), (byte) 1, getSlot(this));
			} else if(LayoutState.getCodes(getSequenceData(this)) == null) {
				// re-request sequence data still missing after 3 seconds
				if(StringPool.currentTime() - ArrayUtil.getElapsed(getSequenceData(this)) > 3000L) {
					getSequenceData(this).elapsed = StringPool.currentTime();
					GameUtil.requestAnimation(GameUtil.getQueue(), (byte) 1, getSlot(this));
				}
			}
			if(LayoutState.getCodes(getSequenceData(this)) != null) {
				// The image is looked up only after the sequence has codes, so sequence data is
				// always requested first.
				entry = (CachedImage) ArrayUtil.get(getImageCache(), ScreenUtil.toKey(getSlot(this)));
				if(getEntry(this) == null) {
					entry = new CachedImage();
					LayoutState.put(getImageCache(), ScreenUtil.toKey(getSlot(this)), getEntry(this));
					CachedImage image = getEntry(this);
					short[] table = getShortTable();
					int key = stableHash(LayoutState.imageKeySeed());
					// Before asking the queue, the image is loaded from the locally saved record
					// for this slot; only if that gives no image is request type 0 sent.
					image.image = loadImage(ActionSender.loadData(Counter.toStringValue(Counter.append(new StringBuffer(buildStringA(table, 0x1ac24d ^ stableHash(StringPool.offsetSeed()), 0x1abae9 ^ stableHash(LayoutState.lengthSeed()), 0x1acf5d ^ key)), getSlot(this)))));
					if(ActionSender.getImage(getEntry(this)) == null) {
						getEntry(this).requestTime = StringPool.currentTime();
						GameUtil.requestAnimation(GameUtil.getQueue(), (byte) 0, getSlot(this));
					}
				} else if(ActionSender.getImage(getEntry(this)) == null) {
					// re-request image still missing after 6 seconds
					if(StringPool.currentTime() - ActionSender.getRequestTime(getEntry(this)) > 6000L) {
						getEntry(this).requestTime = StringPool.currentTime();
						GameUtil.requestAnimation(GameUtil.getQueue(), (byte) 0, getSlot(this));
					}
				}
			}
			// Neither a missing image nor missing codes advances the frame, so the animation waits
			// at its current index.
			if(getEntry(this) == null || ActionSender.getImage(getEntry(this)) == null) {
				return;
			}
			if(LayoutState.getCodes(getSequenceData(this)) == null) {
				return;
			}
			// One frame per update. With 4 codes the index goes 1, 2, 3, then reaches 4 and the
			// end-of-pass rules below apply.
			frameIndex = getFrameIndex(this) + 1;
			if(getFrameIndex(this) >= LayoutState.getCodes(getSequenceData(this)).length) {
				// A set expire time takes precedence: before it passes the pass restarts at 0, and
				// after it passes the animation is removed from the slot list.
				if(getExpireTime(this) != -1L) {
					if(getExpireTime(this) - StringPool.currentTime() <= 0L) {
						StringPool.removeSlot(ArrayUtil.getSlotList(), this);
					} else {
						frameIndex = 0;
					}
				} else if(!isInfinite(this)) {
					// Counting down: a repeatCount of 2 becomes 1 after the first pass and
					// restarts, then 0 after the second, which removes the animation.
					repeatCount = (byte) (getRepeatCount(this) - 1);
					if(getRepeatCount(this) <= 0) {
						StringPool.removeSlot(ArrayUtil.getSlotList(), this);
					} else {
						frameIndex = 0;
					}
				} else {
					frameIndex = 0;
				}
			} 
			// Marks the image as in use so evictStaleImages keeps it.
			getEntry(this).lastUsed = StringPool.currentTime();
		} catch(Exception e) {
			// Any failure in the tick is reported on the error stream as a decoded message
			// followed by the exception's description.
			PrintStream stream = ScreenUtil.errorStream();
			short[] table = getShortTable();
			int key = stableHash(LayoutState.errorKeySeed());
			StringPool.println(stream, Counter.toStringValue(ScreenUtil.append(new StringBuffer(buildStringB(table, 0x1aaf2f ^ stableHash(ScreenUtil.offsetSeed()), 0x1aaecc ^ stableHash(StringPool.lengthSeed()), 0x1acdb6 ^ key)), GameUtil.describe(e))));
		}
	}
	
	@Override
	public final void paint(Graphics2 graphics) {
		// Drawing happens only once both the image and the frame codes are present, matching the
		// conditions update needs to advance.
		if(getEntry(this) != null && ActionSender.getImage(getEntry(this)) != null && LayoutState.getCodes(getSequenceData(this)) != null) {
			// The code at frameIndex selects which frame of the sequence to draw.
			Slot frame = ScreenUtil.framesOf(getSequenceData(this))[LayoutState.getCodes(getSequenceData(this))[getFrameIndex(this)]];
			int index = 0;
			while(index < LayoutState.getSlotX(frame).length) {
				Snapshot sequence = getSequenceData(this);
				// Each part's type byte is an index into the sequence's quads, which give the
				// source rectangle in the image.
				byte quadIndex = ArrayUtil.getSlotTypes(frame)[index];
				Quad quad = Counter.quadsOf(sequence)[quadIndex];
				// Unmirrored parts are placed at posX plus the part offset with transform 0 and
				// anchor 20 (TOP|LEFT in lcdui terms); mirrored parts use posX minus the offset
				// with transform 2 and anchor 24 (TOP|RIGHT), so the frame flips about posX. Both
				// shift up by one pixel.
				if(getFlags(this) > 0) {
					drawImage(graphics, ActionSender.getImage(getEntry(this)), ScreenUtil.getQuadX(quad), ArrayUtil.getQuadY(quad), Counter.getQuadW(quad), ArrayUtil.getQuadH(quad), 0, getPosX(this) + LayoutState.getSlotX(frame)[index], getPosY(this) + ArrayUtil.getSlotY(frame)[index] - 1, 20);
				} else {
					// mirrored draw
					drawImage(graphics, ActionSender.getImage(getEntry(this)), ScreenUtil.getQuadX(quad), ArrayUtil.getQuadY(quad), Counter.getQuadW(quad), ArrayUtil.getQuadH(quad), 2, getPosX(this) - LayoutState.getSlotX(frame)[index], getPosY(this) + ArrayUtil.getSlotY(frame)[index] - 1, 24);
				}
				// Every part in the frame is drawn in stored order, so later parts cover earlier
				// ones.
				++index;
			}
		} 
	}
}
