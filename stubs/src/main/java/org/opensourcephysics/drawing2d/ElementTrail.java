/* Stand-in for the Open Source Physics library, written for this project from its callers. */
package org.opensourcephysics.drawing2d;

import java.awt.*;
import java.awt.geom.Path2D;
import java.util.Arrays;

/** A line through the points added to it. */
public class ElementTrail implements DrawingPanel2D.Drawable {
  public Color color = Color.BLACK;
  public float lineWidth = 1;
  /** A point equal to the last one is not added again. */
  public boolean noRepeat;
  private double[] xs = new double[256], ys = new double[256];
  private int n;

  public synchronized void addPoint(double x, double y) {
    if (noRepeat && n > 0 && xs[n - 1] == x && ys[n - 1] == y) return;
    if (n == xs.length) { xs = Arrays.copyOf(xs, 2 * n); ys = Arrays.copyOf(ys, 2 * n); }
    xs[n] = x;
    ys[n++] = y;
  }

  public synchronized void clear() { n = 0; }

  @Override public synchronized void draw(Graphics2D g, DrawingPanel2D p) {
    Path2D path = new Path2D.Double();
    boolean down = false;
    for (int i = 0; i < n; i++) {
      if (!Double.isFinite(xs[i] + ys[i])) { down = false; continue; }
      if (down) path.lineTo(p.px(xs[i]), p.py(ys[i]));
      else path.moveTo(p.px(xs[i]), p.py(ys[i]));
      down = true;
    }
    g.setColor(color);
    g.setStroke(new BasicStroke(lineWidth));
    g.draw(path);
  }

  @Override public synchronized void extent(double[] box) {
    for (int i = 0; i < n; i++) {
      if (!Double.isFinite(xs[i] + ys[i])) continue;
      box[0] = Math.min(box[0], xs[i]); box[1] = Math.max(box[1], xs[i]);
      box[2] = Math.min(box[2], ys[i]); box[3] = Math.max(box[3], ys[i]);
    }
  }
}
