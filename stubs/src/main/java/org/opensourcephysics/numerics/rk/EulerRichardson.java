/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;

/** The Euler-Richardson (midpoint) method (order 2), with a fixed step. */
public class EulerRichardson extends ButcherTableauSolver {
  public EulerRichardson(ODE ode) { super(ode, new double[] {0, 0.5}, new double[][] {{}, {0.5}}, new double[] {0, 1}, null, 0); }
}
