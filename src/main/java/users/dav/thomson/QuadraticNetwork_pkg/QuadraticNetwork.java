package users.dav.thomson.QuadraticNetwork_pkg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.EJSODE;
import org.opensourcephysics.numerics.GeneralStateEvent;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODEInterpolatorEventSolver;
import org.opensourcephysics.numerics.ODESolverInterpolator;
import org.opensourcephysics.numerics.rk.CashKarp45;
import org.opensourcephysics.tools.ResourceLoader;

public class QuadraticNetwork extends Model {

  public QuadraticNetworkSimulation _simulation = null;
  public QuadraticNetworkView _view = null;
  public QuadraticNetwork _model = this;

  // ---------------------------------------------
  // Variables
  // ---------------------------------------------

  public int n = 25;
  public int individualSelection = 0;
  public String connectivityLevel = "Low";
  public double clusterConnectivity = 1.0;
  public double interclusterConnectivity = 1.0;
  public double threshold = 20.0;
  public double reset = -5.0;
  public double[] potentialArr;
  public double t = 0.0;
  public double dt = 0.05;
  public double tol = 1.0E-7;
  public int eventIndex = 0;
  public Object[] colorArr;
  public double[] I;
  public Object[] conColorArr;
  public int interactionIndex;
  public double[] positionXArr;
  public double[] positionYArr;
  public double[] connectionLengthX;
  public double[] connectionLengthY;
  public double[][] Adj;
  public double[] connectionPosX;
  public double[] connectionPosY;

  // ---------------------------------------------
  // Model Properties
  // ---------------------------------------------

  public static String _getEjsModel () { return "/users/dav/thomson/QuadraticNetwork.ejs"; }
  public String _getClassEjsModel () { return _getEjsModel();}
  public static String _getModelDirectory () { return "users/dav/thomson/"; }
  public String _getClassModelDirectory () { return _getModelDirectory();}
  public static Dimension _getEjsAppletDimension () { return new Dimension(582,  377  ); }
  public static Set<String> _getEjsResources () {
          HashSet<String> resources = new HashSet<String>();
          resources.add("/users/dav/thomson/QuadraticNetwork/QuadraticNetwork.html");

          return resources;
  }
  public Set<String> _getClassEjsResources () { return _getEjsResources();}

  /**
   * Constructor
   */
  public QuadraticNetwork () {
    this(null, null, null, null, null, false);
  }

  /**
   * Constructor with options
   */
  public QuadraticNetwork (String[] _arguments) {
    this(null, null, null, null, _arguments, true);
  }

  /**
   * Constructor with complete options
   */
  public QuadraticNetwork (String _name, Frame _frame, URL _codeBase,
                LauncherApplet _launcher, String[] _arguments, boolean _initialize) {
    // Windows are kept hidden while the simulation and view are built, and allowed to show again
    // afterwards.
    ControlWindow.setKeepHidden(true);
    __theArguments = _arguments;
    __theApplet = _launcher;
    // Use a dot as decimal separator
    NumberFormat _format = NumberFormat.getInstance();
    if(_format instanceof DecimalFormat) {
       java.text.DecimalFormatSymbols _symbols = ((DecimalFormat) _format).getDecimalFormatSymbols();
       _symbols.setDecimalSeparator('.');
    }
    _simulation = new QuadraticNetworkSimulation(this, _name, _frame, _codeBase, _initialize);
    _view = (QuadraticNetworkView) _simulation.getView();
    _simulation.processArguments(_arguments);
    ControlWindow.setKeepHidden(false);
  }

  /**
   * Returns the simulation
   * @return Simulation
   */
  public Simulation _getSimulation() {return _simulation;}

  /**
   * Returns the view
   * @return View
   */
  public View _getView() {return _view;}

  @Override
  public int _getPreferredStepsPerDisplay () { return 1; }

