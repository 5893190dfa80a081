package brilato.stubs;

import brilato.ase.IASEContext;
import brilato.ase.service.ASEService;
import brilato.ase.service.IASEService;
import brilato.behavior.service.BehaviorService;
import brilato.behavior.service.IBehaviorService;
import brilato.birt.service.IBIRTService;
import brilato.consensusmodel.service.ConsensusModelService;
import brilato.consensusmodel.service.IConsensusModelService;
import brilato.gdmp.service.GDMPService;
import brilato.gdmp.service.IGDMPService;
import brilato.simulation.service.ISimulationService;
import brilato.simulation.service.SimulationService;
import brilato.workspace.service.IWorkspaceService;

import groovy.lang.GroovyClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.codehaus.groovy.jsr223.GroovyScriptEngineImpl;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.translation.TranslationService;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Stand-in for the program's workbench. {@link #main} starts Equinox with the bundles of
 * target/bundles, the plug-in (the project's root, its classes in target/classes) and the stubs
 * (target/classes), then runs {@link #start} as loaded by the stubs bundle.
 */
public class Start {

	/** The application that the workbench creates. */
	public static MApplication application;

	public static void main(String[] args) throws Exception {
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
				.newFramework(Map.of(Constants.FRAMEWORK_STORAGE, "target/osgi", Constants.FRAMEWORK_STORAGE_CLEAN,
						Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT, "osgi.dev", "target/classes/"));
		framework.start();
		List<File> locations = new ArrayList<>(List.of(new File("target/bundles").listFiles()));
		locations.addAll(List.of(new File("stubs/alias").listFiles()));
		locations.add(new File("."));
		locations.add(new File("target/classes"));
		try {
			List<Bundle> bundles = new ArrayList<>();
			for (File location : locations)
				bundles.add(framework.getBundleContext().installBundle("reference:" + location.toURI()));
			for (Bundle bundle : bundles)
				bundle.start(Bundle.START_ACTIVATION_POLICY);
			Bundle stubs = bundles.get(bundles.size() - 1);
			stubs.loadClass(Start.class.getName()).getMethod("start", BundleContext.class).invoke(null,
					stubs.getBundleContext());
		} finally {
			framework.stop();
			framework.waitForStop(0);
		}
	}

	/**
	 * Does what the workbench does: creates the application context, registers the stand-in
	 * services and asks for {@link IASEContext}. Then evaluates each line of standard input and
	 * prints its result, until input ends.
	 */
	public static void start(BundleContext bundleContext) throws Exception {
		// The service context takes the context functions it finds when it is first built.
		ServiceTracker<?, ?> contextFunction = new ServiceTracker<>(bundleContext,
				bundleContext.createFilter("(service.context.key=" + IASEContext.class.getName() + ")"), null);
		contextFunction.open();
		contextFunction.waitForService(30000);

		IEclipseContext context = EclipseContextFactory.getServiceContext(bundleContext).createChild("application");
		application = MApplicationFactory.INSTANCE.createApplication();
		application.setContext(context);
		context.set(MApplication.class, application);
		// syncExec and asyncExec both run the runnable at once on the calling thread, and
		// isUIThread is true for any thread; in this stub, unlike Eclipse's UI synchronizer, which
		// runs async work later on the UI thread, every call finishes before it returns.
		context.set(UISynchronize.class, new UISynchronize() {
			@Override
			public void syncExec(Runnable runnable) {
				runnable.run();
			}

			@Override
			public void asyncExec(Runnable runnable) {
				runnable.run();
			}

			@Override
			protected boolean isUIThread(Thread thread) {
				return true;
			}

			@Override
			protected void showBusyWhile(Runnable runnable) {
				runnable.run();
			}

			@Override
			protected boolean dispatchEvents() {
				return false;
			}
		});
		context.set(TranslationService.LOCALE, Locale.ENGLISH);
		ContextInjectionFactory.setDefault(context);

		IEventBroker broker = context.get(IEventBroker.class);
		ASEService aseService = new ASEService(broker);
		bundleContext.registerService(IASEService.class, aseService, null);
		bundleContext.registerService(IGDMPService.class, new GDMPService(broker), null);
		bundleContext.registerService(IConsensusModelService.class, new ConsensusModelService(broker), null);
		bundleContext.registerService(IBehaviorService.class, new BehaviorService(broker), null);
		bundleContext.registerService(ISimulationService.class, new SimulationService(broker), null);
		bundleContext.registerService(IWorkspaceService.class, new IWorkspaceService() {}, null);
		bundleContext.registerService(IBIRTService.class, new IBIRTService() {}, null);

		IASEContext aseContext = context.get(IASEContext.class);
		ScriptEngine engine = new GroovyScriptEngineImpl(new GroovyClassLoader(Start.class.getClassLoader()));
		aseService.addEngine("groovy", engine);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				System.out.println(aseContext.eval(engine, line));
			} catch (ScriptException e) {
				System.out.println(e.getMessage());
			}
		}
	}

}
