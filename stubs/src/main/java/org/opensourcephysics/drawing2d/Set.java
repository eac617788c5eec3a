/* Stand-in for the Open Source Physics library, written for this project from its callers. */
package org.opensourcephysics.drawing2d;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

/**
 * A set of segments from (x[i], y[i]) to (x[i]+sizeX[i], y[i]+sizeY[i]), or of ellipses centred
 * at (x[i], y[i]) of size sizeX[i] x sizeY[i]. Each of x, y, sizeX, sizeY is a double[] or a
 * Number; each colour a Color or an Object[] of them. Ellipses can be pressed and dragged.
 */
public class Set implements DrawingPanel2D.Drawable {
  public final boolean ellipses;
  /** How many elements; -1: one per entry of x. */
  public int count = -1;
  public Object x, y, sizeX, sizeY, lineColor = Color.BLACK, fillColor = Color.BLUE;
  public float lineWidth = 1;
  /** Extra pixels around an ellipse that still count as a press on it. */
  public int sensitivity;
  /** A drag moves x only. */
  public boolean xOnly;
  private int selected = -1;

  public Set(boolean ellipses) { this.ellipses = ellipses; }

  private static double at(Object v, int i) {
    if (v instanceof double[] a) return i < a.length ? a[i] : Double.NaN;
    return v instanceof Number n ? n.doubleValue() : Double.NaN;
  }

  private static Color colorAt(Object v, int i) {
    if (v instanceof Object[] a) v = i < a.length ? a[i] : null;
    return v instanceof Color c ? c : null;
  }

  private int size() { return count >= 0 ? count : x instanceof double[] a ? a.length : 1; }

  private Ellipse2D ellipse(DrawingPanel2D p, int i, double grow) {
    double cx = p.px(at(x, i)), cy = p.py(at(y, i));
    double w = Math.abs(p.px(at(x, i) + at(sizeX, i) / 2) - cx) + grow, h = Math.abs(p.py(at(y, i) + at(sizeY, i) / 2) - cy) + grow;
    return new Ellipse2D.Double(cx - w, cy - h, 2 * w, 2 * h);
  }

  @Override public void draw(Graphics2D g, DrawingPanel2D p) {
    g.setStroke(new BasicStroke(lineWidth));
    for (int i = 0, n = size(); i < n; i++) {
      double xi = at(x, i), yi = at(y, i), sx = at(sizeX, i), sy = at(sizeY, i);
      Color line = colorAt(lineColor, i), fill = colorAt(fillColor, i);
      if (Double.isNaN(xi + yi + sx + sy)) continue;
      if (ellipses) {
        Ellipse2D shape = ellipse(p, i, 0);
        if (fill != null) { g.setColor(fill); g.fill(shape); }
        if (line != null) { g.setColor(line); g.draw(shape); }
      } else if (line != null && (sx != 0 || sy != 0)) {
        g.setColor(line);
        g.draw(new Line2D.Double(p.px(xi), p.py(yi), p.px(xi + sx), p.py(yi + sy)));
      }
    }
  }

  /** A press selects the topmost ellipse under the pixel; a drag moves it; each calls interacted. */
  @Override public boolean mouse(int id, DrawingPanel2D p, Point pixel) {
    if (id == MouseEvent.MOUSE_PRESSED) {
      selected = -1;
      if (ellipses) for (int i = size() - 1; i >= 0 && selected < 0; i--) if (ellipse(p, i, sensitivity).contains(pixel)) selected = i;
      if (selected < 0) return false;
    } else if (id == MouseEvent.MOUSE_DRAGGED) {
      if (x instanceof double[] a && selected < a.length) a[selected] = p.wx(pixel.x);
      if (!xOnly && y instanceof double[] b && selected < b.length) b[selected] = p.wy(pixel.y);
    }
    interacted(id, selected);
    return true;
  }

  /** Called after a press on the element of this index, and after each drag and the release that follow. */
  protected void interacted(int id, int index) { }
}
