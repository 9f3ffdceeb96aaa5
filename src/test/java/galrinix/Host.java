package galrinix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;

import java.util.List;

import es.uvigo.ei.aibench.Launcher;
import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.operation.OperationDefinition;
import galrinix.datatypes.ExpMeasuredFluxesDatatype;
import galrinix.datatypes.FluxRatioConstraintsDatatype;
import galrinix.operations.CreateExpMeasuredFluxes;
import galrinix.operations.CreateFluxRatiosOperation;
import metabolic.model.demo.DemoNetwork;
import metabolic.simulation.mfa2.ExpMeasuredFluxes;
import metabolic.simulation.mfa2.fluxratios.grammar.ValidateFluxRatios;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraint;
import metabolic.simulation.mfa2.ratioconstraints.FluxRatioConstraintList;
import optflux.core.datatypes.model.SteadyStateGeneReactionModelBox;
import optflux.core.datatypes.project.Project;
import optflux.core.saveloadproject.SaveLoadManager;

/**
 * Test support: starts the host once, as the program does, and runs operations through their ports
 * in order, as the host does.
 */
public final class Host {

	private static Project demo;

	public interface Action {
		void run() throws Exception;
	}

	/** The host, started once with the plug-in and its demo project; the workspace is a temporary folder. */
	public static synchronized Project start() throws Exception {
		if (demo == null) {
			SaveLoadManager.getInstance().setWorkspace(Files.createTempDirectory("workspace").toString());
			// MouseEvent's class initialiser takes the AWT lock, which the X toolkit's thread can hold while
			// it waits for that class; initialising it before any window shows keeps the two apart.
			Class.forName("java.awt.event.MouseEvent");
			demo = Launcher.start();
		}
		return demo;
	}

	/** A new project with the demo model, put on the clipboard as the host does. */
	public static Project project(String name) throws Exception {
		start();
		Project p = new Project(name);
		p.setModelBox(new SteadyStateGeneReactionModelBox(DemoNetwork.build(), p));
		Core.getInstance().getClipboard().putItem(p, name);
		Core.getInstance().getClipboard().putItem(p.getModelBox(), name + " model");
		return p;
	}

	/** Sets the operation's ports in order with these values. */
	public static <T> T run(Class<T> operation, Object... values) throws Exception {
		try {
			return new OperationDefinition<T>(operation).run(values);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	/** The element or result of that class the project got last. */
	public static <T> T last(Project p, Class<T> c) {
		List<Object> l = p.getList(c);
		return c.cast(l.get(l.size() - 1));
	}

	/** Measured fluxes by id, value and margin (null for none), made by Create Measured Fluxes. */
	public static ExpMeasuredFluxesDatatype measured(Project p, Object... idValueMargin) throws Exception {
		ExpMeasuredFluxes f = new ExpMeasuredFluxes();
		for (int i = 0; i < idValueMargin.length; i += 3)
			f.put((String) idValueMargin[i], ((Number) idValueMargin[i + 1]).doubleValue(),
					idValueMargin[i + 2] == null ? null : ((Number) idValueMargin[i + 2]).doubleValue());
		run(CreateExpMeasuredFluxes.class, p, f);
		return last(p, ExpMeasuredFluxesDatatype.class);
	}

	/** Flux ratio constraints made by Create Flux Ratio Constraints. */
	public static FluxRatioConstraintsDatatype ratios(Project p, String... expressions) throws Exception {
		FluxRatioConstraintList l = new FluxRatioConstraintList();
		for (String e : expressions)
			l.add(new FluxRatioConstraint(null, e, ValidateFluxRatios.validate(e)));
		run(CreateFluxRatiosOperation.class, p, null, false, l);
		return last(p, FluxRatioConstraintsDatatype.class);
	}

	/** What the action writes to stderr, where the host's warnings and errors go too. */
	public static String stderr(Action a) throws Exception {
		PrintStream old = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			a.run();
		} finally {
			System.setErr(old);
		}
		return out.toString();
	}
}
