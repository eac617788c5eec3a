/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.swing;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.DrawingPanel2D;

/**
 * A DrawingPanel2D. Properties: minimumX, maximumX, minimumY, maximumY, autoscaleX, autoscaleY,
 * yMarginPercentage.
 */
public class ControlDrawingPanel extends ControlElement {
  protected DrawingPanel2D panel;

  @Override protected void build() { panel = new DrawingPanel2D(); }
  @Override public Object getObject() { return panel; }

  /** Children are drawables of the panel. */
  @Override protected void addChild(ControlElement child) {
    panel.addDrawable((DrawingPanel2D.Drawable) child.getObject());
  }

  @Override protected void refresh() { panel.repaint(); }
  @Override protected void clearData() { panel.repaint(); }

  @Override protected void set(String property, Object value) {
    switch (property) {
      case "minimumX": panel.minimumX = number(value); break;
      case "maximumX": panel.maximumX = number(value); break;
      case "minimumY": panel.minimumY = number(value); break;
      case "maximumY": panel.maximumY = number(value); break;
      case "autoscaleX": panel.autoscaleX = bool(value); break;
      case "autoscaleY": panel.autoscaleY = bool(value); break;
      case "yMarginPercentage": panel.yMarginPercentage = number(value); break;
      default: return;
    }
    panel.repaint();
  }
}
