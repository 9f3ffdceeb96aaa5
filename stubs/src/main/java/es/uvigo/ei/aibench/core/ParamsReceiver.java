/* Stand-in for the host's receiver of an operation's port values (AIBench). */
package es.uvigo.ei.aibench.core;

public interface ParamsReceiver {

	void paramsIntroduced(ParamSpec[] specs);
}