  @Override
  @SuppressWarnings("all")
  public void _resetModel() {
    _isEnabled_initialization1 = true;
    _isEnabled_evolution1 = true;
    _isEnabled_evolution1_Event1 = true;
    _isEnabled_constraints1 = true;
    n = 25;
    individualSelection = 0;
    connectivityLevel = "Low";
    clusterConnectivity =  1.0 ;
    interclusterConnectivity =  1.0 ;
    threshold =  20.0 ;
    reset =  -5.0 ;
    potentialArr = new double[n];
    for(int ii=0; ii < n; ii++) {
      potentialArr[ii] =  0.0 ;
    }
    t =  0.0 ;
    dt =  0.05 ;
    tol =  1.0E-7 ;
    eventIndex = 0;
    colorArr = new Object[n];
    for(int ii=0; ii < n; ii++) {
      colorArr[ii] =  java.awt.Color.BLACK ;
    }
    I = new double[n];
    for(int ii=0; ii < n; ii++) {
      I[ii] =  0.0 ;
    }
    conColorArr = new Object[n*n];
    for(int ii=0; ii < n*n; ii++) {
      conColorArr[ii] =  java.awt.Color.BLACK ;
    }
    positionXArr = new double[n];
    for(int ii=0; ii < n; ii++) {
      positionXArr[ii] =  0.0 ;
    }
    positionYArr = new double[n];
    for(int ii=0; ii < n; ii++) {
      positionYArr[ii] =  0.0 ;
    }
    connectionLengthX = new double[n*n];
    for(int ii=0; ii < n*n; ii++) {
      connectionLengthX[ii] =  0.0 ;
    }
    connectionLengthY = new double[n*n];
    for(int ii=0; ii < n*n; ii++) {
      connectionLengthY[ii] =  0.0 ;
    }
    Adj = new double[n][n];
    for(int ii=0; ii < n; ii++) {
      for(int jj=0; jj < n; jj++) {
        Adj[ii][jj] =  0.0 ;
      }
    }
    connectionPosX = new double[n*n];
    for(int ii=0; ii < n*n; ii++) {
      connectionPosX[ii] =  0.0 ;
    }
    connectionPosY = new double[n*n];
    for(int ii=0; ii < n*n; ii++) {
      connectionPosY[ii] =  0.0 ;
    }
    // Must come after potentialArr is allocated, since the solver's state is sized from it.
    _ODEi_evolution1 = new _ODE_evolution1();
  }

  /**
   * Initializes all the ODE solvers
  */
  public void _initializeSolvers (){
    for(EJSODE _ode: _privateOdesList.values()) {
      _ode.initializeSolver();
    }
  }

  /**
   * Initializes the model
   */
  public void _initializeModel() {
    __shouldBreak = false;
    if(_isEnabled_initialization1) {
      _initialization1();
      if(__shouldBreak) return;
    }
    _initializeSolvers();
  }

  /**
   * Resets the ODE solvers
   */
  public void _automaticResetSolvers() {
    _ODEi_evolution1.automaticResetSolver();
  }

  /**
   * Manually reset the solvers
   */
  public void _resetSolvers() {
    _ODEi_evolution1.resetSolver();
  }

  /**
   * Steps the model
   */
  public void _stepModel() {
    __shouldBreak = false;
    if(_isEnabled_evolution1) {
      _ODEi_evolution1.step();
    }
  }

  /**
   * Updates the model
   */
  public void _updateModel() {
    __shouldBreak = false;
    if(_isEnabled_constraints1) {
      _constraints1();
      if(__shouldBreak) return;
    }
  }

  @Override
  public void _freeMemory() {
    getSimulation().setEnded();
    potentialArr = null;
    colorArr = null;
    I = null;
    conColorArr = null;
    positionXArr = null;
    positionYArr = null;
    connectionLengthX = null;
    connectionLengthY = null;
    Adj = null;
    connectionPosX = null;
    connectionPosY = null;
    _ODEi_evolution1 = null;
    System.gc();
  }

  // ---------------------------------------------
  // ODE Objects Methods
  // ---------------------------------------------

  protected Hashtable<String,EJSODE> _privateOdesList = new Hashtable<String,EJSODE>();

  /**
   * Get the ODE with a given name
   * @param _odeName String
   * @return ODE
   */
  public EJSODE _getODE(String _odeName) { try { return _privateOdesList.get(_odeName); } catch(Exception exc) { return null; } }

  /**
   * Get the ODE solver with a given name
   * @param _odeName String
   * @return ODE solver
   */
  public ODEInterpolatorEventSolver _getEventSolver (String _odeName) { try { return _privateOdesList.get(_odeName).getEventSolver(); } catch(Exception exc) { return null; } }

  /**
   * Sets the ODE solver class
   * @param _odeName String - the name of the ODE
   * @param _odeSolverClass Class - the type of the ODE solver
   */
  public void _setSolverClass(String _odeName, Class<?> _odeSolverClass) {
    try {_privateOdesList.get(_odeName).setSolverClass(_odeSolverClass);}
    catch(Exception e) {System.err.println("There is no ODE with this name "+_odeName);}
  }
  /**
   * Sets the ODE solver class
   * @param _odeName String - the name of the ODE
   * @param _odeSolverClassName String - the name of the type of the ODE solver
   * @return String
   */
  public String _setSolverClass(String _odeName, String _odeSolverClassName) {
    if(_odeSolverClassName == null) { System.err.println("Null solver class name!"); return null; }
    try {
      return _privateOdesList.get(_odeName).setSolverClass(_odeSolverClassName);
    } catch(Exception e) {System.err.println("There is no ODE with this name "+_odeName);}
    return null;
  }

  // ---------------------------------------------
  // Translator Utility
  // ---------------------------------------------

  static {
    __translatorUtil = new TranslatorUtil();
  }

  private static Map<String,Set<HtmlPageInfo>> __htmlPagesMap = new HashMap<String,Set<HtmlPageInfo>>();

