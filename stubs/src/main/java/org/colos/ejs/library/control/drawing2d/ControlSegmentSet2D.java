/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.Set;

/** A set of segments: numberOfElements segments from (x[i], y[i]) to (x[i]+sizeX[i], y[i]+sizeY[i]). */
public class ControlSegmentSet2D extends ControlSet2D {
  @Override protected void build() { set = new Set(false); }
}
