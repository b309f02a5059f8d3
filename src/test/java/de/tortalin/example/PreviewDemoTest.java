/*
 * Drives the demo through its real Swing windows: start launches it once, and all tests share the
 * main window it finds by title. Each test presses buttons with press, waits for the resulting
 * window by title with window, then walks its component tree with find to check what it shows. The
 * print test needs a print dialog titled "Print", a printer that writes PDFs into ~/PDF, and the
 * pdfinfo command to count pages.
 */
package de.tortalin.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 *
 * These tests start the demo as a user does, press its
 * buttons and look at the preview and the printed PDF.
 *
 */
public class PreviewDemoTest {

  /**
   * Shared by every test; start assigns it before any test runs.
   */
  private static Window frame;

  @BeforeClass
  public static void start() throws Exception {
    PreviewDemo.main(new String[0]);
    frame = window("Java Print Preview Demo");
  }

  @Test
  public void startShowsBothButtonsWithIcons() throws Exception {
    assertNotNull(button(frame, "Vorschau").getIcon());
    assertNotNull(button(frame, "Drucken").getIcon());
  }

  @Test
  public void previewShowsThreePagesAsPrinted() throws Exception {
    press(button(frame, "Vorschau"));
    // All labels in the dialog are counted, so the count of 3 holds only while page images are the
    // dialog's only JLabels.
    List<JLabel> pages = find(window("Druckvorschau"), JLabel.class);
    assertEquals(3, pages.size());

    // Portrait text page, rectangle page, then the landscape page
    BufferedImage first = image(pages.get(0));
    BufferedImage second = image(pages.get(1));
    BufferedImage third = image(pages.get(2));
    assertTrue(first.getHeight() > first.getWidth());
    assertTrue(third.getWidth() > third.getHeight());

    // Each Printable put its ink on its own page
    Predicate<Color> dark = c -> c.getRed() < 64 && c.getGreen() < 64 && c.getBlue() < 64;
    assertTrue(has(first, dark));
    assertTrue(has(second, dark));
    assertTrue(has(third, c -> c.getRed() > 150 && c.getGreen() < 100));
    assertTrue(has(third, c -> c.getGreen() > 150 && c.getRed() < 100));
  }

  @Test
  public void printWritesThreePagesAndCancelNothing() throws Exception {
    File dir = new File(System.getProperty("user.home"), "PDF");
    // Taken before printing so that any file not in this set is the new job's output.
    Set<String> before = pdfs(dir);

    // Print: a new PDF of three pages lands in ~/PDF
    press(button(frame, "Drucken"));
    press(button(window("Print"), "Print"));
    String info = "";
    // Polls up to 60 times at 500 ms, about 30 seconds, and stops early once pdfinfo reports
    // exactly three pages.
    for (int i = 0; i < 60 && !info.matches("(?s).*Pages: +3\\n.*"); i++) {
      Thread.sleep(500);
      for (String name : pdfs(dir)) {
        if (!before.contains(name)) {
          Process pdfinfo = new ProcessBuilder("pdfinfo", new File(dir, name).getPath()).start();
          // readAllBytes blocks until pdfinfo closes its output, so info always holds a complete
          // report.
          info = new String(pdfinfo.getInputStream().readAllBytes());
        }
      }
    }
    assertTrue("no 3-page PDF printed: " + info, info.matches("(?s).*Pages: +3\\n.*"));

    // Cancel: no new PDF and no error message
    before = pdfs(dir);
    press(button(frame, "Drucken"));
    press(button(window("Print"), "Cancel"));
    // Waits a fixed 5 seconds, since there is no event to wait for when nothing is printed.
    Thread.sleep(5000);
    assertEquals(before, pdfs(dir));
    for (Window w : Window.getWindows()) {
      // PrintAction reports a PrinterException in a JOptionPane, so no showing window may hold
      // one.
      assertTrue(!w.isShowing() || find(w, JOptionPane.class).isEmpty());
    }
  }

  private static void press(final JButton button) {
    // Later, since a modal dialog blocks the click until it closes
    SwingUtilities.invokeLater(button::doClick);
  }

  private static Window window(final String title) throws InterruptedException {
    // Tries 100 times at 100 ms, about 10 seconds, before failing.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        // Only Frame and Dialog carry a title; other windows get null and never match.
        String t = w instanceof Frame ? ((Frame) w).getTitle()
          : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
        if (w.isShowing() && title.equals(t)) {
          return w;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no window " + title);
  }

  private static <T extends Component> List<T> find(final Container parent, final Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component c : parent.getComponents()) {
      if (type.isInstance(c)) {
        found.add(type.cast(c));
      }
      if (c instanceof Container) {
        found.addAll(find((Container) c, type));
      }
    }
    return found;
  }

  private static JButton button(final Container parent, final String text) {
    for (JButton b : find(parent, JButton.class)) {
      if (text.equals(b.getText())) {
        return b;
      }
    }
    throw new AssertionError("no button " + text);
  }

  private static BufferedImage image(final JLabel page) {
    // PreviewAction wraps each BufferedImage in an ImageIcon, so getImage returns that same image
    // and the cast holds.
    return (BufferedImage) ((ImageIcon) page.getIcon()).getImage();
  }

  private static boolean has(final BufferedImage image, final Predicate<Color> ink) {
    for (int y = 0; y < image.getHeight(); y++) {
      for (int x = 0; x < image.getWidth(); x++) {
        // new Color(int) drops the alpha byte, so only red, green and blue reach the predicate.
        if (ink.test(new Color(image.getRGB(x, y)))) {
          return true;
        }
      }
    }
    return false;
  }

  private static Set<String> pdfs(final File dir) {
    String[] names = dir.list();
    // list returns null when ~/PDF does not exist, which then reads as an empty set.
    return names == null ? new TreeSet<>() : new TreeSet<>(Arrays.asList(names));
  }
}