  /**
   * Adds information for a locale item info
   * @param _className String
   * @param _languageName String
   * @param _title String
   * @param _htmlTextFileInJar String
   */
  public static void _addHtmlPageInfo(String _className, String _languageName,String _title, String _htmlTextFileInJar) {
    Set<HtmlPageInfo> _infoSet = __htmlPagesMap.get(_className);
    if(_infoSet==null) {
      _infoSet = new HashSet<HtmlPageInfo>();
      __htmlPagesMap.put(_className,_infoSet);
    }
    // Unknown language names add nothing; the empty set for the class is still created.
    LocaleItem _item = LocaleItem.getLocaleItem(_languageName);
    if(_item!=null) {
      _infoSet.add(new HtmlPageInfo(_item, _title,_htmlTextFileInJar));
    }
  }

  /**
   * Gets the html page info
   * @param _className String
   * @param _locItem LocaleItem
   * @return HtmlPageInfo
   */
  public static HtmlPageInfo _getHtmlPageClassInfo(String _className, LocaleItem _locItem) {
    Set<HtmlPageInfo> _infoSet = __htmlPagesMap.get(_className);
    if(_infoSet==null) return null;
    HtmlPageInfo _defaultInfo = null;
    // An exact locale match is returned at once. Otherwise the default entry is returned, or null
    // if there is none.
    for(HtmlPageInfo _info: _infoSet) { // First get the default
      if(_info.getLocaleItem().isDefaultItem()) _defaultInfo = _info;
      if(_info.getLocaleItem().equals(_locItem)) return _info;
    }
    return _defaultInfo;
  }

  /**
   * Gets the html page info
   * @param _className String
   * @param _locItem LocaleItem
   * @return HtmlPageInfo
   */
  public HtmlPageInfo _getHtmlPageInfo(String _className, LocaleItem _locItem) {
    return _getHtmlPageClassInfo(_className,_locItem);
  }

  // ---------------------------------------------
  // Other Static
  // ---------------------------------------------

  /**
   * Initializes some common default parameters.
   * Also the look and feel and the bundle from which to take info about the app (such a translation)
   */
  public static boolean _common_initialization(String[] _args) {

    // --- If an argument specifies a Look & Feel then apply it
    String _lookAndFeel=null;
    boolean _decorateWindows = true;
    if (_args!=null) {
      for (int i=0;i<_args.length;i++) {
        // "-_lookAndFeel" consumes the following argument as its value.
        if (_args[i].equals("-_lookAndFeel"))          { i++;  _lookAndFeel = _args[i]; }
        else if ( _args[i].equals("-_decorateWindows")){ _decorateWindows= true;        }
        else if ( _args[i].equals("-_doNotDecorateWindows")){ _decorateWindows= false;  }
      }
    }
    if (_lookAndFeel!=null) OSPRuntime.setLookAndFeel(_decorateWindows,_lookAndFeel);

    ResourceLoader.addSearchPath("users/dav/thomson/");

    // --- Set standard flags
    boolean _path = false;

    try { if("true".equals(System.getProperty("org.osp.launcher"))) OSPRuntime.setLauncherMode(true); } catch(Exception exc) {}

    try {
      String _theSourceDir = System.getProperty("osp_ejs");
      if (_theSourceDir!=null) {
        Simulation.setPathToLibrary( "C:/Users/someuser/EJS/EJS_4.3.7/bin/config/" );
        _path = true;
      }
    } catch(Exception exc) { _path = false; }

    // --- Start
    try {
      String _sc = System.getProperty("screen");
      // A missing or non-numeric "screen" property leaves the default screen unchanged.
      EjsControl.setDefaultScreen(Integer.parseInt(_sc));
    } catch(Exception exc) {}

    // --- Path not yet set to the EJS library?
    if (!_path) Simulation.setPathToLibrary( "C:/Users/someuser/EJS/EJS_4.3.7/bin/config/" );

    // --- Add info about the main html page (shown in the Help menu)
    QuadraticNetwork._addHtmlPageInfo("Network of QIF Neurons", "_default_", "Network of QIF Neurons","/users/dav/thomson/QuadraticNetwork/QuadraticNetwork.html");
    // --- Return
    return true;

  }

  /**
   * The main method
   * @param _arguments String[]
   */
  public static void main(String[] _arguments) {
    // When initialization fails, launcher mode returns instead of exiting the JVM.
    if(!_common_initialization(_arguments)) if (org.opensourcephysics.display.OSPRuntime.isLauncherMode()) return; else System.exit(-1);
    new QuadraticNetwork(_arguments);
  }

  /**
   * Gets the main tool panel
   * @param _args String[]
   * @param frame JFrame
   * @return JComponent
   */
  public static JComponent getModelPane(String[] _args, JFrame frame) {
    if(!_common_initialization(_args)) return null;
    QuadraticNetworkSimulation _sim = (new QuadraticNetwork("networkFrame", frame, null, null, _args, true))._simulation;
    return (JComponent) _sim.getView().getComponent("networkFrame");
  }


// ---------------------------------------------
// Variables
// ---------------------------------------------

