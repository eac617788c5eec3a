/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.swing;

import java.awt.*;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.*;

import org.colos.ejs.library.control.EjsControl;
import org.opensourcephysics.display.OSPRuntime;

/**
 * A JFrame; a JPanel instead when its name is the control's replaceName.
 * Properties: title, layout, visible, location, size, background, onClosing, exit, waitForReset.
 */
public class ControlFrame extends ControlWindow {
  private boolean exit;

  @Override protected void build() {
    content = new JPanel(new BorderLayout());
    if (isReplaced()) return;
    JFrame frame = new JFrame(EjsControl.getDefaultScreen());
    frame.setContentPane(content);
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      @Override public void windowClosing(WindowEvent e) { close(); }
    });
    window = frame;
  }

  /** The window's close: onClosing, then the program exits when asked to, else the window hides. */
  private void close() {
    fire("onClosing");
    if (exit && !OSPRuntime.isLauncherMode()) System.exit(0);
    visible = false;
    window.setVisible(false);
  }

  @Override protected void set(String property, Object value) {
    switch (property) {
      case "title": if (window != null) ((JFrame) window).setTitle(value.toString()); break;
      case "layout": content.setLayout(layout(content, value.toString())); break;
      case "visible": visible = bool(value); showIfVisible(); break;
      case "background": if (color(value) instanceof Color c) content.setBackground(c); break;
      case "exit": exit = bool(value); break;
      case "location":
        if (window == null) break;
        int[] xy = pair(value);
        Rectangle screen = window.getGraphicsConfiguration().getBounds();
        window.setLocation(screen.x + xy[0], screen.y + xy[1]);
        break;
      case "size": // of the content, as in the applet; wider where a look and feel needs it
        int[] wh = pair(value);
        content.setPreferredSize(null);
        content.setPreferredSize(new Dimension(Math.max(wh[0], content.getPreferredSize().width), wh[1]));
        if (window != null) window.pack();
        break;
      default: // waitForReset: the windows show after the first reset anyway
    }
  }
}
