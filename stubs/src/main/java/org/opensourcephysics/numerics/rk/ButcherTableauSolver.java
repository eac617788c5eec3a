/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

/**
 * An explicit Runge-Kutta method given by its Butcher tableau (c, a, b). With error weights e (b
 * less the weights of an embedded formula) the step adapts to the tolerances; without, every step
 * is the internal step set. Subclasses may replace the step formula (stepFrom, trial).
 */
public class ButcherTableauSolver implements ODESolverInterpolator {
  protected final ODE ode;
  private final double[] c, b, e;
  private final double[][] a;
  /** Whether the step adapts to the tolerances. */
  protected boolean adaptive;
  private final double exponent;
  protected double absTol = 1e-6, relTol = 1e-6;
  private double stepSet = 0.01, h = 0.01;
  private boolean estimateFirst;
  private int errorCode;
  private String errorMessage = "";
  private double[][] k;
  private double[] y1, yt, err;

  /**
   * a[i] holds the i weights of stage i on the stages before it. order is that of the embedded
   * formula whose difference e gives, for the step control (unused without e).
   */
  public ButcherTableauSolver(ODE ode, double[] c, double[][] a, double[] b, double[] e, int order) {
    this.ode = ode;
    this.c = c;
    this.a = a;
    this.b = b;
    this.e = e;
    adaptive = e != null;
    exponent = 1.0 / (order + 1);
  }

  public ODE getODE() { return ode; }

  public void initialize(double stepSize) {
    setInternalStepSize(stepSize);
    reinitialize();
  }

  public void reinitialize() {
    errorCode = 0;
    errorMessage = "";
    if (estimateFirst && adaptive) h = Math.min(stepSet, firstStep());
  }

  public void setInternalStepSize(double stepSize) { stepSet = h = Math.abs(stepSize); }

  public double getInternalStepSize() { return h; }

  public void setTolerances(double absTol, double relTol) {
    this.absTol = Math.abs(absTol);
    this.relTol = Math.abs(relTol);
  }

  public void setEstimateFirstStep(boolean estimate) { estimateFirst = estimate; }

  public int getErrorCode() { return errorCode; }

  public String getErrorMessage() { return errorMessage; }

  public double internalStep(double maxStep) {
    double[] y = ode.getState();
    y1 = size(y1, y.length);
    errorCode = 0;
    errorMessage = "";
    while (true) {
      double step = Math.copySign(Math.min(h, Math.abs(maxStep)), maxStep);
      double norm = trial(y, step, y1);
      if (norm <= 1) {
        if (adaptive) {
          double next = Math.abs(step) * (norm == 0 ? 5 : Math.min(5, 0.9 * Math.pow(norm, -exponent)));
          h = Math.abs(step) < h ? Math.max(h, next) : next; // a step cut short keeps the longer one
        }
        System.arraycopy(y1, 0, y, 0, y.length);
        return step;
      }
      double t = y[y.length - 1];
      if (!adaptive) return fail("The state is not finite after a step from t = " + t);
      // A too large error shrinks the step; one that is not finite halves it.
      h = Math.abs(step) * (norm < Double.POSITIVE_INFINITY ? Math.max(0.2, 0.9 * Math.pow(norm, -exponent)) : 0.5);
      if (h <= 1e-14 * Math.max(1, Math.abs(t))) return fail("Step size underflow at t = " + t);
    }
  }

  /** One step of h from y0 into y1; returns the error scaled by the tolerances (0 for a fixed step), infinite when not finite. */
  protected double trial(double[] y0, double h, double[] y1) {
    stepFrom(y0, h, y1);
    double norm = 0;
    for (int m = 0; m < y0.length; m++) {
      if (!Double.isFinite(y1[m])) return Double.POSITIVE_INFINITY;
      if (adaptive) norm = Math.max(norm, Math.abs(err[m]) / scale(y0[m], y1[m]));
    }
    return norm;
  }

  public void stepFrom(double[] y0, double h, double[] out) {
    int n = y0.length, s = b.length;
    if (yt == null || yt.length != n) {
      k = new double[s][n];
      yt = new double[n];
      err = new double[n];
    }
    for (int i = 0; i < s; i++) {
      for (int m = 0; m < n; m++) {
        double sum = 0;
        for (int j = 0; j < i; j++) sum += a[i][j] * k[j][m];
        yt[m] = y0[m] + h * sum;
      }
      yt[n - 1] = y0[n - 1] + c[i] * h;
      ode.getRate(yt, k[i]);
    }
    for (int m = 0; m < n; m++) {
      double sb = 0, se = 0;
      for (int i = 0; i < s; i++) {
        sb += b[i] * k[i][m];
        if (e != null) se += e[i] * k[i][m];
      }
      err[m] = h * se;
      out[m] = y0[m] + h * sb;
    }
    out[n - 1] = y0[n - 1] + h;
  }

  /** The error allowed on an entry going from u to v. */
  protected double scale(double u, double v) { return absTol + relTol * Math.max(Math.abs(u), Math.abs(v)); }

  /** A first step from the sizes of the state and its rate, both scaled by the tolerances. */
  private double firstStep() {
    double[] y = ode.getState(), r = new double[y.length];
    ode.getRate(y, r);
    double d0 = 0, d1 = 0;
    for (int m = 0; m < y.length; m++) {
      d0 = Math.max(d0, Math.abs(y[m]) / scale(y[m], y[m]));
      d1 = Math.max(d1, Math.abs(r[m]) / scale(y[m], y[m]));
    }
    return d0 < 1e-5 || d1 < 1e-5 ? 1e-6 : 0.01 * d0 / d1;
  }

  /** An array of length n, the given one when it fits. */
  protected static double[] size(double[] v, int n) { return v != null && v.length == n ? v : new double[n]; }

  private double fail(String message) {
    errorCode = 1;
    errorMessage = message;
    return 0;
  }
}
