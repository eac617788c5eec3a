/*
 * Connects a network-of-neurons simulation model to a Swing interface with two visible windows,
 * built with the EJS control library. The constructor resets the model, builds the controls on the
 * event dispatch thread through createControl, and then registers a listener for each model
 * variable it exchanges. Data moves both ways by name: read copies a value edited in the view into
 * the matching model field, and propagateValues pushes model fields back out to the controls. A
 * boolean flag per variable decides whether propagateValues may overwrite it; blockVariable clears
 * the flag, and read and reset set it again.
 */
package users.dav.thomson.QuadraticNetwork_pkg;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.drawing2d.ControlSegmentSet2D;
import org.colos.ejs.library.control.drawing2d.ControlShapeSet2D;
import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlComboBox;
import org.colos.ejs.library.control.swing.ControlDrawingPanel;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlParsedNumberField;
import org.colos.ejs.library.control.swing.ControlPlottingPanel;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.opensourcephysics.drawing2d.DrawingPanel2D;
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/**
 * Holds the controls for one QuadraticNetwork model and implements View through read,
 * propagateValues, blockVariable and reset.
 */
class QuadraticNetworkView extends EjsControl implements View {

/**
 * Simulation passed to the constructor; propagateValues asks it for its playing and paused state.
 */
private QuadraticNetworkSimulation _simulation=null;
/**
 * Model taken from the simulation and cast to QuadraticNetwork. The constructor gives it a
 * back-reference to this view, and read and propagateValues copy its public fields.
 */
private QuadraticNetwork _model=null;
// Target controls
public Component networkFrame;
/**
 * createControl fills these public references from each element's getObject result, cast to the
 * concrete Swing or drawing type. They stay null until createControl has run.
 */
public DrawingPanel2D drawingPanel;
public org.opensourcephysics.drawing2d.Set connections;
public org.opensourcephysics.drawing2d.Set neurons;
public javax.swing.JPanel controlPanel;
public javax.swing.JPanel buttonPanel;
public javax.swing.JButton playPauseButton;
public javax.swing.JButton resetButton;
public javax.swing.JPanel parameterPanel;
public javax.swing.JLabel nFieldLabel;
public javax.swing.JTextField nField;
public javax.swing.JComboBox connectivityComboBox;
public javax.swing.JLabel clusterFieldLabel;
public javax.swing.JTextField clusterField;
public javax.swing.JLabel interclusterFieldLabel;
public javax.swing.JTextField interclusterField;
/**
 * Second window, holding the potential plot and the neuron selector. Its title comes from a model
 * method.
 */
public Component individualFrame;
public PlottingPanel2D potentialPlot;
public ElementTrail potentialTrail;
public javax.swing.JPanel potentialControlPanel;
public javax.swing.JPanel individualSelectionBox;
public javax.swing.JTextField neuronField;
public javax.swing.JLabel neuronLabel;
public javax.swing.JButton clearButton;

//----------------------------------------------
//Constructor
//----------------------------------------------

public QuadraticNetworkView(QuadraticNetworkSimulation simulation,String _viewname,Frame _frame) {
	// The superclass receives the simulation, view name and frame before any field of this class
	// is set.
	super(simulation,_viewname,_frame);
		_simulation = simulation;
		// The cast assumes the simulation's model is a QuadraticNetwork; any other model type
		// throws ClassCastException here.
		_model = (QuadraticNetwork) simulation.getModel();
		// Gives the model a direct handle to this view before any control exists.
		_model._view = this;
		// Registers the simulation and the model under the names that the action and property
		// strings in createControl begin with, such as _model._method_for_resetButton_action().
		addTarget("_simulation",_simulation);
		addTarget("_model",_model);
		// Initialize first the model
		_model._resetModel();
		// Then this view
		initialize();
		// Turn off reporting of changes until the end
		setUpdateSimulation(false);
		// Reads the codebase from the jnlp.codebase system property. When the property is unset or
		// malformed, the URL constructor throws, the empty catch swallows the exception, and
		// setUserCodebase is never called.
		try { this.setUserCodebase(new java.net.URL(System.getProperty("jnlp.codebase"))); }
		catch(Exception exc) {}
		// This first update runs while simulation updating is switched off and before any control
		// has been created.
		update();
		// Create the view
		if(SwingUtilities.isEventDispatchThread()) this.createControl();
		else try { 
			// invokeAndWait blocks this thread until createControl finishes on the event dispatch
			// thread, so the control fields are set before the constructor continues. Either
			// exception is only printed, and construction goes on, possibly with controls missing.
			SwingUtilities.invokeAndWait(new Runnable() { 
				public void run() { QuadraticNetworkView.this.createControl(); }
				});
		} catch (InvocationTargetException ex) { ex.printStackTrace(); }
		catch (InterruptedException ex)  { ex.printStackTrace(); }
		// Runs after createControl, when all elements have been added.
		addElementsMenuEntries();
		// This second update still runs with simulation updating off; the next step turns it back
		// on.
		update();
		// Turns on the update of simulation
		setUpdateSimulation(true);
		// Now add listeners
		addListener("n");
		// Listeners are added only after simulation updating is re-enabled. Each name, starting
		// with n above, matches one branch in read and one flag in propagateValues and
		// blockVariable.
		addListener("individualSelection");
		addListener("connectivityLevel");
		addListener("clusterConnectivity");
		addListener("interclusterConnectivity");
		addListener("threshold");
		addListener("reset");
		addListener("potentialArr");
		addListener("t");
		addListener("dt");
		addListener("tol");
		addListener("eventIndex");
		addListener("colorArr");
		addListener("I");
		addListener("conColorArr");
		addListener("interactionIndex");
		addListener("positionXArr");
		addListener("positionYArr");
		addListener("connectionLengthX");
		addListener("connectionLengthY");
		addListener("Adj");
		addListener("connectionPosX");
		addListener("connectionPosY");
}

// Empty implementation. To be overwritten by the user if needed
public void read() { }

/**
 * Copies one named value from its control into the model and sets that variable's flag to true, so
 * propagateValues will send it out again. Each if is tested separately, and because the names
 * differ at most one branch runs; a name with no branch changes nothing.
 */
public void read(String _name) {
		if ("n".equals(_name)) {
				// getInt reads the control's current value for n, which nField edits.
				_model.n = getInt("n");
				__n_canBeChanged__ = true;
		}
		if ("individualSelection".equals(_name)) {
				_model.individualSelection = getInt("individualSelection");
				__individualSelection_canBeChanged__ = true;
		}
		if ("connectivityLevel".equals(_name)) {
				// connectivityLevel is stored as a string, matching the combo box options Low,
				// Medium and High.
				_model.connectivityLevel = getString("connectivityLevel");
				__connectivityLevel_canBeChanged__ = true;
		}
		if ("clusterConnectivity".equals(_name)) {
				_model.clusterConnectivity = getDouble("clusterConnectivity");
				__clusterConnectivity_canBeChanged__ = true;
		}
		if ("interclusterConnectivity".equals(_name)) {
				_model.interclusterConnectivity = getDouble("interclusterConnectivity");
				__interclusterConnectivity_canBeChanged__ = true;
		}
		if ("threshold".equals(_name)) {
				_model.threshold = getDouble("threshold");
				__threshold_canBeChanged__ = true;
		}
		if ("reset".equals(_name)) {
				// This reset is a double model variable, unrelated to the reset() method of this
				// view.
				_model.reset = getDouble("reset");
				__reset_canBeChanged__ = true;
		}
		if ("potentialArr".equals(_name)) {
				// The cast assumes the control holds a double array under this name; any other
				// type throws ClassCastException.
				double[] value = (double[]) getValue("potentialArr").getObject();
				// The array is copied element by element into the model's existing array, up to
				// the shorter length, so the model keeps its own array object and size. For
				// example, with a model array of length 10 and a view array of length 7, indices 0
				// to 6 are overwritten and 7 to 9 keep their old values.
				int downlimit = _model.potentialArr.length;
				downlimit = Math.min(downlimit,value.length);
				for (int i=0;i<downlimit;i++) _model.potentialArr[i] = value[i];
				__potentialArr_canBeChanged__ = true;
		}
		if ("t".equals(_name)) {
				_model.t = getDouble("t");
				__t_canBeChanged__ = true;
		}
		if ("dt".equals(_name)) {
				_model.dt = getDouble("dt");
				__dt_canBeChanged__ = true;
		}
		if ("tol".equals(_name)) {
				_model.tol = getDouble("tol");
				__tol_canBeChanged__ = true;
		}
		if ("eventIndex".equals(_name)) {
				_model.eventIndex = getInt("eventIndex");
				__eventIndex_canBeChanged__ = true;
		}
		if ("colorArr".equals(_name)) {
				// Color arrays are held as Object arrays, and each element is assigned as it is
				// without conversion.
				Object[] value = (Object[]) getValue("colorArr").getObject();
				int downlimit = _model.colorArr.length;
				downlimit = Math.min(downlimit,value.length);
				for (int i=0;i<downlimit;i++) _model.colorArr[i] = value[i];
				__colorArr_canBeChanged__ = true;
		}
		if ("I".equals(_name)) {
				double[] value = (double[]) getValue("I").getObject();
				int downlimit = _model.I.length;
				downlimit = Math.min(downlimit,value.length);
				for (int i=0;i<downlimit;i++) _model.I[i] = value[i];
				__I_canBeChanged__ = true;
		}
		if ("conColorArr".equals(_name)) {
				Object[] value = (Object[]) getValue("conColorArr").getObject();
				int downlimit = _model.conColorArr.length;
				downlimit = Math.min(downlimit,value.length);
				for (int i=0;i<downlimit;i++) _model.conColorArr[i] = value[i];
				__conColorArr_canBeChanged__ = true;
		}
		if ("interactionIndex".equals(_name)) {
				// interactionIndex is also the variable the neurons shape set writes its selected
				// element into.
				_model.interactionIndex = getInt("interactionIndex");
				__interactionIndex_canBeChanged__ = true;
		}
		if ("positionXArr".equals(_name)) {
				// positionXArr and positionYArr are the x and y coordinates that the neurons shape
				// set draws from.
				double[] value = (double[]) getValue("positionXArr").getObject();
				int downlimit = _model.positionXArr.length;
				downlimit = Math.min(downlimit,value.length);
				for (int i=0;i<downlimit;i++) _model.positionXArr[i] = value[i];
				__positionXArr_canBeChanged__ = true;
		}
		if ("positionYArr".equals(_name)) {
				double[] value = (double[]) getValue("positionYArr").getObject();
				int downlimit = _model.positionYArr.length;
				downlimit = Math.min(downlimit,value.length);
				for (int i=0;i<downlimit;i++) _model.positionYArr[i] = value[i];
				__positionYArr_canBeChanged__ = true;
		}
		if ("connectionLengthX".equals(_name)) {
				// connectionLengthX and connectionLengthY give each connection segment's extent,
				// as bound to sizeX and sizeY in createControl.
				double[] value = (double[]) getValue("connectionLengthX").getObject();
				int downlimit = _model.connectionLengthX.length;
				downlimit = Math.min(downlimit,value.length);
				for (int i=0;i<downlimit;i++) _model.connectionLengthX[i] = value[i];
				__connectionLengthX_canBeChanged__ = true;
		}
		if ("connectionLengthY".equals(_name)) {
				double[] value = (double[]) getValue("connectionLengthY").getObject();
				int downlimit = _model.connectionLengthY.length;
				downlimit = Math.min(downlimit,value.length);
				for (int i=0;i<downlimit;i++) _model.connectionLengthY[i] = value[i];
				__connectionLengthY_canBeChanged__ = true;
		}
		if ("Adj".equals(_name)) {
				double[][] value = (double[][]) getValue("Adj").getObject();
				// Rows are clipped to the shorter outer length, and each row separately to the
				// shorter inner length. With a 3x3 model matrix and a view holding 2 rows of
				// length 4, rows 0 and 1 get columns 0 to 2 copied, and row 2 is left unchanged.
				int downlimit = _model.Adj.length;
				downlimit = Math.min(downlimit,value.length);
				for(int i=0;i<downlimit;i++) {
					int downlimit2 = _model.Adj[i].length;
					downlimit2 = Math.min(downlimit2,value[i].length);
					for(int j=0;j<downlimit2;j++) _model.Adj[i][j] = value[i][j];
				}
				__Adj_canBeChanged__ = true;
		}
		if ("connectionPosX".equals(_name)) {
				double[] value = (double[]) getValue("connectionPosX").getObject();
				int downlimit = _model.connectionPosX.length;
				downlimit = Math.min(downlimit,value.length);
				for (int i=0;i<downlimit;i++) _model.connectionPosX[i] = value[i];
				__connectionPosX_canBeChanged__ = true;
		}
		if ("connectionPosY".equals(_name)) {
				double[] value = (double[]) getValue("connectionPosY").getObject();
				int downlimit = _model.connectionPosY.length;
				downlimit = Math.min(downlimit,value.length);
				for (int i=0;i<downlimit;i++) _model.connectionPosY[i] = value[i];
				__connectionPosY_canBeChanged__ = true;
		}
}

/**
 * Pushes model state out to the controls by name; it is the model-to-view half of the exchange
 * that read performs in the other direction.
 */
public void propagateValues() {
		// The playing and paused states are sent every time, with no flag, so playPauseButton,
		// which is bound to _isPaused, follows the simulation.
		setValue("_isPlaying",_simulation.isPlaying());
		setValue("_isPaused",_simulation.isPaused());
		// Each other variable is sent only while its flag is true. A variable passed to
		// blockVariable keeps its on-screen value until read or reset sets the flag again.
		if (__n_canBeChanged__) setValue("n",_model.n);
		if (__individualSelection_canBeChanged__) setValue("individualSelection",_model.individualSelection);
		if (__connectivityLevel_canBeChanged__) setValue("connectivityLevel",_model.connectivityLevel);
		if (__clusterConnectivity_canBeChanged__) setValue("clusterConnectivity",_model.clusterConnectivity);
		if (__interclusterConnectivity_canBeChanged__) setValue("interclusterConnectivity",_model.interclusterConnectivity);
		if (__threshold_canBeChanged__) setValue("threshold",_model.threshold);
		if (__reset_canBeChanged__) setValue("reset",_model.reset);
		if (__potentialArr_canBeChanged__) setValue("potentialArr",_model.potentialArr);
		if (__t_canBeChanged__) setValue("t",_model.t);
		if (__dt_canBeChanged__) setValue("dt",_model.dt);
		if (__tol_canBeChanged__) setValue("tol",_model.tol);
		if (__eventIndex_canBeChanged__) setValue("eventIndex",_model.eventIndex);
		if (__colorArr_canBeChanged__) setValue("colorArr",_model.colorArr);
		if (__I_canBeChanged__) setValue("I",_model.I);
		if (__conColorArr_canBeChanged__) setValue("conColorArr",_model.conColorArr);
		if (__interactionIndex_canBeChanged__) setValue("interactionIndex",_model.interactionIndex);
		if (__positionXArr_canBeChanged__) setValue("positionXArr",_model.positionXArr);
		if (__positionYArr_canBeChanged__) setValue("positionYArr",_model.positionYArr);
		if (__connectionLengthX_canBeChanged__) setValue("connectionLengthX",_model.connectionLengthX);
		if (__connectionLengthY_canBeChanged__) setValue("connectionLengthY",_model.connectionLengthY);
		if (__Adj_canBeChanged__) setValue("Adj",_model.Adj);
		if (__connectionPosX_canBeChanged__) setValue("connectionPosX",_model.connectionPosX);
		if (__connectionPosY_canBeChanged__) setValue("connectionPosY",_model.connectionPosY);
}

/**
 * Clears the flag of the named variable, so propagateValues stops overwriting its control; an
 * unknown name changes nothing. In this class, this method is the only place a flag is set to
 * false.
 */
public void blockVariable(String _name) {
		if ("n".equals(_name)) __n_canBeChanged__ = false;
		if ("individualSelection".equals(_name)) __individualSelection_canBeChanged__ = false;
		if ("connectivityLevel".equals(_name)) __connectivityLevel_canBeChanged__ = false;
		if ("clusterConnectivity".equals(_name)) __clusterConnectivity_canBeChanged__ = false;
		if ("interclusterConnectivity".equals(_name)) __interclusterConnectivity_canBeChanged__ = false;
		if ("threshold".equals(_name)) __threshold_canBeChanged__ = false;
		if ("reset".equals(_name)) __reset_canBeChanged__ = false;
		if ("potentialArr".equals(_name)) __potentialArr_canBeChanged__ = false;
		if ("t".equals(_name)) __t_canBeChanged__ = false;
		if ("dt".equals(_name)) __dt_canBeChanged__ = false;
		if ("tol".equals(_name)) __tol_canBeChanged__ = false;
		if ("eventIndex".equals(_name)) __eventIndex_canBeChanged__ = false;
		if ("colorArr".equals(_name)) __colorArr_canBeChanged__ = false;
		if ("I".equals(_name)) __I_canBeChanged__ = false;
		if ("conColorArr".equals(_name)) __conColorArr_canBeChanged__ = false;
		if ("interactionIndex".equals(_name)) __interactionIndex_canBeChanged__ = false;
		if ("positionXArr".equals(_name)) __positionXArr_canBeChanged__ = false;
		if ("positionYArr".equals(_name)) __positionYArr_canBeChanged__ = false;
		if ("connectionLengthX".equals(_name)) __connectionLengthX_canBeChanged__ = false;
		if ("connectionLengthY".equals(_name)) __connectionLengthY_canBeChanged__ = false;
		if ("Adj".equals(_name)) __Adj_canBeChanged__ = false;
		if ("connectionPosX".equals(_name)) __connectionPosX_canBeChanged__ = false;
		if ("connectionPosY".equals(_name)) __connectionPosY_canBeChanged__ = false;
}

/**
 * One flag per exchanged variable. All start true, so every variable is sent from the first
 * propagateValues.
 */
private boolean __n_canBeChanged__ = true;
private boolean __individualSelection_canBeChanged__ = true;
private boolean __connectivityLevel_canBeChanged__ = true;
private boolean __clusterConnectivity_canBeChanged__ = true;
private boolean __interclusterConnectivity_canBeChanged__ = true;
private boolean __threshold_canBeChanged__ = true;
private boolean __reset_canBeChanged__ = true;
private boolean __potentialArr_canBeChanged__ = true;
private boolean __t_canBeChanged__ = true;
private boolean __dt_canBeChanged__ = true;
private boolean __tol_canBeChanged__ = true;
private boolean __eventIndex_canBeChanged__ = true;
private boolean __colorArr_canBeChanged__ = true;
private boolean __I_canBeChanged__ = true;
private boolean __conColorArr_canBeChanged__ = true;
private boolean __interactionIndex_canBeChanged__ = true;
private boolean __positionXArr_canBeChanged__ = true;
private boolean __positionYArr_canBeChanged__ = true;
private boolean __connectionLengthX_canBeChanged__ = true;
private boolean __connectionLengthY_canBeChanged__ = true;
private boolean __Adj_canBeChanged__ = true;
private boolean __connectionPosX_canBeChanged__ = true;
private boolean __connectionPosY_canBeChanged__ = true;

// Create Control
private void createControl() {
		// Registers a hidden frame first, then the visible elements. Each element is added after
		// the parent element it names. Every element except this hidden frame gets
		// updateAfterModelAction() as its second action.
		addElement(new ControlFrame(),"_TOP_SECRET_")
				.setProperty("waitForReset","true")
				.setProperty("visible","false")
				.setProperty("background","green")
				.setProperty("size","100,100");
		// Main window with a border layout: the drawing panel fills the center and the control
		// panel sits at the south. Closing it calls a model method.
		networkFrame = (Component) addElement(new ControlFrame(),"networkFrame")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("exit","true")
				.setProperty("waitForReset","true")
				.setProperty("title","Network of Quadratic Integrate-and-Fire neurons")
				.setProperty("layout","border")
				.setProperty("visible","true")
				.setProperty("onClosing","_model._method_for_networkFrame_onClosing()")
				.setProperty("location","6,3")
				.setProperty("size","582,354").getObject();
		// Axes are fixed from -1 to 1 in both directions with autoscaling off, so neurons and
		// connections appear only where their coordinates fall inside that square.
		drawingPanel = (DrawingPanel2D) addElement(new ControlDrawingPanel(),"drawingPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","networkFrame")
				.setProperty("autoscaleX","false")
				.setProperty("autoscaleY","false")
				.setProperty("minimumX","-1.0")
				.setProperty("maximumX","1.0")
				.setProperty("minimumY","-1.0")
				.setProperty("maximumY","1.0").getObject();
		// Draws one segment per connection, starting at (connectionPosX[i], connectionPosY[i])
		// with extent (connectionLengthX[i], connectionLengthY[i]) and color conColorArr[i].
		// Values in percent signs call a model method instead of giving a literal, so the element
		// count comes from the model rather than from the array lengths.
		connections = (org.opensourcephysics.drawing2d.Set) addElement(new ControlSegmentSet2D(),"connections")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","drawingPanel")
				.setProperty("numberOfElements","%_model._method_for_connections_numberOfElements()%")
				.setProperty("x","connectionPosX")
				.setProperty("y","connectionPosY")
				.setProperty("sizeX","connectionLengthX")
				.setProperty("sizeY","connectionLengthY")
				.setProperty("lineColor","conColorArr")
				.setProperty("lineWidth","2").getObject();
		// Draws one shape per neuron, each 0.05 wide and high, at positionXArr/positionYArr and
		// filled from colorArr. The selected element's index is bound to interactionIndex, and
		// press, drag and release each call their own model method.
		neurons = (org.opensourcephysics.drawing2d.Set) addElement(new ControlShapeSet2D(),"neurons")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","drawingPanel")
				.setProperty("x","positionXArr")
				.setProperty("y","positionYArr")
				.setProperty("sizeX",".05")
				.setProperty("sizeY",".05")
				.setProperty("enabledPosition","ENABLED_X")
				.setProperty("sensitivity","0")
				.setProperty("elementSelected","interactionIndex")
				.setProperty("pressAction","_model._method_for_neurons_pressAction()")
				.setProperty("dragAction","_model._method_for_neurons_dragAction()")
				.setProperty("releaseAction","_model._method_for_neurons_releaseAction()")
				.setProperty("lineColor","BLACK")
				.setProperty("fillColor","colorArr").getObject();
		// Bottom strip of the main window: buttons on the west side, parameter fields on the east.
		controlPanel = (javax.swing.JPanel) addElement(new ControlPanel(),"controlPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","south")
				.setProperty("parent","networkFrame")
				.setProperty("layout","BORDER:0,0")
				.setProperty("borderType","LOWERED_ETCHED").getObject();
		buttonPanel = (javax.swing.JPanel) addElement(new ControlPanel(),"buttonPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","west")
				.setProperty("parent","controlPanel")
				.setProperty("layout","HBOX").getObject();
		// Two-state button bound to _isPaused, the value propagateValues refreshes each time. The
		// on state shows the play image and calls the actionOn model method; the off state shows
		// the pause image and calls actionOff.
		playPauseButton = (javax.swing.JButton) addElement(new ControlTwoStateButton(),"playPauseButton")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","buttonPanel")
				.setProperty("variable","_isPaused")
				.setProperty("tooltip","Play/pause the simulation.")
				.setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif")
				.setProperty("actionOn","_model._method_for_playPauseButton_actionOn()")
				.setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif")
				.setProperty("actionOff","_model._method_for_playPauseButton_actionOff()").getObject();
		// Calls the model's reset action method. Resetting the view's own properties is done by
		// reset() below.
		resetButton = (javax.swing.JButton) addElement(new ControlButton(),"resetButton")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","buttonPanel")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif")
				.setProperty("action","_model._method_for_resetButton_action()")
				.setProperty("tooltip","Reset the simulation.").getObject();
		parameterPanel = (javax.swing.JPanel) addElement(new ControlPanel(),"parameterPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","east")
				.setProperty("parent","controlPanel")
				.setProperty("layout","HBOX").getObject();
		nFieldLabel = (javax.swing.JLabel) addElement(new ControlLabel(),"nFieldLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","parameterPanel")
				.setProperty("text"," n = ").getObject();
		// Edits n through an integer format ##0 in a three-column field. Whether the field is
		// editable is decided by a model method, and entering a value runs the nField action
		// method.
		nField = (javax.swing.JTextField) addElement(new ControlParsedNumberField(),"nField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","parameterPanel")
				.setProperty("variable","n")
				.setProperty("format","##0")
				.setProperty("editable","%_model._method_for_nField_editable()%")
				.setProperty("action","_model._method_for_nField_action()")
				.setProperty("columns","3")
				.setProperty("tooltip","The number of simulated neurons.").getObject();
		// Writes the chosen option string (Low, Medium or High) into connectivityLevel, which read
		// copies to the model as a string, and then runs the combo box's model action.
		connectivityComboBox = (javax.swing.JComboBox) addElement(new ControlComboBox(),"connectivityComboBox")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","parameterPanel")
				.setProperty("options","Low;Medium;High")
				.setProperty("variable","connectivityLevel")
				.setProperty("action","_model._method_for_connectivityComboBox_action()")
				.setProperty("tooltip","Click to select network architecture.").getObject();
		clusterFieldLabel = (javax.swing.JLabel) addElement(new ControlLabel(),"clusterFieldLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","parameterPanel")
				.setProperty("text"," Cluster connectivity: ").getObject();
		// The 0.0# format shows one or two decimals: 0.5 displays as 0.5, 0.25 as 0.25 and 1 as
		// 1.0. As with the intercluster field below, editability comes from a model method.
		clusterField = (javax.swing.JTextField) addElement(new ControlParsedNumberField(),"clusterField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","parameterPanel")
				.setProperty("variable","clusterConnectivity")
				.setProperty("format","0.0#")
				.setProperty("editable","%_model._method_for_clusterField_editable()%")
				.setProperty("columns","3")
				.setProperty("tooltip","Strength of connections within cluster.").getObject();
		interclusterFieldLabel = (javax.swing.JLabel) addElement(new ControlLabel(),"interclusterFieldLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","parameterPanel")
				.setProperty("text"," Intercluster connectivity: ").getObject();
		interclusterField = (javax.swing.JTextField) addElement(new ControlParsedNumberField(),"interclusterField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","parameterPanel")
				.setProperty("variable","interclusterConnectivity")
				.setProperty("format","0.0#")
				.setProperty("editable","%_model._method_for_interclusterField_editable()%")
				.setProperty("columns","3")
				.setProperty("tooltip","Strength of connections between clusters.").getObject();
		// Placed at x 605, to the right of the main window, which starts at x 6 and is 582 wide,
		// so it ends at 588.
		individualFrame = (Component) addElement(new ControlFrame(),"individualFrame")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("waitForReset","true")
				.setProperty("title","%_model._method_for_individualFrame_title()%")
				.setProperty("layout","border")
				.setProperty("visible","true")
				.setProperty("location","605,3")
				.setProperty("size","400,300").getObject();
		// Autoscales both axes and keeps a 5 percent margin on the potential axis.
		potentialPlot = (PlottingPanel2D) addElement(new ControlPlottingPanel(),"potentialPlot")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","individualFrame")
				.setProperty("autoscaleX","true")
				.setProperty("autoscaleY","true")
				.setProperty("minimumX","30")
				.setProperty("maximumX","10")
				.setProperty("yMarginPercentage","5")
				.setProperty("title","Potential of Neuron")
				.setProperty("titleX","Time")
				.setProperty("titleY","Potential").getObject();
		// Adds a point each update, with time t as x and a potential chosen by a model method as
		// y. With norepeat true, a point equal to the previous one is not added again.
		potentialTrail = (ElementTrail) addElement(new ControlTrail2D(),"potentialTrail")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","potentialPlot")
				.setProperty("inputX","t")
				.setProperty("inputY","%_model._method_for_potentialTrail_inputY()%")
				.setProperty("norepeat","true")
				.setProperty("lineColor","BLUE")
				.setProperty("lineWidth","2").getObject();
		potentialControlPanel = (javax.swing.JPanel) addElement(new ControlPanel(),"potentialControlPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","south")
				.setProperty("parent","individualFrame")
				.setProperty("layout","BORDER:0,0").getObject();
		individualSelectionBox = (javax.swing.JPanel) addElement(new ControlPanel(),"individualSelectionBox")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","east")
				.setProperty("parent","potentialControlPanel")
				.setProperty("layout","border").getObject();
		// Binds individualSelection with the integer format #0; entering a value runs the
		// neuronField model method.
		neuronField = (javax.swing.JTextField) addElement(new ControlParsedNumberField(),"neuronField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","individualSelectionBox")
				.setProperty("variable","individualSelection")
				.setProperty("format","#0")
				.setProperty("action","_model._method_for_neuronField_action()")
				.setProperty("columns","3")
				.setProperty("tooltip","The number of the neuron potential displayed in this window.").getObject();
		neuronLabel = (javax.swing.JLabel) addElement(new ControlLabel(),"neuronLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","west")
				.setProperty("parent","individualSelectionBox")
				.setProperty("text"," Neuron selected = ").getObject();
		// Calls the model's clear action method for the potential plot.
		clearButton = (javax.swing.JButton) addElement(new ControlButton(),"clearButton")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","west")
				.setProperty("parent","potentialControlPanel")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif")
				.setProperty("action","_model._method_for_clearButton_action()")
				.setProperty("tooltip","Clear the data in this plot.").getObject();
}

