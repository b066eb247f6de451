package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.GameCanvas2;
import unnamed.GameSettings;
import unnamed.MenuScreen2;
import unnamed.TestDevice;
import unnamed.TickTask;

/**
 * The start as MicroEmulator runs it (off-screen device): the MIDlet builds the canvases, the frame
 * loop ticks the boot screen until it gives way to the mode menu, and key codes land in their slots.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		TestDevice.startMidlet();
	}

	@AfterClass
	public static void stopFrameLoop() throws Exception {
		TestDevice.stopFrameLoop();
	}

	private static boolean waitFor(Class screen) throws InterruptedException {
		for (int i = 0; i < 100 && !screen.isInstance(GameCanvas.gameScreen); i++) {
			Thread.sleep(50);
		}
		return screen.isInstance(GameCanvas.gameScreen);
	}

	@Test
	public void a_bootScreenGivesWayToModeMenuAndFireTakesIt() throws Exception {
		assertNotNull(GameMidlet.instance);
		assertSame(GameCanvas.instance, GameCanvas2.getInstance().view);
		assertTrue(waitFor(MenuScreen2.class));
		assertTrue(GameCanvas2.running);
		assertTrue(TickTask.tickCount > 6);
		MenuScreen2 menu = (MenuScreen2) GameCanvas.gameScreen;
		// the start message takes the first fire; then down toggles the selection
		GameCanvas.dialog = null;
		int before = MenuScreen2.getSelectedIndex(menu);
		GameCanvas.instance.keyPressed(-2);
		GameCanvas.instance.keyReleased(-2);
		for (int i = 0; i < 40 && MenuScreen2.getSelectedIndex(menu) == before; i++) {
			Thread.sleep(50);
		}
		int selected = MenuScreen2.getSelectedIndex(menu);
		assertTrue(selected != before);
		GameSettings.mode = -1;
		GameCanvas.instance.keyPressed(-5);
		GameCanvas.instance.keyReleased(-5);
		for (int i = 0; i < 40 && GameSettings.mode == -1; i++) {
			Thread.sleep(50);
		}
		assertEquals(selected == 0 ? 0 : 1, GameSettings.mode);
	}

	@Test
	public void b_keysLandInTheirSlots() {
		// while busy the screens leave the slots alone
		GameCanvas.isLoading = true;
		GameCanvas.dialog = null;
		int[][] codes = {{-1, 2}, {-38, 2}, {-2, 8}, {-39, 8}, {-3, 4}, {-4, 6}, {-5, 5}, {10, 5}, {-6, 12}, {-21, 12}, {42, 10}, {35, 11}, {48, 0}, {55, 7}, {57, 9}};
		for (int i = 0; i < codes.length; i++) {
			GameCanvas.instance.keyPressed(codes[i][0]);
			assertTrue("held " + codes[i][0], GameCanvas.keyPressed[codes[i][1]]);
			GameCanvas.instance.keyReleased(codes[i][0]);
			assertFalse("released " + codes[i][0], GameCanvas.keyPressed[codes[i][1]]);
		}
		// the arrows leave no release edge, the soft keys and fire do
		GameCanvas.clearKeyHeld();
		GameCanvas.instance.keyPressed(-6);
		GameCanvas.instance.keyReleased(-6);
		assertTrue(GameCanvas.getPressedKeys()[12]);
		// an open dialog takes the key instead of a slot
		GameCanvas.dialog = ScreenUtil.getMessageBox();
		GameCanvas.instance.keyPressed(-3);
		assertFalse(GameCanvas.keyPressed[4]);
		GameCanvas.instance.keyReleased(-3);
		GameCanvas.dialog = null;
		GameCanvas.isLoading = false;
	}
}
