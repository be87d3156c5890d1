/*
 * Relays action events from the video Settings button to the panel's jButton_video_actionPerformed
 * handler, passing the event through with no changes.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jButton_video_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jButton_video_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_video_actionPerformed(e);
  }
}