  private boolean _isEnabled_initialization1 = true;
  private boolean _isEnabled_evolution1 = true;
  private boolean _isEnabled_evolution1_Event1 = true;
  private boolean _isEnabled_constraints1 = true;

  /**
   * Sets the enable status for a page in the model
   * @param _pageName String
   * @param _enable boolean
   */
  public void _setPageEnabled(String _pageName,boolean _enable) {
     boolean _found = false;
    if("Create Matrices".equals(_pageName)) {
      _found = true;
      _isEnabled_initialization1 = _enable;
    }
    if("Evol Page".equals(_pageName)) {
      _found = true;
      _isEnabled_evolution1 = _enable;
      // Toggling evolution forces a solver reinitialization on the next step.
      _automaticResetSolvers();
    }
    if("Reset".equals(_pageName)) {
      _found = true;
      _isEnabled_evolution1_Event1 = _enable;
      // The event list is rebuilt so the new enable state of the reset event takes effect.
      _ODEi_evolution1.initializeSolver();
    }
    if("Colors".equals(_pageName)) {
      _found = true;
      _isEnabled_constraints1 = _enable;
    }
    if(!_found) /* does not have it? */ System.out.println("_setPageEnabled() warning. Page not found: "+_pageName);
  }

  // ---------------------------------------------
  // Script
  // ---------------------------------------------

  /**
   * The script for computing the initial data.
   */
  public void _initialization1() {
    resetArrays();
    createAdj();
    createPos();
    createConnections();
    changeConColors();
  }

  // ---------------------------------------------
  // ODE evolution1 Object
  // ---------------------------------------------

  private _ODE_evolution1 _ODEi_evolution1;

  private class _ODE_evolution1 implements EJSODE {

    private ODESolverInterpolator __solver = null;
    private ODEInterpolatorEventSolver __eventSolver = null;
    private Class<?> __solverClass = null;
    private double[] __state = null;
    private boolean __ignoreErrors = false;
    private boolean __mustInitialize=true, __isEnabled=true;
    private boolean __mustUserReinitialize=false, __mustReinitialize=true;

    private double[] _potentialArr;

    // Constructor
    _ODE_evolution1 () {
      __solverClass = CashKarp45.class;
      // __instantiateSolver reads potentialArr.length, so this object must only be created after
      // potentialArr has been allocated, as _resetModel does.
      __instantiateSolver();
      // Registered under the same name that _setPageEnabled uses for the evolution page.
      _privateOdesList.put("Evol Page",this);
    }

    // --- Returns the event solver of this ODE ---
    public ODEInterpolatorEventSolver getEventSolver() { return __eventSolver; }

    // --- Associates a specific ODE solver with this ODE ---
    public void setSolverClass(Class<?> _odeSolver) {
      __solverClass = _odeSolver;
      __instantiateSolver();
    }

    // --- Associates a specific ODE solver with this ODE ---
    public String setSolverClass(String _odeSolverName) {
      String _packageName = "org.opensourcephysics.numerics.";
      // quite a few choices
      String _theName = _odeSolverName.trim().toLowerCase();
      String _className;
      // Matching is by substring of the trimmed, lower-cased name, checked in this order. "euler"
      // is tested before anything else, so for example "eulerrichardson" maps to EulerRichardson.
      // An unmatched name returns null and leaves the solver unchanged.
      if(_theName.indexOf("euler")>=0) {
           if(_theName.indexOf("rich")>=0) _className =_packageName+"rk.EulerRichardson";
           else                            _className =_packageName+"rk.Euler";
      }
      else if(_theName.indexOf("verlet")>=0)  { _className =_packageName+"symplectic.VelocityVerlet"; }
      else if(_theName.indexOf("runge")>=0)   { _className =_packageName+"rk.RK4"; }
      else if(_theName.indexOf("rk4")>=0)     { _className =_packageName+"rk.RK4"; }
      else if(_theName.indexOf("boga")>=0)    { _className =_packageName+"rk.BogackiShampine23"; }
      else if(_theName.indexOf("cash")>=0)    { _className =_packageName+"rk.CashKarp45"; }
      else if(_theName.indexOf("fehl")>=0)    {
                 // Any "7" in a Fehlberg name selects Fehlberg78, and any "8" in a Dormand-Prince
                 // name selects Dopri853.
                 if(_theName.indexOf("7")>=0) { _className =_packageName+"rk.Fehlberg78";        }
                 else                         { _className =_packageName+"rk.Fehlberg8";         }
      }
      else if((_theName.indexOf("dorm")>=0) || (_theName.indexOf("dopri")>=0)) {
                 if(_theName.indexOf("8")>=0) { _className =_packageName+"rk.Dopri853";          }
                 else                         { _className =_packageName+"rk.Dopri5";            }
      }
      else if(_theName.indexOf("radau")>=0)   { _className =_packageName+"rk.Radau5"; }
      else if(_theName.indexOf("qss")>=0)     { _className =_packageName+"qss.Qss3"; }
      else // no match
      { System.err.println("There is no solver with this name "+_theName); return null; }

      try{ setSolverClass(Class.forName(_className));
      } catch(Exception exc) { exc.printStackTrace(); }
      return _className;
    }

