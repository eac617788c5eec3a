/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;

/** The Cash-Karp embedded Runge-Kutta 4(5) pair, advancing with order 5, adaptive. */
public class CashKarp45 extends ButcherTableauSolver {
  private static final double[] C = {0, 1 / 5., 3 / 10., 3 / 5., 1, 7 / 8.};
  private static final double[][] A = {{},
    {1 / 5.},
    {3 / 40., 9 / 40.},
    {3 / 10., -9 / 10., 6 / 5.},
    {-11 / 54., 5 / 2., -70 / 27., 35 / 27.},
    {1631 / 55296., 175 / 512., 575 / 13824., 44275 / 110592., 253 / 4096.}};
  private static final double[] B = {37 / 378., 0, 250 / 621., 125 / 594., 0, 512 / 1771.};
  private static final double[] E = {37 / 378. - 2825 / 27648., 0, 250 / 621. - 18575 / 48384.,
    125 / 594. - 13525 / 55296., -277 / 14336., 512 / 1771. - 1 / 4.};

  public CashKarp45(ODE ode) { super(ode, C, A, B, E, 4); }
}
