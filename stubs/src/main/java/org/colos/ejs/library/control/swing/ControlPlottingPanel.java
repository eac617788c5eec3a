/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.swing;

import org.opensourcephysics.drawing2d.PlottingPanel2D;

/** A PlottingPanel2D: a drawing panel with axes. More properties: title, titleX, titleY. */
public class ControlPlottingPanel extends ControlDrawingPanel {
  @Override protected void build() { panel = new PlottingPanel2D(); }

  @Override protected void set(String property, Object value) {
    PlottingPanel2D plot = (PlottingPanel2D) panel;
    switch (property) {
      case "title": plot.title = value.toString(); break;
      case "titleX": plot.titleX = value.toString(); break;
      case "titleY": plot.titleY = value.toString(); break;
      default: super.set(property, value); return;
    }
    plot.repaint();
  }
}
