/*
 * Keeps a static table of short item ids, reloads it at class load from a saved record and writes
 * it back in luu as a count followed by each kept id. themitem, xoaitem and sapxep add, clear and
 * compact ids in that table. The screen part works as a loop: updateState moves the selection or
 * switches between the id view and the bag view, update calls refreshState to pick a left soft key
 * with a command code, and onAction carries out the command when that code comes back. Every label
 * and the record name are decoded from one shared short table, each with its own offset, length
 * and key.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * Tracks item ids in a short table where -1 marks an empty slot. onAction maps command codes 1
 * to 6 to actions.
 */
public class ItemManager extends GameCanvas implements ActionHandler {

	public static String[] labels;

	@Override
	public void onAction(int code, Object data) {
		// Case 1 builds a one-entry list whose command returns code 2, then shows it in the scroll
		// menu; case 3 removes the id in the selected slot; case 5 adds the type id of a copy of
		// the selected bag item.
		switch (code) {
		case 1:
			ItemList gl = new ItemList();
			short[] encoded = getItemTable();
			int keySeed = toInt(LayoutState.getKeyB());
			String cmdText = decodeWithByteUtil(encoded, 0x1aba59 ^ toInt(ByteUtil.getKeyE()), 0x1aab7c ^ toInt(ArrayUtil.getKeyD()), 0x1ab430 ^ keySeed);
			// The numbers given to createCommand here and in refreshState are the same codes
			// onAction switches on.
			Geometry.addCommand(gl, ArrayUtil.createCommand(cmdText, 2));
			GameUtil.setMenu(ArrayUtil.getScrollMenu(), gl);
			break;
		case 2:
			ScreenUtil.showMessage(ByteUtil.getText());
			break;
		case 3:
			ActionSender.removeItemId(ArrayUtil.getItembo()[ArrayUtil.getIndex()]);
			break;
		case 4:
			ByteUtil.sortItems();
			break;
		case 5:
			// These are the same bounds and null checks refreshState uses before offering code 5,
			// so a selection that changed after the key was set cannot index past the bag or copy
			// a null item.
			if (ArrayUtil.getIndex() >= 0 && ArrayUtil.getIndex() < ScreenUtil.getItemAt(LayoutState.getPlayer()).length &&
				ScreenUtil.getItemAt(LayoutState.getPlayer())[ArrayUtil.getIndex()] != null) {
			Geometry.addItemId(ArrayUtil.typeIdOf(ArrayUtil.copy(
				ScreenUtil.getItemAt(LayoutState.getPlayer())[ArrayUtil.getIndex()]
			)));
			}
			break;
		case 6:
			LayoutState.dispatch(GameUtil.getCurrentScreen());
			break;
		default:
			break;
		}
	}

	public static Sprite2 newItemEntry(String text, int imageIndex) {
		return new Sprite2(text, ArrayUtil.getHeight(), imageIndex, null);
	}

	/**
	 * The flag is set before the thread is started, so it is already true when the new
	 * ConnectionLoop begins running.
	 */
	public ItemManager() {
		ConnectionLoop.running = true;
		Thread t = new Thread(new ConnectionLoop());
		ScreenUtil.startThread(t);
	}

	public static ItemManager create() {
		return new ItemManager();
	}

	/** Each frame the left soft key follows the state and the selected slot. */
	public void update() {
		refreshState();
		super.update();
	}

	/** Up and down pick a row; left shows the kept ids (state 0), right the bag (state 1). */
	public void updateState() {
		boolean[] keys = main.GameCanvas.keyDown;
		// The checks run in order, so each frame at most one key acts; up stops at row 0.
		if (keys[2] && main.GameCanvas.selectedIndex > 0) {
			main.GameCanvas.selectedIndex--;
		} else if (keys[8]) {
			main.GameCanvas.selectedIndex++;
		} else if (keys[4] || keys[6]) {
			// Switching views resets the selection so that an index from one list is not carried
			// into the other.
			state = keys[4] ? 0 : 1;
			main.GameCanvas.selectedIndex = 0;
		}
		super.updateState();
	}

