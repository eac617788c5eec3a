/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.symplectic;

import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.rk.ButcherTableauSolver;

/**
 * The velocity Verlet scheme, with a fixed step, on a state of (x, v) pairs followed by the
 * independent variable; the rate gives (v, a) for each pair. Positions advance by x + h v + h^2 a / 2;
 * velocities by the mean of the accelerations at both ends, those at the end taken at the new
 * positions with velocities v + h a. An entry left without a partner advances by the same mean.
 */
public class VelocityVerlet extends ButcherTableauSolver {
  private double[] r0, r1, yp;

  public VelocityVerlet(ODE ode) { super(ode, null, null, null, null, 0); }

  public void stepFrom(double[] y0, double h, double[] out) {
    int n = y0.length, last = n - 1, pairs = last / 2 * 2;
    r0 = size(r0, n);
    r1 = size(r1, n);
    yp = size(yp, n);
    ode.getRate(y0, r0);
    for (int m = 0; m < last; m++) yp[m] = y0[m] + h * r0[m] + (m < pairs && m % 2 == 0 ? 0.5 * h * h * r0[m + 1] : 0);
    yp[last] = y0[last] + h;
    ode.getRate(yp, r1);
    for (int m = 0; m < last; m++) out[m] = m < pairs && m % 2 == 0 ? yp[m] : y0[m] + 0.5 * h * (r0[m] + r1[m]);
    out[last] = yp[last];
  }
}
