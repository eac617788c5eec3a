/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;

import org.colos.ejs.library.View;

/** A view: named variables, named elements bound to them, and targets whose methods actions call. */
public class EjsControl {
  static int defaultScreen = -1;
  final String replaceName;
  URL codebase;
  private final Map<String, Object> targets = new LinkedHashMap<>();
  private final Map<String, Object> variables = new HashMap<>();
  private final Set<String> listeners = new HashSet<>();
  private final Map<String, ControlElement> elements = new LinkedHashMap<>();
  private boolean updateSimulation = true;

  /** The value of a variable. */
  public static class Value {
    private final Object object;
    Value(Object object) { this.object = object; }
    public Object getObject() { return object; }
  }

  /** With a replaceName, the frame element of that name builds a panel instead of a window. */
  public EjsControl(Object simulation, String replaceName, Frame replaceOwner) { this.replaceName = replaceName; }

  /** Windows open on this screen when it exists. */
  public static void setDefaultScreen(int screen) { defaultScreen = screen; }

  /** The default screen's configuration, or null (the usual screen) when that screen does not exist. */
  public static GraphicsConfiguration getDefaultScreen() {
    GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    return defaultScreen >= 0 && defaultScreen < screens.length ? screens[defaultScreen].getDefaultConfiguration() : null;
  }

  public void addTarget(String name, Object target) { targets.put(name, target); }
  /** An element's change of this variable is reported to the view's read(name). */
  public void addListener(String name) { listeners.add(name); }
  /** While false, changes from elements are not reported. */
  public void setUpdateSimulation(boolean update) { updateSimulation = update; }
  /** A second place where images are looked for. */
  public void setUserCodebase(URL url) { codebase = url; }
  /** Nothing to prepare in the stand-in. */
  public void initialize() { }
  /** The stand-in has no element menus. */
  public void addElementsMenuEntries() { }

  /** Sets a variable; booleans, ints and doubles come boxed (an int stays an Integer). */
  public void setValue(String name, Object value) { variables.put(name, value); }
  public Value getValue(String name) { return new Value(variables.get(name)); }
  public int getInt(String name) { return ((Number) variables.get(name)).intValue(); }
  public double getDouble(String name) { return ((Number) variables.get(name)).doubleValue(); }
  public String getString(String name) { return String.valueOf(variables.get(name)); }

  boolean hasVariable(String name) { return variables.containsKey(name); }
  Object get(String name) { return variables.get(name); }

  /** An element changed a variable: keep it and tell the view when it listens to it. */
  void changed(String name, Object value) {
    variables.put(name, value);
    if (updateSimulation && listeners.contains(name) && this instanceof View) ((View) this).read(name);
  }

  /** Registers the element under its name and builds its Swing object. */
  public ControlElement addElement(ControlElement element, String name) {
    element.control = this;
    element.name = name;
    element.build();
    elements.put(name, element);
    return element;
  }

  public ControlElement getElement(String name) { return elements.get(name); }
  public ControlElement getConfigurableElement(String name) { return elements.get(name); }
  public Component getComponent(String name) {
    ControlElement element = elements.get(name);
    return element == null ? null : element.getComponent();
  }

  /** The view pushes its values, then every element takes them and re-evaluates its expressions. */
  public void update() {
    if (this instanceof View) ((View) this).propagateValues();
    for (ControlElement element : elements.values()) element.update();
  }

  /** Every element back to its start. */
  public void reset() { for (ControlElement element : elements.values()) element.reset(); }
  /** Trails and plots emptied. */
  public void clearData() { for (ControlElement element : elements.values()) element.clearData(); }

  /** Calls "target.method()", or "method()" on the first target that has it; returns its result. */
  Object call(String text) {
    String s = text.trim();
    if (s.endsWith("()")) s = s.substring(0, s.length() - 2);
    int dot = s.lastIndexOf('.');
    Collection<Object> candidates = dot < 0 ? targets.values() : List.of(targets.getOrDefault(s.substring(0, dot), this));
    for (Object target : candidates) {
      try {
        Method method = target.getClass().getMethod(s.substring(dot + 1));
        method.trySetAccessible();
        return method.invoke(target);
      } catch (NoSuchMethodException exc) { // the next target, if any
      } catch (ReflectiveOperationException exc) {
        (exc.getCause() != null ? exc.getCause() : exc).printStackTrace();
        return null;
      }
    }
    System.err.println("No target has " + text);
    return null;
  }
}
