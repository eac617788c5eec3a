/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;

/** The Dormand-Prince 5(4) pair, advancing with order 5, adaptive. */
public class Dopri5 extends ButcherTableauSolver {
  private static final double[] C = {0, 1 / 5., 3 / 10., 4 / 5., 8 / 9., 1, 1};
  private static final double[] B = {35 / 384., 0, 500 / 1113., 125 / 192., -2187 / 6784., 11 / 84., 0};
  private static final double[][] A = {{},
    {1 / 5.},
    {3 / 40., 9 / 40.},
    {44 / 45., -56 / 15., 32 / 9.},
    {19372 / 6561., -25360 / 2187., 64448 / 6561., -212 / 729.},
    {9017 / 3168., -355 / 33., 46732 / 5247., 49 / 176., -5103 / 18656.},
    B};
  private static final double[] E = {-71 / 57600., 0, 71 / 16695., -71 / 1920., 17253 / 339200., -22 / 525., 1 / 40.};

  public Dopri5(ODE ode) { super(ode, C, A, B, E, 4); }
}
