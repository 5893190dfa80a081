/*
 * Creates an ASEContextProvider through dependency injection when this key is first looked up,
 * stores it in the application context under IASEContext, and returns that same instance to the
 * context that asked.
 */
package brilato.rcp.ase.context;

import brilato.ase.IASEContext;

import org.eclipse.e4.core.contexts.ContextFunction;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;

/**
 * Context function that provides an {@link ASEContextProvider} in the Application context.
 */
public class ASEContextContextFunction extends ContextFunction {

	@Override
	public Object compute(IEclipseContext context, String contextKey) {

		IASEContext aseContextProvider = ContextInjectionFactory.make(ASEContextProvider.class, context);

		// The instance is set on the application context so contexts below it find it there
		// directly; this requires an MApplication to be reachable from the requesting context.
		MApplication application = context.get(MApplication.class);
		IEclipseContext applicationContext = application.getContext();
		applicationContext.set(IASEContext.class, aseContextProvider);

		return aseContextProvider;
	}

}
