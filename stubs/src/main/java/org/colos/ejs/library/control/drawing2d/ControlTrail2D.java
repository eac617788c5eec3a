/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.drawing2d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.ElementTrail;

/**
 * An ElementTrail that takes the point (inputX, inputY) at each update. Properties: inputX,
 * inputY, norepeat (a point equal to the last is skipped), lineColor, lineWidth.
 */
public class ControlTrail2D extends ControlElement {
  private ElementTrail trail;
  private double inputX = Double.NaN, inputY = Double.NaN;

  @Override protected void build() { trail = new ElementTrail(); }
  @Override public Object getObject() { return trail; }

  @Override protected void set(String property, Object value) {
    switch (property) {
      case "inputX": inputX = number(value); break;
      case "inputY": inputY = number(value); break;
      case "norepeat": trail.noRepeat = bool(value); break;
      case "lineColor": if (color(value) instanceof java.awt.Color c) trail.color = c; break;
      case "lineWidth": trail.lineWidth = (float) number(value); break;
      default:
    }
  }

  @Override protected void refresh() { if (!Double.isNaN(inputX + inputY)) trail.addPoint(inputX, inputY); }
  @Override protected void reset() { trail.clear(); }
  @Override protected void clearData() { trail.clear(); }
}