	/** One cell per row, ten to a line: light where it holds an item, white where selected. */
	public void paint(Graphics2 g) {
		int rows = state == 0 ? itembo.length : ScreenUtil.getItemAt(LayoutState.getPlayer()).length;
		for (int i = 0; i < rows; i++) {
			boolean used = state == 0 ? itembo[i] > 0 : ScreenUtil.getItemAt(LayoutState.getPlayer())[i] != null;
			// The selected cell is drawn white whether or not it is used.
			g.graphics.setColor(i == ArrayUtil.getIndex() ? 0xFFFFFF : used ? 0x909090 : 0x303030);
			g.graphics.fillRect(4 + i % 10 * 17, 4 + i / 10 * 17, 15, 15);
		}
		super.paint(g);
	}

	/**
	 * Picks one of four commands: in state 0 code 3 for a used slot and 4 otherwise; in state 1
	 * code 5 for a filled bag slot and 6 otherwise. For example, in state 0 with the selected slot
	 * holding id 12, the key gets code 3, which onAction turns into removing that id. Any other
	 * state leaves leftSoftKey as it was.
	 */
	public void refreshState() {
		if (!ArrayUtil.isItemManagerShown()) return;
		if (GameUtil.getState() == 0) {
			if (ArrayUtil.getIndex() >= 0 && ArrayUtil.getIndex() < ArrayUtil.getItembo().length &&
				ArrayUtil.getItembo()[ArrayUtil.getIndex()] > 0) {
				short[] encoded = getItemTable();
				int keySeed = toInt(ArrayUtil.getKeyF());
				String label = decodeWithByteUtil(encoded, 0x1aaae3 ^ toInt(ActionSender.getKeyF()), 0x1aa7f4 ^ toInt(Geometry.getKeyG()), 0x1ab098 ^ keySeed);
				leftSoftKey = ArrayUtil.createCommand(label, 3);
			} else {
				short[] encoded = getItemTable();
				int keySeed = toInt(Geometry.getKeyH());
				String label = decodeWithLayout(encoded, 0x1aaea1 ^ toInt(LayoutState.getKeyI()), 0x1abda2 ^ toInt(ByteUtil.getKeyJ()), 0x1aaaed ^ keySeed);
				leftSoftKey = ArrayUtil.createCommand(label, 4);
			}
		} else if (GameUtil.getState() == 1) {
			if (ArrayUtil.getIndex() >= 0 && ArrayUtil.getIndex() < ScreenUtil.getItemAt(LayoutState.getPlayer()).length &&
				ScreenUtil.getItemAt(LayoutState.getPlayer())[ArrayUtil.getIndex()] != null) {
				short[] encoded = getItemTable();
				int keySeed = toInt(ArrayUtil.getKeyK());
				String label = decodeWithByteUtil(encoded, 0x1ac22d ^ toInt(ScreenUtil.getKeyL()), 0x1abe45 ^ toInt(LayoutState.getKeyM()), 0x1ab250 ^ keySeed);
				leftSoftKey = ArrayUtil.createCommand(label, 5);
			} else {
				short[] encoded = getItemTable();
				int keySeed = toInt(ArrayUtil.getKeyN());
				String label = decodeWithScreenUtil(encoded, 0x1ab2f5 ^ toInt(ScreenUtil.getKeyO()), 0x1aaf5a ^ toInt(LayoutState.getKeyP()), 0x1ab6d3 ^ keySeed);
				leftSoftKey = ArrayUtil.createCommand(label, 6);
			}
		}
	}

	public static short[] itembo;
	public static boolean item;
	/** 0 while the id table is shown, 1 while the bag is (refreshState picks the soft key by it). */
	public static int state;

