/* Stand-in for the plug-in engine's lifecycle base (Platonos); the launcher calls start(). */
package org.platonos.pluginengine;

public abstract class PluginLifecycle {

	public void start() {
	}
}