    private void __instantiateSolver () {
      // State layout is the n potentials followed by t as the last entry, so the length is n + 1.
      // getRate, evaluate, action and the copies in __privateStep all rely on this order.
      __state = new double[1 + potentialArr.length];
      _potentialArr = new double[potentialArr.length];
      __pushState();
      try{
          Class<?>[] _constructor = new Class<?>[]{ODE.class};
          Object[] _odeArg = new Object[]{this};
          __solver = (ODESolverInterpolator) __solverClass.getDeclaredConstructor(_constructor).newInstance(_odeArg);
      } catch(Exception exc) {exc.printStackTrace();}
      __eventSolver = new ODEInterpolatorEventSolver(__solver);
      __mustInitialize=true;
    }

    // Enable/disable this ODE
    public void setEnabled(boolean _flag)              { __isEnabled=_flag; }
    // --- Get the value of the independent variable ---
    public double getIndependentVariableValue() { return __eventSolver.getIndependentVariableValue(); }
    // --- Get the internal solver step size ---
    public double getInternalStepSize() { return __eventSolver.getSolver().getInternalStepSize(); }

    public boolean isAccelerationIndependentOfVelocity() { return false; }

    // --- Initialize the solver with the current values of the parameters ---
    public void initializeSolver () {
      // See if the dimension has changed.
      // In that case we must recreate the __state and _ variables
      if(__arraysChanged()) {
        // A changed n makes the state the wrong size. The solver is rebuilt, and the recursive
        // call then finds the sizes equal and goes on normally.
        __instantiateSolver();
        initializeSolver();
        return;
      }
      __pushState();
      __eventSolver.removeAllEvents();
      __eventSolver.initialize(dt);
      __eventSolver.setBestInterpolation(false);
      __eventSolver.setMaximumInternalSteps(10000);
      // The reset event is registered only while the "Reset" page is enabled. Toggling that page
      // calls initializeSolver so the event list is rebuilt.
      if(_isEnabled_evolution1_Event1) __eventSolver.addEvent(new _ODE_evolution1_Event1()); // adding the event
      __eventSolver.setEstimateFirstStep(false);
      __eventSolver.setEnableExceptions(false);
      __eventSolver.setTolerances(tol, tol);
      __mustReinitialize=true;
      __mustInitialize=false;
    }

    private void __pushState () {
      int _stateIndex = 0;
      // Any edit made to potentialArr outside the solver since the last step differs from the
      // stored state and forces a solver reinitialization.
      if(!__mustReinitialize) { // have parameters changed?
        int _ii=_stateIndex;
        for(int _jj = 0; _jj<potentialArr.length; _jj++)
          if(__state[_ii++]!=potentialArr[_jj]) { __mustReinitialize = true; break; }
      }
      System.arraycopy(potentialArr,0,__state,_stateIndex,potentialArr.length);
      _stateIndex += potentialArr.length;
      // A change of t made from outside, such as a reset, likewise forces a reinitialization.
      if(__state[_stateIndex]!=t) __mustReinitialize = true;
      __state[_stateIndex++] = t;
    }

    private boolean __arraysChanged () {
      if(potentialArr.length != _potentialArr.length) return true;
      return false;
    }

    // --- Manually reset the ODE solver ---
    public void resetSolver () { __mustUserReinitialize=true; }

    // --- Automatically reset the ODE solver when internal values like numerical step change ---
    public void automaticResetSolver () { __mustReinitialize=true; }

    // Deal with error codes
    private void __errorAction () {
      if(__ignoreErrors) return; // ignore errors
      System.err.println(__eventSolver.getErrorMessage());
      int _choice = javax.swing.JOptionPane.showConfirmDialog(_view.getComponent(_simulation.getMainWindow()),
                                                Simulation.getEjsString("ODEError.Continue"), Simulation.getEjsString("Error"), JOptionPane.YES_NO_CANCEL_OPTION);
      if(_choice==JOptionPane.YES_OPTION) __ignoreErrors = true;
      else if(_choice==JOptionPane.CANCEL_OPTION) _pause();
      __mustReinitialize = true;
    }

