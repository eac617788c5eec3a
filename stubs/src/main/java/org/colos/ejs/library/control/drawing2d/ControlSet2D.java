/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.drawing2d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.Set;

/**
 * What segment and shape sets share. Properties: numberOfElements, x, y, sizeX, sizeY (arrays or
 * numbers), lineColor, fillColor (a colour or an array of them), lineWidth, sensitivity,
 * enabledPosition (ENABLED_X: drags move x only).
 */
abstract class ControlSet2D extends ControlElement {
  protected Set set;

  @Override public Object getObject() { return set; }

  @Override protected void set(String property, Object value) {
    Object v = value instanceof double[] a ? a.clone() : value instanceof String ? number(value) : value;
    switch (property) {
      case "numberOfElements": set.count = (int) number(value); break;
      case "x": set.x = v; break;
      case "y": set.y = v; break;
      case "sizeX": set.sizeX = v; break;
      case "sizeY": set.sizeY = v; break;
      case "lineColor": set.lineColor = color(value); break;
      case "fillColor": set.fillColor = color(value); break;
      case "lineWidth": set.lineWidth = (float) number(value); break;
      case "sensitivity": set.sensitivity = (int) number(value); break;
      case "enabledPosition": set.xOnly = "ENABLED_X".equalsIgnoreCase(value.toString().trim()); break;
      default:
    }
  }
}
