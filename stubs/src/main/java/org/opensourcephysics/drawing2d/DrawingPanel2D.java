/* Stand-in for the Open Source Physics library, written for this project from its callers. */
package org.opensourcephysics.drawing2d;

import java.awt.*;
import java.awt.event.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;

/**
 * A panel with world coordinates minimumX..maximumX, minimumY..maximumY (or fitted to the data
 * when autoscaled) that draws its drawables and passes mouse presses, drags and releases to them.
 */
public class DrawingPanel2D extends JPanel {
  /** Something drawn in a panel. */
  public interface Drawable {
    void draw(Graphics2D g, DrawingPanel2D panel);
    /** Widens {xmin, xmax, ymin, ymax} to the drawable's data, for autoscaling. */
    default void extent(double[] box) { }
    /** A mouse event (its id) at a pixel; for a press, whether the drawable takes it. */
    default boolean mouse(int id, DrawingPanel2D panel, Point pixel) { return false; }
  }

  public double minimumX = -1, maximumX = 1, minimumY = -1, maximumY = 1, yMarginPercentage;
  public boolean autoscaleX, autoscaleY;
  /** Pixels kept free around the drawing area. */
  protected Insets gutters = new Insets(0, 0, 0, 0);
  /** The world box of the last paint. */
  double x0 = -1, x1 = 1, y0 = -1, y1 = 1;
  private final List<Drawable> drawables = new CopyOnWriteArrayList<>();
  private Drawable grabbed;

  public DrawingPanel2D() {
    setBackground(Color.WHITE);
    MouseAdapter mouse = new MouseAdapter() {
      @Override public void mousePressed(MouseEvent e) {
        grabbed = null;
        for (int i = drawables.size() - 1; i >= 0 && grabbed == null; i--)
          if (drawables.get(i).mouse(e.getID(), DrawingPanel2D.this, e.getPoint())) grabbed = drawables.get(i);
        repaint();
      }
      @Override public void mouseDragged(MouseEvent e) { pass(e); }
      @Override public void mouseReleased(MouseEvent e) { pass(e); grabbed = null; }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  private void pass(MouseEvent e) {
    if (grabbed == null) return;
    grabbed.mouse(e.getID(), this, e.getPoint());
    repaint();
  }

  public void addDrawable(Drawable drawable) { drawables.add(drawable); repaint(); }

  /** Works out the world box: the set range, or the data's with the y margin when autoscaled. */
  private void scale() {
    double[] box = {Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY};
    if (autoscaleX || autoscaleY) for (Drawable d : drawables) d.extent(box);
    double margin = (box[3] - box[2]) * yMarginPercentage / 100;
    double[] x = autoscaleX ? fit(box[0], box[1]) : fit(minimumX, maximumX);
    double[] y = autoscaleY ? fit(box[2] - margin, box[3] + margin) : fit(minimumY, maximumY);
    x0 = x[0]; x1 = x[1]; y0 = y[0]; y1 = y[1];
  }

  private static double[] fit(double lo, double hi) {
    if (Double.isInfinite(lo) || Double.isInfinite(hi) || Double.isNaN(lo + hi)) return new double[] {-1, 1};
    if (lo == hi) return new double[] {lo - 1, hi + 1};
    return new double[] {Math.min(lo, hi), Math.max(lo, hi)};
  }

  double px(double x) { return gutters.left + (x - x0) / (x1 - x0) * (getWidth() - gutters.left - gutters.right); }
  double py(double y) { return gutters.top + (y1 - y) / (y1 - y0) * (getHeight() - gutters.top - gutters.bottom); }
  double wx(int px) { return x0 + (px - gutters.left) * (x1 - x0) / (getWidth() - gutters.left - gutters.right); }
  double wy(int py) { return y1 - (py - gutters.top) * (y1 - y0) / (getHeight() - gutters.top - gutters.bottom); }

  @Override protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    scale();
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    paintAxes(g2);
    g2.clipRect(gutters.left, gutters.top, getWidth() - gutters.left - gutters.right, getHeight() - gutters.top - gutters.bottom);
    for (Drawable d : drawables) d.draw(g2, this);
    g2.dispose();
  }

  /** Draws what goes under the drawables; nothing here. */
  protected void paintAxes(Graphics2D g) { }
}