    // --- Advance the ODE solver one step forward ---
    public double step () { return __privateStep(false); }
    // --- Advance the ODE solver one step forward ---
    public double solverStep () { return __privateStep(true); }
    private double __privateStep (boolean _tryLongStep) {
      if(!__isEnabled) return 0.0;
      if(dt==0.0) return 0.0;
      if(__mustInitialize) initializeSolver();
      // n can change between steps through the n field, because resetArrays reallocates
      // potentialArr. The solver is then rebuilt to the new size before stepping.
      if(__arraysChanged()) {
        __instantiateSolver();
        initializeSolver();
      }

      __eventSolver.setStepSize(dt);
      __eventSolver.setInternalStepSize(dt); // So no internal tweakings...
      __eventSolver.setMaximumInternalSteps(10000);
      // Event location is bounded by tol, the same value used for the tolerances and the event
      // tolerance.
      __eventSolver.setMaximumEventStep(tol);
      __eventSolver.setTolerances(tol, tol);

      __pushState();

      // A user reinitialization takes precedence and also clears the automatic flag, so only one
      // of the two runs per step.
      if(__mustUserReinitialize) {
        __eventSolver.userReinitialize();
        __mustUserReinitialize = false;
        __mustReinitialize = false;
        if(__eventSolver.getErrorCode() != 0) __errorAction();
      }
      else if(__mustReinitialize) {
        __eventSolver.reinitialize();
        __mustReinitialize = false;
        if(__eventSolver.getErrorCode() != 0) __errorAction();
      }
    double _dtChosen;
      // maxStep advances as far as the solver allows; step advances by dt.
      if(_tryLongStep) _dtChosen = __eventSolver.maxStep();
      else _dtChosen = __eventSolver.step();
      int _stateIndex = 0;
      // After the step, the new state is copied back so the view and the constraints see the
      // advanced potentials and time.
      System.arraycopy(__state,_stateIndex,potentialArr,0,potentialArr.length);
      _stateIndex += potentialArr.length;
      t = __state[_stateIndex++];
      if(__eventSolver.getErrorCode() != 0) __errorAction();
      return _dtChosen;
    }

    // --- Get the state vector ---
    public double[] getState() { return __state; }

    // --- Get the current state vector derivative ---
    public void getRate (double[] _state, double[] _rate) {
      // Retrieve the value of the state
      int _stateIndex = 0;
      System.arraycopy(_state,_stateIndex,_potentialArr,0,_potentialArr.length);
      _stateIndex += _potentialArr.length;
      // Compute the ODE
    double sum=0.0;
    // dV_i/dt = I_i + sum_j Adj[i][j]*V_j + V_i^2. For example, with I_i = 3, V_i = 2 and no
    // coupling the rate is 3 + 4 = 7. The loops run to n, so n must equal the length of the state
    // arrays and of Adj.
        for (int ii=0; ii< n; ii++) {
          sum = 0.0;
          for (int jj=0; jj< n; jj++) {
                 sum += Adj[ii][jj]*_potentialArr[jj]; }
                  _rate[ii] = I[ii] + sum + (_potentialArr[ii] * _potentialArr[ii]);
                }

      _rate[_stateIndex] =  1.0 ; // d(t)/dt = 1
    }

    private class _ODE_evolution1_Event1 implements GeneralStateEvent {
      public int getTypeOfEvent() { return 2; }
      public int getRootFindingMethod() {
          return 1;
      }
      public int getMaxIterations() { return  100 ; }
      public String toString() { return "Reset"; }
      public double getTolerance() { return tol; }
      public double evaluate(double[] _state) {
        System.arraycopy(_state,0,_potentialArr,0,_potentialArr.length);
        double smallest= Double.MAX_VALUE;
        for(int ii =0; ii<n; ii++) {
          // The event function is the smallest gap threshold - V over all neurons, so it crosses
          // zero as soon as any neuron reaches threshold. For example, with threshold 20 and a
          // highest potential of 19.5 it returns 0.5. As a side effect it records that neuron in
          // eventIndex, which the reset action then uses; on a tie the lowest index wins because
          // the comparison is strict.
          double current = -_potentialArr[ii] + threshold;
          if (current<smallest) {
            smallest = current;
            eventIndex =ii;

          }
        }
        return smallest;
      }
      /**
       * Copies the solver state into the model variables, applies the reset there, then copies
       * back. This way the value written to potentialArr is the state the solver continues from.
       */
      public boolean action() {
        int _stateIndex = 0;
        System.arraycopy(__state,_stateIndex,potentialArr,0,potentialArr.length);
        _stateIndex += potentialArr.length;
        t = __state[_stateIndex++];
        boolean _stateChanged = userDefinedAction();
        _stateIndex = 0;
        System.arraycopy(potentialArr,0,__state,_stateIndex,potentialArr.length);
        _stateIndex += potentialArr.length;
        __state[_stateIndex++] = t;
        return _stateChanged;
      }
      /**
       * Only the neuron found by the last evaluate call is set back to reset. If it is the
       * selected neuron, a vertical segment at time t from threshold down to reset is drawn in its
       * trail.
       */
      private boolean userDefinedAction() { potentialArr[eventIndex]= reset;
      if (eventIndex==individualSelection) {
        _view.potentialTrail.addPoint(t,threshold);
        _view.potentialTrail.addPoint(t,reset);
      }
                                 // Flags a user reinitialization, which __privateStep carries out
                                 // before the next step because the state jumped.
                                 _resetSolvers(); return false; }
    }

  }

// ---------------------------------------------
// Script Methods
// ---------------------------------------------

