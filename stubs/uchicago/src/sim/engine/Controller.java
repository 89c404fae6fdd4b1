package uchicago.src.sim.engine;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

// Stand-in for Repast 3's Controller: a window with Setup, Start, Step, Pause and Stop, and a
// parameter panel with one field per getInitParam name. A field shows get<Name>() and calls
// set<Name>(...) when edited, typed by the getter (int, double or boolean).

public class Controller extends JFrame {

	public static boolean ALPHA_ORDER =true;	// sort the parameter panel by name

	private final SimModelImpl model;
	private final Timer timer =new Timer(10, e -> step());
	private final LinkedHashMap<JTextField, Method> getters =new LinkedHashMap<>();
	private boolean begun =false;

	public Controller(SimModelImpl model) {
		super(model.getName());
		this.model =model;
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		JPanel buttons =new JPanel();
		addButton(buttons, "Setup", e -> {
			timer.stop();
			model.setup();
			begun =false;
			showParameters(); });
		addButton(buttons, "Start", e -> {
			begin();
			timer.start(); });
		addButton(buttons, "Step", e -> step());
		addButton(buttons, "Pause", e -> {
			timer.stop();
			model.getSchedule().executeAtPause(); });
		addButton(buttons, "Stop", e -> {
			timer.stop();
			model.getSchedule().executeAtEnd(); });
		add(buttons, BorderLayout.NORTH);

		String[] names =model.getInitParam().clone();
		if (ALPHA_ORDER) {
			Arrays.sort(names); }
		JPanel parameters =new JPanel(new GridLayout(0, 2));
		for (String name : names) {
			try {
				Method getter =model.getClass().getMethod("get" +name);
				Method setter =model.getClass().getMethod("set" +name, getter.getReturnType());
				JTextField field =new JTextField(8);
				getters.put(field, getter);
				ActionListener edit =e -> setParameter(field, setter);
				field.addActionListener(edit);
				field.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent e) {
						edit.actionPerformed(null); }
				});
				parameters.add(new JLabel(name));
				parameters.add(field);
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException("no get/set pair for " +name, e);
			}
		}
		showParameters();
		add(parameters, BorderLayout.CENTER);
		pack();
	}

	private static void addButton(JPanel panel, String label, ActionListener action) {
		JButton button =new JButton(label);
		button.addActionListener(action);
		panel.add(button);
	}

	private void begin() {
		if (!begun) {
			model.begin();
			begun =true; }
	}

	private void step() {
		begin();
		model.getSchedule().execute();
	}

	private void setParameter(JTextField field, Method setter) {
		Class<?> type =setter.getParameterTypes()[0];
		String text =field.getText().trim();
		try {
			setter.invoke(model, type ==int.class ? Integer.valueOf(text)
				: type ==double.class ? Double.valueOf(text) : Boolean.valueOf(text));
		} catch (NumberFormatException e) {
			// the field goes back to the current value below
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
		showParameters();
	}

	// A setter may change other parameters too, so every field is read again.
	private void showParameters() {
		for (Map.Entry<JTextField, Method> field : getters.entrySet()) {
			try {
				field.getKey().setText(String.valueOf(field.getValue().invoke(model)));
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
