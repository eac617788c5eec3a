/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics;

/** A one-step solver that advances its ODE's state array in place, as the event solver drives it. */
public interface ODESolverInterpolator {
  /** The ODE whose state this solver advances. */
  ODE getODE();

  /** Sets the internal step and clears the error. */
  void initialize(double stepSize);

  /** The state was changed from outside: starts again from it (clears the error). */
  void reinitialize();

  /**
   * One accepted internal step on the ODE's state, in the direction of maxStep and never longer
   * than it. Returns the step taken (0 and an error code on failure).
   */
  double internalStep(double maxStep);

  /** One step of exactly h from start into end (which may be start), without error control. */
  void stepFrom(double[] start, double h, double[] end);

  /** The step of a fixed-step solver; the next step tried by an adaptive one. */
  void setInternalStepSize(double stepSize);

  /** The step of a fixed-step solver; the next step suggested by an adaptive one. */
  double getInternalStepSize();

  /** Absolute and relative tolerances of an adaptive solver. */
  void setTolerances(double absTol, double relTol);

  /** True: an adaptive solver estimates its first step from the rates, not the step set. */
  void setEstimateFirstStep(boolean estimate);

  /** 0 when the last call went well. */
  int getErrorCode();

  /** What went wrong in the last call, or an empty text. */
  String getErrorMessage();
}
