package brilato.ase;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

/** Stand-in for the program's own type: the ASE context that evaluates scripts. */
public interface IASEContext {

	Object eval(ScriptEngine engine, String code) throws ScriptException;

}
