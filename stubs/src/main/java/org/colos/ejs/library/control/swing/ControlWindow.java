/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

import org.colos.ejs.library.control.ControlElement;

/** A window element: it shows when its visible property is true and windows are not kept hidden. */
public abstract class ControlWindow extends ControlElement {
  private static boolean keepHidden = false;
  private static final List<Object> waiting = new ArrayList<>();
  /** The window, or null when the element is built as a panel. */
  protected Window window;
  /** The panel that holds the children. */
  protected JPanel content;
  protected boolean visible;
  private boolean captured;

  /** While true, windows do not show; set false, every window whose visible is true shows. */
  public static void setKeepHidden(boolean hidden) {
    keepHidden = hidden;
    if (hidden) return;
    List<Object> pending = new ArrayList<>(waiting);
    waiting.clear();
    for (Object w : pending) {
      if (w instanceof ControlWindow cw) cw.showIfVisible();
      else ((Window) w).setVisible(true);
    }
  }

  /** Shows a window now, or when windows are no longer kept hidden. */
  public static void showWhenAllowed(Window w) {
    if (keepHidden) waiting.add(w);
    else w.setVisible(true);
  }

  @Override public Object getObject() { return window != null ? window : content; }
  @Override protected Container getContainer() { return content; }

  /** Shows or hides the window as its visible property says. */
  protected void showIfVisible() {
    if (captured) return;
    if (window == null) content.setVisible(visible);
    else if (!visible) window.setVisible(false);
    else if (keepHidden) { if (!waiting.contains(this)) waiting.add(this); }
    else if (!window.isVisible()) window.setVisible(true); // not again: that would raise it
  }

  /**
   * Hands over the window's content for display elsewhere. A real window gives up its content, is
   * disposed and never shows again.
   */
  public Component capture() {
    if (window == null) return content;
    captured = true;
    waiting.remove(this);
    Container taken = ((RootPaneContainer) window).getContentPane();
    ((RootPaneContainer) window).setContentPane(new JPanel());
    window.dispose();
    return taken;
  }
}
