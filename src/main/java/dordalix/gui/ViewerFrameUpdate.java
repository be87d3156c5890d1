package dordalix.gui;

import javax.swing.SwingUtilities;

/**
 * Polls once a second, repainting the viewer table and rebuilding its model only when the viewer
 * count changes.
 */
class ViewerFrameUpdate extends Thread {

  /*Update ViewerFrame. */

  ViewerFrame f;
  volatile boolean alive = true;

  public ViewerFrameUpdate(ViewerFrame f) {
    //Constructor
    this.f = f;
    start();
  }

  public void run() {
    //Update loop
    int num = 0;
    while (alive) {
      try {
        // Sleep interruptions are ignored; the loop only ends when alive is false.
        Thread.sleep(1000);
      } catch (Exception e) {}
      f.jTable1.repaint();
      //Check for number of available viewers
      if (num != f.main.viewers.size()) {
        num = f.main.viewers.size();
        final int count = num;
        // Swing components are changed on the event dispatch thread only.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            //Display count in label
            f.jLabel_count.setText(f.main.lang.getStr("|.VIEWF0|") + " " + count);
            //Update table
            f.jTable1.setModel(new TableModel(f.main, f.cols));
          }
        });
      }
    }
  }

  /**
   * The thread stops after its current sleep, so one more update may run after the frame is
   * disposed.
   */
  public void kill() {
    //Kill thread
    alive = false;
  }
}
