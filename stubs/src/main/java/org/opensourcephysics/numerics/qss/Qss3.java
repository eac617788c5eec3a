/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.qss;

import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.rk.BogackiShampine23;

/**
 * A plain stand-in for the third-order quantized-state solver: that method would outgrow its one
 * caller and no package serves one, so this steps with the Bogacki-Shampine 3(2) pair, adaptive.
 */
public class Qss3 extends BogackiShampine23 {
  public Qss3(ODE ode) { super(ode); }
}
