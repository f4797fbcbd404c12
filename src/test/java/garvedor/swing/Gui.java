package garvedor.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Drives Swing components as a person would, on the event thread (the tests run under Xvfb). */
public final class Gui {
	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> r = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(task.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return r.get();
	}

	public static void run(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/** A shown frame holding the component. */
	public static JFrame frame(Component c) throws Exception {
		return onEdt(() -> {
			JFrame frame = new JFrame();
			frame.getContentPane().add(c);
			frame.setSize(500, 200);
			frame.setVisible(true);
			return frame;
		});
	}

	/** A shown frame holding the component, which gets the focus. */
	public static JFrame show(Component c) throws Exception {
		JFrame f = frame(c);
		focus(c);
		return f;
	}

	/** Gives the component the focus and waits up to five seconds until it has it. */
	public static void focus(Component c) throws Exception {
		run(() -> c.requestFocusInWindow());
		for (int i = 0; i < 50 && !onEdt(() -> c.isFocusOwner()); i++)
			Thread.sleep(100);
	}

	public static void type(Component c, String keys) throws Exception {
		for (char ch : keys.toCharArray()) {
			int code = ch == '\n' ? KeyEvent.VK_ENTER : ch == '\u001b' ? KeyEvent.VK_ESCAPE : KeyEvent.getExtendedKeyCodeForChar(ch);
			key(c, KeyEvent.KEY_PRESSED, code, 0, ch);
			key(c, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 0, ch);
			key(c, KeyEvent.KEY_RELEASED, code, 0, ch);
		}
	}

	public static void press(Component c, int code, int modifiers) throws Exception {
		key(c, KeyEvent.KEY_PRESSED, code, modifiers, KeyEvent.CHAR_UNDEFINED);
	}

	private static void key(Component c, int id, int code, int modifiers, char ch) throws Exception {
		run(() -> c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), modifiers, code, ch)));
	}

	public static void click(Component c, int button) throws Exception {
		run(() -> {
			int mask = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
			long now = System.currentTimeMillis();
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, mask, 2, 2, 1, false, button));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, 2, 2, 1, false, button));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, 2, 2, 1, false, button));
		});
	}

	/** How many pixels of this colour the component paints. */
	public static int pixels(Component c, Color color) throws Exception {
		return onEdt(() -> {
			BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			c.paint(g);
			g.dispose();
			int n = 0;
			for (int y = 0; y < image.getHeight(); y++)
				for (int x = 0; x < image.getWidth(); x++)
					if (image.getRGB(x, y) == color.getRGB())
						n++;
			return n;
		});
	}

	/** The showing window of this class, waited for up to ten seconds; null when none shows. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
		}
		return null;
	}

	/** Reads the first item of the dialog's Choice, then presses its Button (OK). */
	public static String firstChoiceThenOk(Container dialog) throws Exception {
		String first = null;
		for (Component c : dialog.getComponents()) {
			if (c instanceof java.awt.Choice)
				first = ((java.awt.Choice) c).getItem(0);
			if (c instanceof java.awt.Button)
				run(() -> c.dispatchEvent(new java.awt.event.ActionEvent(c, java.awt.event.ActionEvent.ACTION_PERFORMED, "OK")));
		}
		return first;
	}

	/** The showing button or menu item with this text, in any window. */
	public static AbstractButton button(String text) throws Exception {
		return onEdt(() -> {
			for (Window w : Window.getWindows()) {
				AbstractButton b = find(w, text);
				if (b != null)
					return b;
			}
			return null;
		});
	}

	private static AbstractButton find(Component c, String text) {
		if (c instanceof AbstractButton && c.isShowing() && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				AbstractButton b = find(child, text);
				if (b != null)
					return b;
			}
		if (c instanceof javax.swing.JMenu)
			return find(((javax.swing.JMenu) c).getPopupMenu(), text);
		return null;
	}
}