	/**
	 * All labels and the record name are slices of this one table; the constants XORed into each
	 * decode call choose the slice and key, so the table and those constants must be changed
	 * together.
	 */
	private static final short[] itemTable = new short[] {
		3044, 3033, 3016, 3008, 2957, 3055, 5474, 475, 371, 509, 507, 435, 455, 481, 498, 509, 500,
		2355, 2305, 2326, 2309, 2186, 2199, 2182, 2190, 2183, 2182, 2191, 571, 518, 535, 543, 594, 560, 7357,
		2697, 2750, 2608, 286, 8162, 317, 365, 309, 8178, 317,
		1090, 1150, 1276, 1147, 1119, 6819, 1148, 1068, 1151, 6835, 1148
	};

	static {
		// The order matters: the slots are marked free before doc runs, so themitem finds them
		// free when it reloads saved ids.
		item = false;
		itembo = new short[30];
		short[] encoded = getItemTable();
		int keySeed = toInt(ArrayUtil.getKeyA());
		String label1 = decodeWithUtils(encoded, 0x1ac583 ^ toInt(ScreenUtil.getKeyB()), 0x1aa81b ^ toInt(ByteUtil.getKeyD()), 0xd771 ^ keySeed);

		encoded = getItemTable();
		int keySeed2 = toInt(ScreenUtil.getKeyD());
		String label2 = decodeWithScreenUtil(encoded, 0x1ac626 ^ toInt(ArrayUtil.getKeyE()), 0x1ac521 ^ toInt(ScreenUtil.getKeyF()), 0x1aa6f3 ^ keySeed2);

		labels = new String[] { label1, label2 };
		// empty slots are marked with -1
		for (int idx = 0; idx < ArrayUtil.getItembo().length; ++idx) {
			ArrayUtil.getItembo()[idx] = (short) -1;
		}
		doc();
	}

