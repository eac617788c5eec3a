/* Stand-in for the Open Source Physics library, written for this project from its callers. */
package org.opensourcephysics.drawing2d;

import java.awt.*;
import java.util.Locale;

/** A drawing panel with a framed plot area, axes with tick labels, a title and axis titles. */
public class PlottingPanel2D extends DrawingPanel2D {
  public String title = "", titleX = "", titleY = "";

  public PlottingPanel2D() { gutters = new Insets(28, 58, 42, 16); }

  @Override protected void paintAxes(Graphics2D g) {
    int left = gutters.left, top = gutters.top, right = getWidth() - gutters.right, bottom = getHeight() - gutters.bottom;
    FontMetrics fm = g.getFontMetrics();
    double step = step(x1 - x0, Math.max(2, (right - left) / 70));
    for (double v = Math.ceil(x0 / step) * step; v <= x1 + step * 1e-9; v += step) {
      int p = (int) Math.round(px(v));
      String label = label(v, step);
      g.setColor(Color.LIGHT_GRAY);
      g.drawLine(p, top, p, bottom);
      g.setColor(Color.BLACK);
      g.drawString(label, p - fm.stringWidth(label) / 2, bottom + fm.getAscent() + 3);
    }
    step = step(y1 - y0, Math.max(2, (bottom - top) / 40));
    for (double v = Math.ceil(y0 / step) * step; v <= y1 + step * 1e-9; v += step) {
      int p = (int) Math.round(py(v));
      String label = label(v, step);
      g.setColor(Color.LIGHT_GRAY);
      g.drawLine(left, p, right, p);
      g.setColor(Color.BLACK);
      g.drawString(label, left - fm.stringWidth(label) - 4, p + fm.getAscent() / 2 - 1);
    }
    g.drawRect(left, top, right - left, bottom - top);
    g.drawString(titleX, (left + right - fm.stringWidth(titleX)) / 2, getHeight() - 6);
    Graphics2D r = (Graphics2D) g.create();
    r.rotate(-Math.PI / 2);
    r.drawString(titleY, -(top + bottom + fm.stringWidth(titleY)) / 2, fm.getAscent() + 2);
    r.dispose();
    g.setFont(g.getFont().deriveFont(Font.BOLD));
    g.drawString(title, (left + right - g.getFontMetrics().stringWidth(title)) / 2, top - 9);
  }

  /** A round tick step that gives about count ticks over span. */
  private static double step(double span, int count) {
    double raw = span / count, power = Math.pow(10, Math.floor(Math.log10(raw))), f = raw / power;
    return power * (f < 1.5 ? 1 : f < 3 ? 2 : f < 7 ? 5 : 10);
  }

  private static String label(double v, double step) {
    int digits = Math.max(0, (int) -Math.floor(Math.log10(step) + 1e-9));
    return String.format(Locale.ROOT, "%." + digits + "f", Math.abs(v) < step * 1e-6 ? 0.0 : v);
  }
}
