/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.rk;

import java.util.Arrays;
import org.opensourcephysics.numerics.ODE;

/**
 * The 3-stage Radau IIA formula (order 5), adaptive. Its implicit stages are solved by simplified
 * Newton iteration with a finite-difference Jacobian; a step whose iteration does not converge is
 * halved. The error is the embedded estimate of Hairer and Wanner, filtered by (I - g h J)^-1.
 */
public class Radau5 extends ButcherTableauSolver {
  private static final double S6 = Math.sqrt(6);
  private static final double[] C = {(4 - S6) / 10, (4 + S6) / 10, 1};
  private static final double[][] A = {
    {(88 - 7 * S6) / 360, (296 - 169 * S6) / 1800, (-2 + 3 * S6) / 225},
    {(296 + 169 * S6) / 1800, (88 + 7 * S6) / 360, (-2 - 3 * S6) / 225},
    {(16 - S6) / 36, (16 + S6) / 36, 1 / 9.}};
  /** Error weights on the stage increments; G is the inverse of the real eigenvalue of A's inverse. */
  private static final double[] E = {(-13 - 7 * S6) / 3, (-13 + 7 * S6) / 3, -1 / 3.};
  private static final double G = 1 / (3 + Math.cbrt(9) - Math.cbrt(3));
  private double[][] jac, m, me, fz;
  private int[] piv, pive;
  private double[] f0, yi, z, dz, r;

  public Radau5(ODE ode) {
    super(ode, null, null, null, null, 3);
    adaptive = true;
  }

  protected double trial(double[] y0, double h, double[] y1) {
    if (!solve(y0, h, y1)) return Double.POSITIVE_INFINITY;
    int n = y0.length;
    for (int p = 0; p < n; p++) {
      r[p] = G * (h * f0[p] + E[0] * z[p] + E[1] * z[n + p] + E[2] * z[2 * n + p]);
      for (int q = 0; q < n; q++) me[p][q] = (p == q ? 1 : 0) - G * h * jac[p][q];
    }
    if (!lu(me, pive)) return Double.POSITIVE_INFINITY;
    back(me, pive, r);
    double norm = 0;
    for (int p = 0; p < n; p++) {
      if (!Double.isFinite(y1[p])) return Double.POSITIVE_INFINITY;
      norm = Math.max(norm, Math.abs(r[p]) / scale(y0[p], y1[p]));
    }
    return norm;
  }

  public void stepFrom(double[] y0, double h, double[] out) {
    if (solve(y0, h, out) || Math.abs(h) < 1e-12) return;
    stepFrom(y0, h / 2, out);
    stepFrom(out, h / 2, out);
  }

  /** Solves the stages for a step of h from y0 and writes its end into y1; false if not converged. */
  private boolean solve(double[] y0, double h, double[] y1) {
    int n = y0.length, nn = 3 * n;
    if (f0 == null || f0.length != n) {
      jac = new double[n][n];
      me = new double[n][n];
      m = new double[nn][nn];
      fz = new double[3][n];
      piv = new int[nn];
      pive = new int[n];
      f0 = new double[n];
      yi = new double[n];
      r = new double[n];
      z = new double[nn];
      dz = new double[nn];
    }
    ode.getRate(y0, f0);
    System.arraycopy(y0, 0, yi, 0, n);
    for (int q = 0; q < n; q++) { // the Jacobian, column by column
      double d = 1.5e-8 * Math.max(1, Math.abs(y0[q]));
      yi[q] = y0[q] + d;
      ode.getRate(yi, fz[0]);
      yi[q] = y0[q];
      for (int p = 0; p < n; p++) jac[p][q] = (fz[0][p] - f0[p]) / d;
    }
    for (int i = 0; i < 3; i++) { // I - h (A x J)
      for (int j = 0; j < 3; j++) {
        for (int p = 0; p < n; p++) {
          for (int q = 0; q < n; q++) m[i * n + p][j * n + q] = (i == j && p == q ? 1 : 0) - h * A[i][j] * jac[p][q];
        }
      }
    }
    if (!lu(m, piv)) return false;
    Arrays.fill(z, 0);
    double last = Double.POSITIVE_INFINITY;
    for (int it = 0; it < 10; it++) {
      for (int i = 0; i < 3; i++) {
        for (int p = 0; p < n; p++) yi[p] = y0[p] + z[i * n + p];
        yi[n - 1] = y0[n - 1] + C[i] * h;
        ode.getRate(yi, fz[i]);
      }
      for (int i = 0; i < 3; i++) {
        for (int p = 0; p < n; p++) dz[i * n + p] = h * (A[i][0] * fz[0][p] + A[i][1] * fz[1][p] + A[i][2] * fz[2][p]) - z[i * n + p];
      }
      back(m, piv, dz);
      double norm = 0;
      for (int q = 0; q < nn; q++) {
        z[q] += dz[q];
        norm = Math.max(norm, Math.abs(dz[q]) / scale(y0[q % n], y0[q % n]));
      }
      if (!(norm <= last)) return false; // diverging, or not finite
      if (norm <= 0.01) {
        for (int p = 0; p < n; p++) y1[p] = y0[p] + z[2 * n + p];
        y1[n - 1] = y0[n - 1] + h;
        return true;
      }
      last = norm;
    }
    return false;
  }

  /** Factors m in place into L U of its rows permuted (recorded in piv); false when singular. */
  private static boolean lu(double[][] m, int[] piv) {
    int n = m.length;
    for (int k = 0; k < n; k++) {
      int p = k;
      for (int i = k + 1; i < n; i++) if (Math.abs(m[i][k]) > Math.abs(m[p][k])) p = i;
      if (!(Math.abs(m[p][k]) > 0) || !Double.isFinite(m[p][k])) return false;
      double[] row = m[p];
      m[p] = m[k];
      m[k] = row;
      piv[k] = p;
      for (int i = k + 1; i < n; i++) {
        double l = m[i][k] /= m[k][k];
        if (l != 0) for (int j = k + 1; j < n; j++) m[i][j] -= l * m[k][j];
      }
    }
    return true;
  }

  /** Solves (L U) x = b in place, with b permuted as the rows were. */
  private static void back(double[][] m, int[] piv, double[] x) {
    int n = m.length;
    for (int k = 0; k < n; k++) {
      double s = x[piv[k]];
      x[piv[k]] = x[k];
      x[k] = s;
    }
    for (int i = 0; i < n; i++) for (int j = 0; j < i; j++) x[i] -= m[i][j] * x[j];
    for (int i = n - 1; i >= 0; i--) {
      for (int j = i + 1; j < n; j++) x[i] -= m[i][j] * x[j];
      x[i] /= m[i][i];
    }
  }
}
