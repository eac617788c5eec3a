/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics;

import java.util.ArrayList;
import java.util.List;

/**
 * Advances an ODE by a step size made of the solver's internal steps, and handles state events:
 * after each internal step, an event whose function changed sign over it is located in time by
 * re-stepping the solver from the internal step's start; the state is set there, on the side
 * before the crossing, the event is evaluated there once more and its action runs; the solver
 * starts again from that state and the step goes on to its end. Several at once: the earliest first.
 */
public class ODEInterpolatorEventSolver {
  private final ODESolverInterpolator solver;
  private final List<GeneralStateEvent> events = new ArrayList<>();
  private double stepSize = 0.1, internalStepSize = 0.1, maxEventStep;
  private int maxInternalSteps = 10000, errorCode;
  private String errorMessage = "";
  private boolean exceptions;
  private double[] start, here, best, work, f0 = new double[0];

  public ODEInterpolatorEventSolver(ODESolverInterpolator solver) { this.solver = solver; }

  public ODESolverInterpolator getSolver() { return solver; }

  /** Sets the step size and internal step size, and starts from the ODE's state. */
  public void initialize(double stepSize) {
    this.stepSize = internalStepSize = stepSize;
    solver.initialize(stepSize);
    clearError();
  }

  /** Advances the state by the step size; returns the step advanced. */
  public double step() { return advance(stepSize, false); }

  /** Advances the state by one internal step; returns the step advanced. */
  public double maxStep() { return advance(Math.copySign(Double.POSITIVE_INFINITY, stepSize), true); }

  public void setStepSize(double stepSize) { this.stepSize = stepSize; }

  /** The solver's internal step, passed on when it differs from the one set before. */
  public void setInternalStepSize(double stepSize) {
    if (stepSize == internalStepSize) return;
    internalStepSize = stepSize;
    solver.setInternalStepSize(stepSize);
  }

  public void setMaximumInternalSteps(int steps) { maxInternalSteps = steps; }

  /** Location stops once the crossing's time bracket is no longer than this. */
  public void setMaximumEventStep(double step) { maxEventStep = Math.abs(step); }

  public void setTolerances(double absTol, double relTol) { solver.setTolerances(absTol, relTol); }

  public void setEstimateFirstStep(boolean estimate) { solver.setEstimateFirstStep(estimate); }

  /** Kept for the callers: events are always located by re-stepping the solver itself. */
  public void setBestInterpolation(boolean best) { }

  /** True: errors throw an IllegalStateException; false: they only set the error code. */
  public void setEnableExceptions(boolean enable) { exceptions = enable; }

  /** The state was changed from outside: starts again from it. */
  public void reinitialize() {
    clearError();
    solver.reinitialize();
  }

  /** As reinitialize, and the internal step goes back to the one set. */
  public void userReinitialize() {
    solver.setInternalStepSize(internalStepSize);
    reinitialize();
  }

  public void addEvent(GeneralStateEvent event) { events.add(event); }

  public void removeAllEvents() { events.clear(); }

  /** The state's last entry. */
  public double getIndependentVariableValue() {
    double[] y = solver.getODE().getState();
    return y[y.length - 1];
  }

  /** 0 when the last call went well. */
  public int getErrorCode() { return errorCode; }

  public String getErrorMessage() { return errorMessage; }

  private double advance(double length, boolean single) {
    clearError();
    double[] y = solver.getODE().getState();
    int n = y.length, last = n - 1, ne = events.size();
    if (start == null || start.length != n) {
      start = new double[n];
      here = new double[n];
      best = new double[n];
      work = new double[n];
    }
    if (f0.length < ne) f0 = new double[ne];
    double t0 = y[last], target = t0 + length, end = 1e-12 * Math.abs(length);
    for (int count = 0; single ? count < 1 : Math.abs(target - y[last]) > end; count++) {
      if (count >= maxInternalSteps) return fail(1, "More than " + maxInternalSteps + " internal steps at t = " + y[last], t0);
      System.arraycopy(y, 0, start, 0, n);
      for (int i = 0; i < ne; i++) f0[i] = events.get(i).evaluate(start);
      double h = solver.internalStep(target - y[last]);
      if (solver.getErrorCode() != 0) return fail(2, solver.getErrorMessage(), t0);
      for (double v : y) if (!Double.isFinite(v)) return fail(3, "The state is not finite at t = " + y[last], t0);
      GeneralStateEvent first = null;
      double tFirst = 0;
      for (int i = 0; i < ne; i++) {
        GeneralStateEvent event = events.get(i);
        double f1 = event.evaluate(y);
        if ((f0[i] >= 0) == (f1 >= 0)) continue;
        double tau = locate(event, f0[i], f1, h);
        if (Double.isNaN(tau)) {
          System.arraycopy(here, 0, y, 0, n); // the best state found, before the crossing
          return fail(4, "Event " + event + " not located after " + event.getMaxIterations() + " iterations near t = " + y[last], t0);
        }
        if (first == null || Math.abs(tau) < Math.abs(tFirst)) {
          first = event;
          tFirst = tau;
          double[] swap = best;
          best = here;
          here = swap;
        }
      }
      if (first != null) {
        System.arraycopy(best, 0, y, 0, n);
        first.evaluate(y); // the action relies on the evaluation at the located state
        boolean stop = first.action();
        solver.reinitialize();
        if (stop) break;
      }
    }
    if (single || Math.abs(target - y[last]) > end) return y[last] - t0;
    y[last] = target;
    return length;
  }

  /**
   * Locates the crossing of the event within [0, h] from start, by an Illinois-safeguarded secant
   * (bisection for other methods), keeping the bracket's end on the start's side. Leaves the state
   * at that end in here and returns its time from start; NaN when not located.
   */
  private double locate(GeneralStateEvent event, double fa, double fb, double h) {
    boolean side = fa >= 0;
    double ta = 0, tb = h, ga = fa, tol = event.getTolerance();
    int kept = 0;
    System.arraycopy(start, 0, here, 0, start.length);
    for (int i = 0; ; i++) {
      if (Math.abs(ga) <= tol || Math.abs(tb - ta) <= maxEventStep) return ta;
      if (i >= event.getMaxIterations()) return Double.NaN;
      double tm = event.getRootFindingMethod() == 1 ? ta - fa * (tb - ta) / (fb - fa) : 0.5 * (ta + tb);
      if (!((tm - ta) * (tb - tm) > 0)) tm = 0.5 * (ta + tb);
      solver.stepFrom(start, tm, work);
      double fm = event.evaluate(work);
      if ((fm >= 0) == side) {
        ta = tm;
        fa = ga = fm;
        double[] swap = here;
        here = work;
        work = swap;
        if (kept == 1) fb *= 0.5; // the same end kept twice: Illinois step
        kept = 1;
      } else {
        tb = tm;
        fb = fm;
        if (kept == -1) fa *= 0.5;
        kept = -1;
      }
    }
  }

  private void clearError() {
    errorCode = 0;
    errorMessage = "";
  }

  private double fail(int code, String message, double t0) {
    errorCode = code;
    errorMessage = message;
    if (exceptions) throw new IllegalStateException(message);
    double[] y = solver.getODE().getState();
    return y[y.length - 1] - t0;
  }
}