/**
 * Restores the literal properties given in createControl and sets every propagation flag back to
 * true, then calls the superclass reset. Actions and values computed by model methods are not
 * touched, and only connectivityComboBox has its bound variable re-set.
 */
public void reset() { 
		getElement("networkFrame")
				.setProperty("title","Network of Quadratic Integrate-and-Fire neurons")
				.setProperty("visible","true");
		getElement("drawingPanel")
				.setProperty("autoscaleX","false")
				.setProperty("autoscaleY","false")
				.setProperty("minimumX","-1.0")
				.setProperty("maximumX","1.0")
				.setProperty("minimumY","-1.0")
				.setProperty("maximumY","1.0");
		getElement("connections")
				.setProperty("lineWidth","2");
		getElement("neurons")
				.setProperty("sizeX",".05")
				.setProperty("sizeY",".05")
				.setProperty("enabledPosition","ENABLED_X")
				.setProperty("sensitivity","0")
				.setProperty("lineColor","BLACK");
		getElement("controlPanel")
				.setProperty("borderType","LOWERED_ETCHED");
		getElement("buttonPanel");
		getElement("playPauseButton")
				.setProperty("tooltip","Play/pause the simulation.")
				.setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif")
				.setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
		getElement("resetButton")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif")
				.setProperty("tooltip","Reset the simulation.");
		getElement("parameterPanel");
		getElement("nFieldLabel")
				.setProperty("text"," n = ");
		getElement("nField")
				.setProperty("format","##0")
				.setProperty("columns","3")
				.setProperty("tooltip","The number of simulated neurons.");
		getElement("connectivityComboBox")
				.setProperty("options","Low;Medium;High")
				.setProperty("variable","connectivityLevel")
				.setProperty("tooltip","Click to select network architecture.");
		getElement("clusterFieldLabel")
				.setProperty("text"," Cluster connectivity: ");
		getElement("clusterField")
				.setProperty("format","0.0#")
				.setProperty("columns","3")
				.setProperty("tooltip","Strength of connections within cluster.");
		getElement("interclusterFieldLabel")
				.setProperty("text"," Intercluster connectivity: ");
		getElement("interclusterField")
				.setProperty("format","0.0#")
				.setProperty("columns","3")
				.setProperty("tooltip","Strength of connections between clusters.");
		getElement("individualFrame")
				.setProperty("visible","true");
		getElement("potentialPlot")
				.setProperty("autoscaleX","true")
				.setProperty("autoscaleY","true")
				.setProperty("minimumX","30")
				.setProperty("maximumX","10")
				.setProperty("yMarginPercentage","5")
				.setProperty("title","Potential of Neuron")
				.setProperty("titleX","Time")
				.setProperty("titleY","Potential");
		getElement("potentialTrail")
				.setProperty("norepeat","true")
				.setProperty("lineColor","BLUE")
				.setProperty("lineWidth","2");
		getElement("potentialControlPanel");
		getElement("individualSelectionBox");
		getElement("neuronField")
				.setProperty("format","#0")
				.setProperty("columns","3")
				.setProperty("tooltip","The number of the neuron potential displayed in this window.");
		getElement("neuronLabel")
				.setProperty("text"," Neuron selected = ");
		getElement("clearButton")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif")
				.setProperty("tooltip","Clear the data in this plot.");
		// Re-arms every flag so the next propagateValues sends all variables again, undoing any
		// earlier blockVariable calls.
		__n_canBeChanged__ = true;
		__individualSelection_canBeChanged__ = true;
		__connectivityLevel_canBeChanged__ = true;
		__clusterConnectivity_canBeChanged__ = true;
		__interclusterConnectivity_canBeChanged__ = true;
		__threshold_canBeChanged__ = true;
		__reset_canBeChanged__ = true;
		__potentialArr_canBeChanged__ = true;
		__t_canBeChanged__ = true;
		__dt_canBeChanged__ = true;
		__tol_canBeChanged__ = true;
		__eventIndex_canBeChanged__ = true;
		__colorArr_canBeChanged__ = true;
		__I_canBeChanged__ = true;
		__conColorArr_canBeChanged__ = true;
		__interactionIndex_canBeChanged__ = true;
		__positionXArr_canBeChanged__ = true;
		__positionYArr_canBeChanged__ = true;
		__connectionLengthX_canBeChanged__ = true;
		__connectionLengthY_canBeChanged__ = true;
		__Adj_canBeChanged__ = true;
		__connectionPosX_canBeChanged__ = true;
		__connectionPosY_canBeChanged__ = true;
		// The superclass reset runs last, after this view's properties and flags are restored.
		super.reset(); 
}

}