  /**
   * Colors the neurons according to their potentials and updates the connection colors.
   */
  public void _constraints1() {
    for (int ii=0; ii<n; ii++){
      // Red level = 500*(V - reset)/(threshold - reset), kept within 0..255. With reset -5 and
      // threshold 20, V = 0 gives 100, and any V ≥ 7.75 gives full red. Negative coupling can take
      // V below reset, which gives black.
      colorArr[ii] = new java.awt.Color((int)Math.max(0,Math.min(255,500*(potentialArr[ii]-reset)/(threshold-reset))),0,0 );
    }
    changeConColors();
  }

  /**
   * Function createAdj()
   * Creates the adjacency matrix to connect the nodes. A three-level connectivity can be chosen. 'Low' connectivity corresponds to an amount of nodes equal to the square root of the total number of neurons, medium connectivity is set to the double amount of aforementioned square root.
   * Nodes can be connected within one of their clusters or all of them can be fully connected, for each level of connectivity they node_increment variable indicates the division of the nodes in the Adjacency matrix.
   */
  public void createAdj() {
    // Adj is cleared first because createAdj is also called on its own when the connectivity level
    // changes.
    for (int ii=0; ii<n; ii++){ // clear Adj
      for (int jj=0; jj<n; jj++){
        Adj[ii][jj] = 0;
      }
    }
    int node_increment = 1; // controls the connectivity
   // Cluster size: "Low" uses floor(sqrt(n)), "Medium" uses floor(2*sqrt(n)), and any other value
   // keeps 1. With n = 25, Low gives 5 clusters of 5 and Medium gives clusters 0-9, 10-19 and
   // 20-24.
   if (connectivityLevel.equals("Low"))
            { node_increment=(int)Math.floor(Math.sqrt(n));
    }
    else if (connectivityLevel.equals("Medium")){
      node_increment = (int)Math.floor(2*Math.sqrt(n));
    }
    else // if Full is selected because node_increment is 1
    {
    }
    // Fills each diagonal block with clusterConnectivity. The checks against n cut the last
    // cluster short when n is not a multiple of the cluster size.
    for (int  kk=0; kk*node_increment<n; kk++){ // Fill in Adj per cluster
      for (int ii=0; (ii<node_increment && kk*node_increment+ii<n); ii++){
        for (int jj=0; (jj<node_increment && kk*node_increment+jj<n); jj++){
          Adj[(node_increment*kk)+ii][(kk*node_increment)+jj] = clusterConnectivity;
        }
        }
      }
    // Links only the first node of each cluster to the first node of every other cluster. This
    // runs after the block fill, so those leading nodes' entries, including their self-coupling,
    // end up as interclusterConnectivity. With a cluster size of 1 this covers every pair, which
    // gives full connectivity.
    for (int  ii=0; ii<n; ii+=node_increment){ // get node connections (pairs) between clusters
      for (int  jj=0; jj<n; jj+=node_increment){
        Adj[ii][jj] = interclusterConnectivity;
      }
    }
  }

  /**
   * Function resetArrays()
   * Allocates memory for all used arrays in the simulation, with dimensions and indexes using the n variable
   */
  public void resetArrays() { // reallocate all arrays with the current n
    potentialArr = new double[n];
    colorArr = new Object[n];
    I = new double[n];
    positionXArr = new double[n];
    positionYArr = new double[n];
    connectionLengthX = new double[n*n];
    connectionLengthY = new double[n*n];
    Adj = new double[n][n];
    connectionPosX = new double[n*n];
    connectionPosY = new double[n*n];
    conColorArr = new Object[n*n];
    // Connection colors must be non-null before anything reads them; changeConColors fills only
    // the upper triangle.
    Arrays.fill(conColorArr, Color.BLACK);

      Random rand = new Random();
      for (int ii=0; ii<n; ii++){
        // Starting potentials are uniform in [reset, reset + threshold), which is [-5, 15) with
        // the defaults. They stay below threshold only while reset ≤ 0.
        potentialArr[ii] = threshold*rand.nextDouble() + reset; // Initialize V with random values below threshold
        // With I = 3 and no coupling, dV/dt = 3 + V^2 is at least 3, so every isolated neuron
        // rises until it reaches threshold and fires.
        I[ii] = 3; // Concede a value for the arbitrary non-zero constant of the oscillators in I
      }
  }

  /**
   * Function createPos()
   * Creates the circular positions of N oscillators in the creation of a neural network.
   */
  public void createPos() {
    for (int ii=0; ii<n; ii++){ // Build a circle for the neurons
      // Neurons sit on a circle of radius 0.8 with an angle step of 6.28/n, about 0.2512 rad for n
      // = 25.
      positionXArr[ii]=  0.8*Math.cos(ii*6.28/n) ;
      positionYArr[ii] = 0.8*Math.sin(ii*6.28/n);
    }
  }

