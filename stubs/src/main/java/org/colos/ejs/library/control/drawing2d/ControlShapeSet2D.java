/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.drawing2d;

import java.awt.event.MouseEvent;

import org.opensourcephysics.drawing2d.Set;

/**
 * A set of ellipses, one per entry of x and y. A press on one writes its index into the
 * elementSelected variable and runs pressAction; a drag moves it, writes the x (and y) array back
 * and runs dragAction; the release runs releaseAction. Each is followed by the second action.
 */
public class ControlShapeSet2D extends ControlSet2D {
  @Override protected void build() {
    set = new Set(true) {
      @Override protected void interacted(int id, int index) {
        if (id == MouseEvent.MOUSE_PRESSED) {
          write("elementSelected", index);
          fire("pressAction");
        } else if (id == MouseEvent.MOUSE_DRAGGED) {
          write("x", x);
          if (!xOnly) write("y", y);
          fire("dragAction");
        } else fire("releaseAction");
      }
    };
  }
}