	/** Reads back the list luu saved (the count, then the ids) into the table. */
	static void doc() {
		// If no record exists, the table stays empty. Each id goes through themitem, so duplicates
		// in the record collapse into one slot and extra ids grow the table. If a read fails
		// partway, the ids read before it are kept.
		byte[] saved = ActionSender.loadBytes(recordName());
		if (saved != null) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved));
				for (int n = in.readInt(); n > 0; n--) {
					themitem(in.readShort());
				}
			} catch (Exception e) {
				Geometry.printError(e);
			}
		}
	}

	/** The record the list is saved under. */
	private static String recordName() {
		short[] encFinal = getItemTable();
		int keySeed = toInt(LayoutState.getKeyJ());
		return decodeWithUtils(encFinal, 0x1abe71 ^ toInt(Geometry.getKeyK()), 0x1ab6c3 ^ toInt(ActionSender.getKeyL()), 0x1abe44 ^ keySeed);
	}

	/**
	 * Only slots above 0 are compared, so a type id of 0 never matches.
	 */
	public static boolean locitem(Card p) {
		for (int i = 0; i < ArrayUtil.getItembo().length; ++i) {
			if (ArrayUtil.getItembo()[i] > 0 && ArrayUtil.typeIdOf(ArrayUtil.copy(p)) == ArrayUtil.getItembo()[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A decoded line is printed before the ids are written. Both the counting loop and the writing
	 * loop use >= 0, so the count always matches the number of ids written; for example, {5, -1,
	 * 7} saves count 2, then 5 and 7. The record is saved only if no step throws.
	 */
	public static void luu() {
		PrintStream out = ScreenUtil.getOut();
		short[] encFile = getItemTable();
		int keySeed = toInt(ArrayUtil.getKeyG());
		ByteUtil.printLine(out, decodeWithLayout(encFile, 0x1abe6f ^ toInt(ScreenUtil.getKeyH()), 0x6db ^ toInt(GameUtil.getKeyI()), 0xf85 ^ keySeed));

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// count of used slots, followed by each used item id
			int count = 0;
			for (int i = 0; i < ArrayUtil.getItembo().length; i++) {
				if (ArrayUtil.getItembo()[i] >= 0) {
					count++;
				}
			}
			Geometry.writeInt(dos, count);
			for (int i = 0; i < ArrayUtil.getItembo().length; i++) {
				if (ArrayUtil.getItembo()[i] >= 0) {
					ByteUtil.writeShort(dos, ArrayUtil.getItembo()[i]);
				}
			}
			LayoutState.flush(dos);
			GameUtil.close(baos);

			ScreenUtil.saveRecord(recordName(), GameUtil.toBytes(baos));
		} catch (Exception e) {
			Geometry.printError(e);
		}
	}

	/**
	 * Each used slot moves into the first -1 at or before it, which keeps the order; for example,
	 * {-1, 4, -1, 9} becomes {4, -1, -1, 9} and then {4, 9, -1, -1}. A slot holding 0 counts as
	 * unused and stays in place.
	 */
	public static void sapxep() {
		for (int i = 0; i < ArrayUtil.getItembo().length; ++i) {
			if (ArrayUtil.getItembo()[i] > 0) {
				for (int j = 0; j <= i; ++j) {
					if (ArrayUtil.getItembo()[j] == -1) {
						ArrayUtil.getItembo()[j] = (short) ArrayUtil.getItembo()[i];
						ArrayUtil.getItembo()[i] = (short) -1;
						break;
					}
				}
			}
		}
	}

	/**
	 * Returns early if v is already present, otherwise fills the first negative slot. When no slot
	 * is free, the table grows by 10: a full 30-slot table becomes 40 slots, slots 30 to 39 are
	 * set to -1, and v goes into slot 30.
	 */
	public static void themitem(short v) {
		for (int i = 0; i < ArrayUtil.getItembo().length; ++i) {
			if (ArrayUtil.getItembo()[i] == v) {
				return;
			}
		}
		int slot = -1;
		for (int i = 0; i < ArrayUtil.getItembo().length; ++i) {
			if (ArrayUtil.getItembo()[i] < 0) {
				slot = i;
				break;
			}
		}
		if (slot == -1) {
			// no free slot: grow the table by 10
			slot = ArrayUtil.getItembo().length;
			short[] nb = new short[ArrayUtil.getItembo().length + 10];
			ArrayUtil.copyArray(nb, 0, ArrayUtil.getItembo(), 0, ArrayUtil.getItembo().length);
			for (int i = ArrayUtil.getItembo().length; i < nb.length; i++) {
				nb[i] = (short) -1;
			}
			itembo = nb;
		}
		ArrayUtil.getItembo()[slot] = (short) v;
	}

	/**
	 * Clears every slot equal to v and leaves the gaps where they are; sapxep closes them.
	 */
	public static void xoaitem(short v) {
		for (int i = 0; i < ArrayUtil.getItembo().length; ++i) {
			if (ArrayUtil.getItembo()[i] == v) {
				ArrayUtil.getItembo()[i] = (short) -1;
			}
		}
	}

	/**
	 * Each decode helper casts the table to short[] and returns null when its guard check fails.
	 */
	public static String decodeWithUtils(Object table, int offset, int length, int key) {
		return Geometry.getGuard() <= 0 ? ArrayUtil.decode((short[]) table, offset, length, key) : null;
	}
	public static String decodeWithByteUtil(Object table, int offset, int length, int key) {
		return GameUtil.getGuard() >= 0 ? ByteUtil.decode((short[]) table, offset, length, key) : null;
	}
	public static String decodeWithScreenUtil(Object table, int offset, int length, int key) {
		return GameUtil.getGuard() >= 0 ? ScreenUtil.decode((short[]) table, offset, length, key) : null;
	}
	public static String decodeWithLayout(Object table, int offset, int length, int key) {
		return ArrayUtil.getGuard() < 0 ? Geometry.decode((short[]) table, offset, length, key) : null;
	}
	/**
	 * Returns 0 when the guard check fails, and that 0 then goes into the XOR.
	 */
	public static int toInt(Object seed) {
		return GameUtil.getGuard() >= 0 ? GameUtil.toInt(seed) : 0;
	}
	/**
	 * Returns the static array itself, so callers share it.
	 */
	public static short[] getItemTable() {
		return ByteUtil.getGuard() >= 0 ? itemTable : null;
	}
}
