package examples;

import javax.swing.JFrame;

import users.dav.thomson.QuadraticNetwork_pkg.QuadraticNetwork;

/** Does what a tool that embeds the model does: shows the model's main panel in a window of its own. */
public class ModelPane {
  public static void main(String[] args) {
    JFrame frame = new JFrame("QuadraticNetwork model pane");
    // The frame is passed in before the pane is added to it, and pack then sizes the window to the
    // pane.
    frame.add(QuadraticNetwork.getModelPane(args, frame));
    frame.pack();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }
}
