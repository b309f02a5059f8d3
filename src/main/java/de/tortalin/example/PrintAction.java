package de.tortalin.example;

import java.awt.event.ActionEvent;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *
 * This Action prints every page of a Pageable, each in its
 * own PageFormat, on the printer chosen in the print dialog.
 *
 */
public class PrintAction extends AbstractAction {

  private final JFrame frame;
  private final Pageable book;

  public PrintAction(final JFrame frame, final Pageable book) {
    this.frame = frame;
    this.book = book;
  }

  public void actionPerformed(final ActionEvent e) {

    // Create the print job for the book
    PrinterJob job = PrinterJob.getPrinterJob();
    // With a Pageable, each page prints in the book's own PageFormat instead of one format for the
    // whole job.
    job.setPageable(book);

    // Print only if the user approves the print dialog
    if (job.printDialog()) {
      try {
        job.print();
      } catch (PrinterException ex) {
        JOptionPane.showMessageDialog(frame, "Drucken fehlgeschlagen: " + ex,
          "Drucken", JOptionPane.ERROR_MESSAGE);
      }
    }
  }
}
