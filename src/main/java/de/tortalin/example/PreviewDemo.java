package de.tortalin.example;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 *
 * This class creates and displays a simple example for
 * Java Print Preview and Print. It builds a Book of three
 * pages and offers a preview button and a print button.
 *
 */
public class PreviewDemo extends JFrame {

  public PreviewDemo() {

    super("Java Print Preview Demo");

    // Create a Book to print.
    Book book = new Book();

    // Add the first Printable (one page)
    book.append(new Printable() {
      public int print(Graphics g, PageFormat f, int index) {
        g.setFont(new Font("SansSerif", Font.BOLD, 28));
        for (int i = 0; i < 10; i++) {
          g.drawString("Dies ist Eintrag " + i, 72, 72 + i * 36);
        }
        // A Book calls each Printable with the page's index in the whole book, so this page must
        // answer PAGE_EXISTS for 0 only; a wrong index makes the page vanish or repeat.
        return (index == 0 ? PAGE_EXISTS : NO_SUCH_PAGE);
      }
    }, new PageFormat());

    // Add the second Printable (one page)
    book.append(new Printable() {
      public int print(Graphics g, PageFormat f, int index) {

        g.setFont(new Font("SansSerif", Font.BOLD, 28));

        // Draw a Rectangle and Text in format dimensions
        g.drawRect((int) f.getImageableX(), (int) f.getImageableY(),
          (int) f.getImageableWidth(), (int) f.getImageableHeight());
        g.drawString("Width", 36, 36);
        g.drawString("imageable Width", 108, 108);

        // Translate and Rotate the Graphics Context
        Graphics2D g2d = (Graphics2D) g;
        // Moving the origin to the bottom-left corner and then rotating by minus 90 degrees makes
        // x run up the page, so the next labels read along the left edge.
        g2d.translate(0, f.getHeight());
        g2d.rotate(-Math.PI / 2);

        // Draw Text in the rotated context
        g.drawString("Height", 36, 36);
        g.drawString("imageable Height", 108, 108);

        // Second page of the Book, so it exists only at index 1; if the pages are reordered, these
        // indices must move with them.
        return ((index == 1) ? PAGE_EXISTS : NO_SUCH_PAGE);
      }
    }, new PageFormat());


    // Initialize the third Printable with landscape format
    final PageFormat format = new PageFormat();
    // Only the third page uses this landscape format; the first two use the default PageFormat.
    format.setOrientation(PageFormat.LANDSCAPE);

    // Add the third Printable (one page)
    book.append(new Printable() {
      public int print(Graphics g, PageFormat f, int index) {

        // Cast the Graphic Context to Graphics2D
        Graphics2D g2d = (Graphics2D) g;
        g.setFont(new Font("SansSerif", Font.BOLD, 40));

        // Calculate the size and midpoint of the Text
        FontMetrics fm = g.getFontMetrics();
        int width = fm.stringWidth("Java User Group e.V. - Demo");
        // Centers the text horizontally on the full page, not the imageable area; with a page 842
        // wide and text 500 wide, x = 421 - 250 = 171.
        int x = (int) f.getWidth() / 2 - width / 2;
        // y is the baseline, so the text sits just above the vertical midpoint.
        int y = (int) f.getHeight() / 2;

        // Set the gradient paint with Red to Green color
        GradientPaint redToGreen = new GradientPaint(
          x - 40, y, Color.red, x + width + 40, y, Color.green);
        g2d.setPaint(redToGreen);

        // Draw the Text
        g.drawString("Java User Group e.V. - Demo", x, y);

        // Third page exists only at index 2; the Printable gets the landscape format appended with
        // it, not a default one.
        return ((index == 2) ? PAGE_EXISTS : NO_SUCH_PAGE);
      }
    }, format);


    // Create the header label
    JLabel label = new JLabel("Druckvorschau Demo");
    label.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 28));

    // Add the label to the NORTH content pane
    getContentPane().add(BorderLayout.NORTH, label);


    // Create the footer text pane
    JTextPane copy = new JTextPane();
    copy.setText("Copyright \u00A9 2003 Max Beispiel");
    copy.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 18));
    copy.setEditable(false);
    // Not opaque, so the frame background shows through instead of an editor background.
    copy.setOpaque(false);

    // Add the text pane to the CENTER content pane
    getContentPane().add(BorderLayout.CENTER, copy);


    // Create the button panel
    JPanel panel = new JPanel();
    panel.setOpaque(false);

    // Add the button panel to the SOUTH content pane
    getContentPane().add(BorderLayout.SOUTH, panel);


    // Create Button Preview and add the Actions
    JButton button = getButton("Vorschau", "PrintPreview24.gif",
      new PreviewAction(this, book));
    panel.add(button);

    // Create Print Button and add the Actions
    button = getButton("Drucken", "Print24.gif",
      new PrintAction(this, book));
    panel.add(button);
  }

  /*
   *
   * This helper method is used for create the Preview
   * and Print Buttons and sets the Icon and Action Name.
   *
   */
  private JButton getButton(final String name, final String icon, final AbstractAction action) {

    // Create the URL for the icon
    URL imageURL = this.getClass().getClassLoader().getResource("images/" + icon);

    // Add the icon, if found, and the Action Name.
    if (imageURL != null) {
      // Without the image resource the button shows only its name, with no icon.
      action.putValue(Action.SMALL_ICON, new ImageIcon(imageURL));
    }
    action.putValue(Action.NAME, name);

    // Create the button object
    return new JButton(action);
  }


  public static void main(final String[] args) {

    try {
      // Set cross-platform Java L&F (also called "Metal")
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    } catch (Exception e) {
    }

    // Let the Look and Feel decorate the frame
    javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

    // Starts the application
    PreviewDemo demo = new PreviewDemo();

    demo.setDefaultCloseOperation(EXIT_ON_CLOSE);
    // Sizes the frame to the preferred sizes of the label, text pane and buttons.
    demo.pack();
    demo.setVisible(true);
  }
}