  /**
   * Function createConnections .
   * Create connections for Adj. Only the upper triangle is used so that every connection gets visualized once.
   */
  public void createConnections() {
    for (int ii=0; ii<n; ii++){ // clear lengths
      for (int jj=0; jj<n; jj++){
        connectionLengthX[ii*n+jj] = 0;
        connectionLengthY[ii*n+jj] = 0;
      }
    }
    // Pair (ii, jj) is stored at flat index ii*n + jj. Only jj ≥ ii is filled, so lower-triangle
    // entries keep zero length and draw nothing.
    for (int ii=0; ii<n; ii++){ // only upper triagonal so every connection gets only displayed once.
      for (int jj=ii; jj<(n); jj++){
          connectionPosX[(ii*n)+jj] = positionXArr[ii];
          connectionPosY[(ii*n)+jj] = positionYArr[ii];
            if (Adj[ii][jj]>0){
              // A weight above 1 scales the segment past the target neuron. For example, a weight
              // of 2 draws twice the distance, while weights in (0, 1] draw exactly from node ii
              // to node jj.
              connectionLengthX[(ii*n)+jj] =  (Math.max(Adj[ii][jj],1))*( positionXArr[jj]-positionXArr[ii] );
              connectionLengthY[(ii*n)+jj] =  (Math.max(Adj[ii][jj],1))*( positionYArr[jj]-positionYArr[ii] ) ;
            }
        }
      }
    }
  public void changeConColors() {
    for (int ii=0; ii<n; ii++){
      for (int jj=ii; jj<n; jj++){
        // Connections touching the selected neuron take that neuron's potential color, using the
        // same formula as the neuron colors; all others are light gray.
        if (jj == individualSelection || ii==individualSelection){
          conColorArr[ii*n + jj] = new java.awt.Color((int)Math.max(0,Math.min(255,500*(potentialArr[individualSelection]-reset)/(threshold-reset))),0,0 );
        }
        else{
          conColorArr[ii*n + jj] = java.awt.Color.LIGHT_GRAY;
        }
      }
    }
  }


// ---------------------------------------------
//  Methods that control interaction
// ---------------------------------------------

  /** Method for networkFrame.onClosing  */
  public void _method_for_networkFrame_onClosing() { _pause(); }

  /** Method for connections.numberOfElements  */
  public int _method_for_connections_numberOfElements() { return n*n; }

  /** Method for neurons.pressAction  */
  public void _method_for_neurons_pressAction() {
        // interactionIndex is the element the view reports as pressed. The plots are cleared so
        // the trail starts fresh for the new neuron.
        individualSelection = interactionIndex;
        _view.clearData();
        changeConColors();
  }

  /** Method for neurons.dragAction  */
  public void _method_for_neurons_dragAction() {
        // Only the x coordinate of the selected neuron is put back at its circle position.
        positionXArr[individualSelection] =  0.8*Math.cos(individualSelection*6.28/n)  ;
        _view.clearData() ;
  }

  /** Method for neurons.releaseAction  */
  public void _method_for_neurons_releaseAction() {
                   _view.potentialTrail.clear();
                    _view.clearData();
  }

  /** Method for playPauseButton.actionOn  */
  public void _method_for_playPauseButton_actionOn() { _play(); }

  /** Method for playPauseButton.actionOff  */
  public void _method_for_playPauseButton_actionOff() { _pause(); }

  /** Method for resetButton.action  */
  public void _method_for_resetButton_action() { _reset(); }

  /** Method for nField.editable  */
  public boolean _method_for_nField_editable() { return _isPaused(); }

  /** Method for nField.action  */
  public void _method_for_nField_action() {
         // Rebuilds every n-sized array and the network for the new n, which keeps at least one
         // neuron, with the selected neuron kept within it. The ODE picks up the new size on its
         // next step through __arraysChanged.
         n = Math.max(1, n);
         individualSelection = Math.min(individualSelection, n-1);
         resetArrays();
         createAdj();
         createPos();
         createConnections();
  }

  /** Method for connectivityComboBox.action  */
  public void _method_for_connectivityComboBox_action() {

    // Only the coupling and the segment lengths depend on the connectivity level, so positions are
    // kept.
    createAdj();
    createConnections();
  }

  /** Method for clusterField.editable  */
  public boolean _method_for_clusterField_editable() { return _isPaused(); }

  /** Method for interclusterField.editable  */
  public boolean _method_for_interclusterField_editable() { return _isPaused(); }

  /** Method for individualFrame.title  */
  public String _method_for_individualFrame_title() {return "Potential of neuron " + individualSelection;}

  /** Method for potentialTrail.inputY  */
  public double _method_for_potentialTrail_inputY() { return  potentialArr[individualSelection]; }

  /** Method for neuronField.action  */
  public void _method_for_neuronField_action() {
          individualSelection = Math.max(0, Math.min(individualSelection, n-1));
          changeConColors();
          _view.clearData();
  }

  /** Method for clearButton.action  */
  public void _method_for_clearButton_action() {        _view.clearData();     }



}
