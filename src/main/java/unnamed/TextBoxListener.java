/*
 * Handles the commands of a TextBox in which a MultiTapEditor's text is edited. If the command's
 * label matches Geometry.confirmLabel(), the box's current text goes to ScreenUtil.applyText for
 * the editor. Any other command drops the typed text. In both cases the display goes back to the
 * canvas from Geometry.canvasInstance(), full-screen mode is set again and the editor is marked
 * readOnly.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

final class TextBoxListener implements CommandListener {

	private final TextBox textBox;

	/**
	 * The editor that gets the confirmed text and is set readOnly after every command.
	 */
	private MultiTapEditor owner;

	TextBoxListener(MultiTapEditor editor, TextBox box) {
		super();
		owner = editor;
		textBox = box;
	}

	public final void commandAction(Command command, Displayable displayable) {
		// Commands are told apart by label text alone, so two commands that share the confirm
		// label both apply the text.
		if (LayoutState.sameText(labelOf(command),
				Geometry.confirmLabel()))
			ScreenUtil.applyText(ownerOf(this), readText(TextBoxListener.
								textBoxOf(this)));
		// The screen is switched back after every command, confirmed or not, so the TextBox never
		// stays on screen.
		setCurrent(displayOf(GameUtil.
							currentMidlet()), Geometry.canvasInstance());
		// Full-screen mode is set again because the canvas is shown anew after the TextBox.
		setFullScreen(Geometry.canvasInstance(), true);
		ownerOf(this).readOnly = true;
	}

	public static TextBox textBoxOf(Object textboxlistener) {
		if (StringDecoder.flowGuard() <= 0)
		return ((TextBoxListener) textboxlistener).textBox;
		else return null;
	}

	public static String readText(Object textbox) {
		if (StringDecoder.flowGuard() <= 0)
		return ((TextBox) textbox).getString();
		else return null;
	}

	public static void setFullScreen(Object canvas, boolean fullScreen) {
		if (ArrayUtil.flowGuard() <= 0)
		((Canvas) canvas).setFullScreenMode(fullScreen);
	}

	public static void setCurrent(Object display, Object displayable) {
		if (ScreenUtil.flowGuard() > 0)
		((Display) display).setCurrent((Displayable) displayable);
	}

	public static String labelOf(Object command) {
		if (StringPool.flowGuard() >= 0)
		return ((Command) command).getLabel();
		else return null;
	}

	public static MultiTapEditor ownerOf(Object textboxlistener) {
		if (ScreenUtil.flowGuard() >= 0)
		return ((TextBoxListener) textboxlistener).owner;
		else return null;
	}

	/**
	 * Looks up the MIDP Display that belongs to the given MIDlet.
	 */
	public static Display displayOf(Object midlet) {
		if (StringDecoder.flowGuard() < 0)
		return Display.getDisplay((MIDlet) midlet);
		else return null;
	}
}
