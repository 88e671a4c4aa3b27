/*
 * Holds one gripper's setup as unmodifiable, insertion-ordered maps: signal names per IO label,
 * numeric parameters, linear converters per label, and named action and state configurations. The
 * static read method walks the direct children of an XML root element and sorts each child by tag
 * into these maps. It then hands them to the constructor, which copies everything, so later
 * changes to the caller's maps don't reach the configuration. The label lookups return the union
 * of the signal names of any number of labels, and ActionControl relies on an empty result to tell
 * that a label has no output.
 */
package com.quatelor.grippertoolbox.core;

import com.quatelor.grippertoolbox.api.config.IControllerConfiguration;
import com.quatelor.grippertoolbox.api.config.IConverter;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.config.IoUnit;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Immutable configuration of one gripper, read from its XML file by {@link #read(Path)}:
 * 
 * <pre>
 * &lt;gripper type="com.quatelor.grippertoolbox.gripper.VacuumGripper"&gt;
 *   &lt;output label="GRIP" name="VacuumValve"/&gt;
 *   &lt;input label="VACUUM_SWITCH" name="VacuumSwitch"/&gt;
 *   &lt;parameter name="BLOWOFF_DURATION" value="200"/&gt;
 *   &lt;converter label="CURRENT_POSITION" gain="2" offset="0" source="V" target="mm"/&gt;
 *   &lt;action name="ALL" type="..."&gt;&lt;parameter name="FORCE" value="5"/&gt;&lt;/action&gt;
 *   &lt;state name="GRIPPED_ITEM"&gt;&lt;parameter name="VACUUM_SWITCH" value="1"/&gt;&lt;/state&gt;
 * &lt;/gripper&gt;
 * </pre>
 * 
 * A label may name several signals.
 */
public final class GripperConfiguration implements IGripperConfiguration {

	private final String _gripperType;
	/**
	 * Each label maps to a set, so one label can drive several signals; the set keeps the file's
	 * order and holds each name once.
	 */
	private final Map<String, Set<String>> _inputNames;
	private final Map<String, Set<String>> _outputNames;
	private final Map<String, Number> _parameters;
	private final Map<String, IConverter> _converters;
	private final Map<String, IControllerConfiguration> _actionConfigurations;
	private final Map<String, IControllerConfiguration> _stateConfigurations;

	/**
	 * @param gripperType
	 *            the class name of the gripper
	 * @param inputNames
	 *            the input signal names by IO label
	 * @param outputNames
	 *            the output signal names by IO label
	 * @param parameters
	 *            the gripper parameters by name
	 * @param converters
	 *            the converters by IO label
	 * @param actionConfigurations
	 *            the action configurations by name
	 * @param stateConfigurations
	 *            the state configurations by gripper state name
	 */
	public GripperConfiguration(String gripperType, Map<String, Set<String>> inputNames,
			Map<String, Set<String>> outputNames, Map<String, Number> parameters,
			Map<String, IConverter> converters, Map<String, IControllerConfiguration> actionConfigurations,
			Map<String, IControllerConfiguration> stateConfigurations) {
		_gripperType = gripperType;
		// copyNames wraps every inner set as well, so neither the map nor its sets can be changed
		// through the getters.
		_inputNames = copyNames(inputNames);
		_outputNames = copyNames(outputNames);
		_parameters = Collections.unmodifiableMap(new LinkedHashMap<>(parameters));
		_converters = Collections.unmodifiableMap(new LinkedHashMap<>(converters));
		_actionConfigurations = Collections.unmodifiableMap(new LinkedHashMap<>(actionConfigurations));
		_stateConfigurations = Collections.unmodifiableMap(new LinkedHashMap<>(stateConfigurations));
	}

	/**
	 * Reads a gripper's configuration from its XML file.
	 * 
	 * @throws IOException
	 *             if the file can't be read or is no well-formed XML
	 */
	public static GripperConfiguration read(Path file) throws IOException {
		Element root;
		try {
			// The file is parsed with a default factory; a parse failure comes back as
			// SAXException and is wrapped below, while a read failure is already an IOException
			// and passes through unchanged.
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getDocumentElement();
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Can't read the gripper configuration " + file + ".", e);
		}

		Map<String, Set<String>> inputNames = new LinkedHashMap<>();
		Map<String, Set<String>> outputNames = new LinkedHashMap<>();
		Map<String, IConverter> converters = new LinkedHashMap<>();
		Map<String, IControllerConfiguration> actionConfigurations = new LinkedHashMap<>();
		Map<String, IControllerConfiguration> stateConfigurations = new LinkedHashMap<>();
		// Only direct children of the root are read; root-level parameter elements fall to the
		// default case and are collected separately by parameters(root) below.
		for (Element element : children(root)) {
			String label = element.getAttribute("label");
			String name = element.getAttribute("name");
			switch (element.getTagName()) {
			case "input":
				// Repeating a label adds to its set: two output elements with label GRIP and names
				// A and B give GRIP -> {A, B}, and the same name given twice is kept once.
				inputNames.computeIfAbsent(label, l -> new LinkedHashSet<>()).add(name);
				break;
			case "output":
				outputNames.computeIfAbsent(label, l -> new LinkedHashSet<>()).add(name);
				break;
			case "converter":
				// gain and offset must be decimal numbers, or Double.parseDouble throws
				// NumberFormatException, which is not wrapped in an IOException; a second
				// converter for the same label replaces the first.
				converters.put(label, new LinearConverter(label, Double.parseDouble(element.getAttribute("gain")),
						Double.parseDouble(element.getAttribute("offset")),
						IoUnit.fromSymbol(element.getAttribute("source")),
						IoUnit.fromSymbol(element.getAttribute("target"))));
				break;
			case "action":
				// Actions and states are keyed by their name attribute, so a later element with
				// the same name replaces the earlier one's value but keeps its place in the map
				// order; their parameters are only that element's own parameter children.
				actionConfigurations.put(name, new ControllerConfiguration(name, element.getAttribute("type"), parameters(element)));
				break;
			case "state":
				stateConfigurations.put(name, new ControllerConfiguration(name, element.getAttribute("type"), parameters(element)));
				break;
			// Elements with any other tag are skipped without error.
			default:
				break;
			}
		}
		// The gripper type comes from the root's type attribute; GripperExample loads it as a
		// class name and picks the device by it.
		return new GripperConfiguration(root.getAttribute("type"), inputNames, outputNames, parameters(root),
				converters, actionConfigurations, stateConfigurations);
	}

	@Override
	public Map<String, Set<String>> getInputNames() {
		return _inputNames;
	}

	@Override
	public Map<String, Set<String>> getOutputNames() {
		return _outputNames;
	}

	@Override
	public Set<String> getInputNames(String... ioLabels) {
		return namesOf(_inputNames, ioLabels);
	}

	@Override
	public Set<String> getOutputNames(String... ioLabels) {
		return namesOf(_outputNames, ioLabels);
	}

	@Override
	public Set<String> getIoLabels() {
		// Inputs come first, and a label used for both inputs and outputs appears once, at its
		// input position.
		Set<String> labels = new LinkedHashSet<>(_inputNames.keySet());
		labels.addAll(_outputNames.keySet());
		return Collections.unmodifiableSet(labels);
	}

	@Override
	public Map<String, Number> getParameters() {
		return _parameters;
	}

	@Override
	public Map<String, IConverter> getConverters() {
		return _converters;
	}

	@Override
	public Map<String, IControllerConfiguration> getActionConfigurations() {
		return _actionConfigurations;
	}

	@Override
	public Map<String, IControllerConfiguration> getStateConfigurations() {
		return _stateConfigurations;
	}

	@Override
	public String getGripperType() {
		return _gripperType;
	}

	private static Set<String> namesOf(Map<String, Set<String>> namesByLabel, String... ioLabels) {
		Set<String> names = new LinkedHashSet<>();
		for (String ioLabel : ioLabels) {
			// An unknown label adds nothing, so getOutputNames("GRIP", "NONE") with GRIP -> {A, B}
			// gives {A, B}, and no labels at all give an empty set.
			names.addAll(namesByLabel.getOrDefault(ioLabel, Collections.emptySet()));
		}
		return Collections.unmodifiableSet(names);
	}

	private static Map<String, Set<String>> copyNames(Map<String, Set<String>> namesByLabel) {
		Map<String, Set<String>> copy = new LinkedHashMap<>();
		namesByLabel.forEach((label, names) -> copy.put(label, Collections.unmodifiableSet(new LinkedHashSet<>(names))));
		return Collections.unmodifiableMap(copy);
	}

	/**
	 * The &lt;parameter name=... value=.../&gt; children of an element.
	 */
	private static Map<String, Number> parameters(Element parent) {
		Map<String, Number> parameters = new LinkedHashMap<>();
		for (Element element : children(parent)) {
			if (element.getTagName().equals("parameter")) {
				// Every value is stored as a Double, so value="200" becomes 200.0, and callers
				// read it through Number, as ActionControl does with longValue() for IO_TIMEOUT; a
				// non-numeric value throws NumberFormatException.
				parameters.put(element.getAttribute("name"), Double.valueOf(element.getAttribute("value")));
			}
		}
		return parameters;
	}

	private static List<Element> children(Element parent) {
		List<Element> elements = new ArrayList<>();
		// Walking the sibling chain keeps the search to direct children, so parameters nested in
		// action or state elements don't leak into the root's, and text nodes such as the
		// whitespace between tags are skipped.
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				elements.add((Element) node);
			}
		}
		return elements;
	}
}
