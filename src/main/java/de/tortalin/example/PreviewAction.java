package de.tortalin.example;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *
 * This Action shows every page of a Pageable at half size
 * in a window, each drawn by its own Printable in its own
 * PageFormat, as it will be printed.
 *
 */
public class PreviewAction extends AbstractAction {

  private static final double SCALE = 0.5;

  private final JFrame frame;
  private final Pageable book;

  public PreviewAction(final JFrame frame, final Pageable book) {
    this.frame = frame;
    this.book = book;
  }

  public void actionPerformed(final ActionEvent e) {

    // Lay the pages one below the other on a grey desk
    JPanel pages = new JPanel(new GridLayout(0, 1, 0, 10));
    pages.setBackground(Color.GRAY);

    try {
      for (int i = 0; i < book.getNumberOfPages(); i++) {
        PageFormat format = book.getPageFormat(i);

        // Create a white sheet of the page's size
        BufferedImage sheet = new BufferedImage((int) (format.getWidth() * SCALE),
          (int) (format.getHeight() * SCALE), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = sheet.createGraphics();
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, sheet.getWidth(), sheet.getHeight());

        // Let the page's Printable draw on it with its index in the whole book
        g2d.setColor(Color.BLACK);
        // Scaling after the fill keeps the fill in sheet pixels while the Printable draws in page
        // points at half size.
        g2d.scale(SCALE, SCALE);
        book.getPrintable(i).print(g2d, format, i);
        g2d.dispose();

        pages.add(new JLabel(new ImageIcon(sheet)));
      }
    } catch (PrinterException ex) {
      JOptionPane.showMessageDialog(frame, "Vorschau fehlgeschlagen: " + ex,
        "Druckvorschau", JOptionPane.ERROR_MESSAGE);
      // Any failing page drops the pages drawn so far, and no preview window opens.
      return;
    }

    // Show the pages in a scrollable window owned by the frame
    JDialog dialog = new JDialog(frame, "Druckvorschau");
    // Each click builds a new dialog, so closing must dispose it to release its sheets.
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    JScrollPane scroll = new JScrollPane(pages);
    scroll.getVerticalScrollBar().setUnitIncrement(20);
    dialog.getContentPane().add(scroll);
    dialog.setSize(500, 500);
    dialog.setLocationRelativeTo(frame);
    dialog.setVisible(true);
  }
}
